package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.ILogin

/**
 * Contract shared by the screens used without a session (splash, login, register): the presenter
 * gets the off-session token, logs in and fetches the user; the view can close itself or go back
 * to the tutorial.
 */
interface IOffSession {

    /**
     * Results come back through the lambdas passed to each call.
     */
    interface Presenter : IBasePresenter {

        /**
         * Asks which languages the account with this username has; the answer goes to listener.
         */
        fun verifyUser(username: String, listener: ILogin.LoginIdiomsVerifyListener)

        /**
         * Logs in and stores the session; onUserFailed receives the body of a rejected login.
         */
        fun login(
            loginRequest: LoginRequest,
            onSuccess: (Session) -> Unit,
            onUserFailed: (LoginErrorResponse?) -> Unit,
            onFailed: () -> Unit,
            onError: (Throwable) -> Unit,
        )

        /**
         * onFailed gets no details, while onError receives the Throwable that ended the request.
         */
        fun getUser(onSuccess: (UserData) -> Unit, onFailed: () -> Unit, onError: (Throwable) -> Unit)

        /**
         * Gets and stores the off-session token (client credentials).
         */
        fun generateOffToken(
            onSuccess: (Session) -> Unit,
            onFailed: () -> Unit,
            onError: (Throwable) -> Unit,
        )
    }

    /**
     * Implemented by OffSessionActivity, which the off-session screens extend.
     */
    interface View : IBaseView {
        /**
         * Closes only the current screen.
         */
        fun finishActivity()
        fun backToTutorial()
    }
}
