/*
 * Text watcher for the email field. Each change re-evaluates the login button, and a text that is
 * blank after trimming drops the verified email and removes the language choices.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.text.Editable
import br.com.lanlelin.jaya.vagas.presentation.components.textwatcher.TextWatcherHandler

class UserEditTextChangedListener(private val activity: LoginActivity) :
    TextWatcherHandler(activity) {
    override fun afterTextChanged(textEdit: Editable?) {
        activity.loginButtonEnabled()
        super.afterTextChanged(textEdit)
        if (textEdit?.trim()?.isEmpty()!!) {
            activity.loginPresenter.clearVerifiedEmail()
            activity.removeIdiomsRadioGroup()
        }
    }
}
