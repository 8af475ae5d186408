/*
 * Text watcher for the password field; it keeps TextWatcherHandler's behaviour unchanged for the
 * login screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import br.com.lanlelin.jaya.vagas.presentation.components.textwatcher.TextWatcherHandler

class PasswordEditTextChangedListener(activity: LoginActivity) : TextWatcherHandler(activity)
