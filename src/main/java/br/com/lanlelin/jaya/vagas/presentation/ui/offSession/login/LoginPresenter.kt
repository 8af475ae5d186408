/*
 * Checks the login form, calls the inherited login, then loads the user and opens home, or else
 * shows the matching error. An email sent for verification gets its reply through the listener
 * methods. These store the language list in idiomsViewModel and tell the view whether an extra
 * step is needed. verifiedEmail keeps the last email sent, so isANewEmailForVerify can refuse
 * repeats, and failures reset it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.text.TextUtils

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorMessage
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper

class LoginPresenter(
    userRepository: UserRepository,
    val idiomsViewModel: LoginIdiomsViewModel
) : OffSessionPresenter(
    userRepository
), ILogin.Presenter, ILogin.LoginIdiomsVerifyListener {

    private var viewLogin: ILogin.View? = null
    /**
     * Trimmed email last sent for verification; empty means none is stored or it was reset.
     */
    private var verifiedEmail = ""

    private val failedLoginRequestListener =
        object : BaseAlertInterface.Error {
            // viewLogin is read only when retry is pressed, so a retry after detachView does
            // nothing.
            override fun onRetry() {
                viewLogin?.executeLogin()
            }
        }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        viewLogin = view as ILogin.View
    }

    override fun detachView() {
        viewLogin = null
        super.detachView()
    }

    override fun verifyUser(username: String) {
        // Stored trimmed before the request, so isANewEmailForVerify compares against what was
        // sent; the presenter passes itself, and its listener methods handle the reply.
        verifiedEmail = username.trim()
        verifyUser(verifiedEmail, this)
    }

    override fun validateLogin(username: String, password: String, idiom: Int?) {
        var error = false
        var focusView = 0

        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            viewLogin?.buildUserError()
            error = true

        } else {

            if (TextUtils.isEmpty(username)) {
                viewLogin?.buildUserError()
                error = true
            }

            if (TextUtils.isEmpty(password)) {
                error = true
                focusView = 1
            }

        }

        if (error) {
            viewLogin?.setFocusView(focusView)

        } else {
            viewLogin?.showLoading()

            // The four callbacks lead, in order, to continueLogin, failedUserLogin, failedLogin
            // and errorLogin; loading stays shown until a later handler hides it.
            login(LoginRequest(
                username = username,
                password = password,
                languageId = idiom),
                { continueLogin() },
                { response -> failedUserLogin(response) },
                { failedLogin() },
                { errorLogin() }
            )
        }
    }

    override fun isANewEmailForVerify(email: String): Boolean {
        return ValidatesHelper.isValidEmail(email) && email.trim() != verifiedEmail.trim()
    }

    override fun hasIdiomsToChoose(idiomsVerifyResponse: IdiomsVerifyResponse) {
        // requiredLanguage must be non-null here or !! throws; both values are saved before
        // branching so the next step can read them.
        idiomsViewModel.isRequired = idiomsVerifyResponse.requiredLanguage!!
        idiomsViewModel.idiomList = idiomsVerifyResponse.idiomsList

        if (idiomsVerifyResponse.idiomsList.isNotEmpty() && idiomsViewModel.isRequired) {
            viewLogin?.loginNeedMoreSteps()
        } else {
            viewLogin?.proceedLogin()
        }
    }

    override fun proceedLogin() {
        viewLogin?.proceedLogin()
    }

    override fun idiomRequestErrorHandler() {
        // Clearing verifiedEmail lets the same email count as new again, so it can be re-verified.
        idiomsViewModel.isRequired = false
        verifiedEmail = ""
        viewLogin?.unverifiedUser()
    }

    override fun clearVerifiedEmail() {
        idiomsViewModel.isRequired = false
        verifiedEmail = ""
    }

    override fun loginErrorHandler(response: LoginErrorResponse?): String {
        // Keeps the first comma-separated key that maps to a message; e.g. "X, Y" where only Y
        // matches gives Y's message. A null response, a null description or no match falls back to
        // the default text.
        return response?.description
            ?.split(",")
            ?.fold("") { acc, errorKey ->
                if (acc.isEmpty()) checkErrorResponseKey(errorKey.trim()) else acc
            }
            .takeIf { it?.isNotEmpty() == true }
            ?: "E-mail, usuário ou senha inválidos. Tente novamente."
    }

    private fun continueLogin() {
        VagasApplication.setShowsCurriculum(true)
        getUser(
            { successUser() },
            { failedUser() },
            { failedUser() }
        )
    }

    private fun failedUserLogin(response: LoginErrorResponse?) {
        val errorMessage = loginErrorHandler(response)
        viewLogin?.invalidUser(errorMessage)
        viewLogin?.hideLoading()
    }

    private fun checkErrorResponseKey(errorKey: String): String {
        // Checks run in this order and the first hit wins; "" tells the fold in loginErrorHandler
        // to try the next key.
        return when {
            LoginErrorMessage.DUPLICATED_EMAIL.getErrorKey().contains(errorKey) -> LoginErrorMessage.DUPLICATED_EMAIL.getMessage()
            LoginErrorMessage.INCOMPLETE_PROFILE.getErrorKey().contains(errorKey) -> LoginErrorMessage.INCOMPLETE_PROFILE.getMessage()
            LoginErrorMessage.UNAVAILABLE_SERVICE.getErrorKey().contains(errorKey) -> LoginErrorMessage.UNAVAILABLE_SERVICE.getMessage()
            LoginErrorMessage.EXPIRED_PASSWORD.getErrorKey().contains(errorKey) -> LoginErrorMessage.EXPIRED_PASSWORD.getMessage()
            else -> ""
        }
    }

    private fun failedLogin() {
        viewLogin?.hideLoading()
        viewLogin?.showErrorAlert(failedLoginRequestListener, AlertMessages.ERROR_REQUEST)
    }

    private fun errorLogin() {
        viewLogin?.run {
            hideLoading()
            showAlert(null, Messages.ERROR_GENERIC)
        }
    }

    private fun successUser() {
        viewLogin?.run {
            finishLayout()
            openHomeView()
            hideLoading()
        }
    }

    private fun failedUser() {
        viewLogin?.run {
            hideLoading()
            showAlert(null, Messages.ERROR_GENERIC)
        }
    }
}
