/*
 * Immutable chat layout height and bottom padding, both defaulting to zero.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

data class InitialChatLayoutConstraints(val height: Int = 0, val paddingBottom: Int = 0)
