/*
 * Declares what the login screen and its presenter call on each other. The presenter validates the
 * form, verifies an email and turns server errors into text. It then drives the View through
 * loading, error, focus and navigation calls. LoginIdiomsVerifyListener receives the outcome of
 * the email's language check.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.presentation.components.textwatcher.TextWatcherListener
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface ILogin {

    interface View : IOffSession.View, TextWatcherListener {

        fun loginNeedMoreSteps()

        fun unverifiedUser()

        fun proceedLogin()

        fun invalidUser(errorMessage: String)

        fun executeLogin()

        fun buildUserError()

        /**
         * LoginPresenter passes 0 together with a username error, and 1 when only the password is
         * missing.
         */
        fun setFocusView(focusView: Int)

        fun finishLayout()

        fun openHomeView()

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter : IOffSession.Presenter {

        fun validateLogin(username: String, password: String, idiom: Int?)

        fun verifyUser(username: String)

        fun isANewEmailForVerify(email: String): Boolean

        fun loginErrorHandler(response: LoginErrorResponse?): String

        fun clearVerifiedEmail()

    }

    interface LoginIdiomsVerifyListener {
        fun hasIdiomsToChoose(idiomsVerifyResponse: IdiomsVerifyResponse)

        fun proceedLogin()

        fun idiomRequestErrorHandler()
    }

}
