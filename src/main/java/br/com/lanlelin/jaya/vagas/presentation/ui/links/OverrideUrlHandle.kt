/*
 * Pairs each constant with a text fragment, such as the mailto: scheme prefix, read through value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

enum class OverrideUrlHandle(val value: String) {
    LINKED_IN("linkedin"),
    LOGIN_REDIRECT("limpar-sessao?return_to"),
    MAIL_TO("mailto:")
}
