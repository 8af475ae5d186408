/*
 * Callback that LoginTextInputEditText calls after autofill delivers a non-empty value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view

interface LoginTextInputListener {
    fun onAutoFill()
}
