/*
 * Handles the signed-out part of the app: login, fetching the user, checking whether the user has
 * idioms to choose, and getting an off-session token. Each public request stores its callbacks in
 * an inner observer, then passes a Single to addSingleDisposable, whose lambda returns that stored
 * observer. If an observer for the same request is still undisposed, the call reuses it and
 * ignores the new callbacks, so the first caller's callbacks still receive results. Each alert
 * listener's retry calls the private ask method again, which rereads the stored loginRequest or
 * userName. detachView clears the view and disposes all four observers.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.ILogin
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.squareup.moshi.JsonEncodingException
import kotlin.Lazy
import retrofit2.Response
import org.koin.java.KoinJavaComponent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

open class OffSessionPresenter(
    private val userRepository: UserRepository
) : BaseDisposablePresenter(), IOffSession.Presenter {

    /**
     * Set only by login before askForLogin runs, so a retry through loginAlertListener sends the
     * last request given to login.
     */
    private lateinit var loginRequest: LoginRequest
    private var loginSingleObserver: LoginSingleObserver? = null
    private var userSingleObserver: UserSingleObserver? = null
    private var userVerifySingleObserver: UserIdiomsSingleObserver? = null
    private var basicTokenSingleObserver: BasicTokenSingleObserver? = null
    /**
     * Each observer receives the value this holds when the observer is built, not when its
     * response arrives.
     */
    var viewOffSession: IOffSession.View? = null

    /**
     * Koin resolves RxBusPresenter on the first read of rxBusPresenter, not when the presenter is
     * built.
     */
    private val rxBusPresenterLazy: Lazy<RxBusPresenter> =
        KoinJavaComponent.inject(RxBusPresenter::class.java)
    val rxBusPresenter: RxBusPresenter
        get() = rxBusPresenterLazy.value

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws ClassCastException if the view does not implement IOffSession.View.
        viewOffSession = view as IOffSession.View
    }

    override fun detachView() {
        // The view is cleared and pending requests are disposed before the base class detaches.
        viewOffSession = null
        basicTokenSingleObserver?.dispose()
        loginSingleObserver?.dispose()
        userSingleObserver?.dispose()
        userVerifySingleObserver?.dispose()
        super.detachView()
    }

    /**
     * Kept in a field so that a retry from idiomsAlertListener sends the same username as the last
     * verifyUser call.
     */
    private var userName = ""

    override fun verifyUser(
        username: String,
        listener: ILogin.LoginIdiomsVerifyListener
    ) {
        userName = username
        // While the old observer is still active, the new listener is dropped and the request is
        // sent again through the old one.
        userVerifySingleObserver?.let {
            if (!it.isDisposed) {
                askForVerifyUser()
                return
            }
        }
        userVerifySingleObserver = UserIdiomsSingleObserver(listener)
        askForVerifyUser()
    }

    private fun askForVerifyUser() {
        addSingleDisposable(
            networkApi.getUserVerify(
                sessionManager.getOffTokenAuthorization(), userName
            )
        ) {
            // verifyUser assigns the observer before its first askForVerifyUser call, so the
            // non-null assertion holds on that path.
            userVerifySingleObserver!!
        }
    }

    /**
     * A retry sends the stored loginRequest again through the current loginSingleObserver.
     */
    private val loginAlertListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForLogin()
        }
    }

    override fun login(
        loginRequest: LoginRequest,
        onSuccess: (Session) -> Unit,
        onUserFailed: (LoginErrorResponse?) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Stored before the reuse check, so even a reused observer sends the newest request.
        this.loginRequest = loginRequest
        loginSingleObserver?.let {
            if (!it.isDisposed) {
                askForLogin()
                return
            }
        }
        loginSingleObserver = LoginSingleObserver(onSuccess, onUserFailed, onFailed, onError)
        askForLogin()
    }

    private fun askForLogin() {
        addSingleDisposable(userRepository.askForLogin(loginRequest)) {
            loginSingleObserver!!
        }
    }

    inner class LoginSingleObserver(
        val invokeOnSuccess: (Session) -> Unit,
        val invokeOnUserFailed: (LoginErrorResponse) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit,
    ) : DefaultSingleObserver<Session>(
        viewOffSession,
        this@OffSessionPresenter,
        loginAlertListener
    ) {

        override fun onSuccess(response: retrofit2.Response<Session>) {
            val code = response.code()
            // Any code from 200 to 299 counts as success. If such a response has no body, no
            // callback runs.
            if (code in 200..299) {
                response.body()?.let { returnModel ->
                    if (saveLoggedSession(returnModel)) {
                        invokeOnSuccess(returnModel)
                    } else {
                        viewOffSession?.showMessage("Falha ao tentar salvar sua sessão. Por favor, tente novamente.")
                    }
                }
            } else if (code == 403) {
                try {
                    val resultStr = response.errorBody()?.string()
                    val errorResponse = Gson().fromJson(resultStr, LoginErrorResponse::class.java)
                    invokeOnUserFailed(errorResponse)
                } catch (e: Exception) {
                    invokeOnFailed()
                }
            } else {
                // Other codes, such as 401 or 500, all go to invokeOnFailed.
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            // The base handling runs before the caller's error callback.
            super.onError(e)
            invokeOnError(e)
        }
    }

    /**
     * Returns true only when the session is non-null and persistence.save reports success.
     */
    private fun saveLoggedSession(session: Session?): Boolean {
        session?.let {
            if (persistence.save(Session::class.java.name, it))
                return true
        }
        return false
    }

    /**
     * A retry runs askForUser again with the current userSingleObserver.
     */
    private val getUserAlertListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForUser()
        }
    }

    override fun getUser(onSuccess: (UserData) -> Unit, onFailed: () -> Unit, onError: (Throwable) -> Unit) {
        // Same reuse rule as login: an undisposed observer keeps its original callbacks.
        userSingleObserver?.let {
            if (!it.isDisposed) {
                askForUser()
                return
            }
        }
        userSingleObserver = UserSingleObserver(onSuccess, onFailed, onError)
        askForUser()
    }

    private fun askForUser() {
        addSingleDisposable(userRepository.askForUser()) {
            userSingleObserver!!
        }
    }

    inner class UserSingleObserver(
        val invokeOnSuccess: (UserData) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit,
    ) : DefaultSingleObserver<UserData>(viewOffSession, this@OffSessionPresenter, getUserAlertListener) {

        override fun onSuccess(response: retrofit2.Response<UserData>) {
            // isSuccessful covers codes 200 to 299. The body is then asserted non-null before it
            // is handed on.
            if (response.isSuccessful) {
                response.body()!!.let { returnModel ->
                    invokeOnSuccess(returnModel)
                }
            } else {
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            invokeOnError(e)
        }
    }

    /**
     * A retry sends the idioms check again for the stored userName.
     */
    private val idiomsAlertListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForVerifyUser()
        }
    }

    inner class UserIdiomsSingleObserver(
        private val listener: ILogin.LoginIdiomsVerifyListener,
    ) : DefaultSingleObserver<IdiomsVerifyResponse>(
        viewOffSession,
        this@OffSessionPresenter,
        idiomsAlertListener
    ) {

        override fun onSuccess(response: Response<IdiomsVerifyResponse>) {
            // Any non-2xx reply is taken as "no idioms to choose", and the login continues through
            // proceedLogin.
            if (response.isSuccessful) {
                listener.hasIdiomsToChoose(response.body()!!)
            } else {
                listener.proceedLogin()
            }
        }

        /**
         * The listener is told about the error before the base class handles the error body.
         */
        override fun handleFailedResponse(errorBody: ErrorBody) {
            listener.idiomRequestErrorHandler()
            super.handleFailedResponse(errorBody)
        }

        override fun onError(e: Throwable) {
            // Connection and parsing failures are reported; any other error lets the login go on
            when (e) {
                is UnknownHostException, is SocketTimeoutException, is TimeoutException, is JsonEncodingException, is JsonSyntaxException -> {
                    listener.idiomRequestErrorHandler()
                }

                else -> {
                    listener.proceedLogin()
                }
            }
            // Here the base handling runs after the listener, the reverse of the other observers'
            // onError.
            super.onError(e)
        }
    }

    inner class BasicTokenSingleObserver(
        val invokeOnSuccess: (Session) -> Unit,
        val invokeOnFailed: () -> Unit,
        val invokeOnError: (Throwable) -> Unit,
    ) : DefaultSingleObserver<Session>(
        viewOffSession, this@OffSessionPresenter, getBasicTokenAlertListener
    ) {
        override fun onSuccess(response: retrofit2.Response<Session>) {
            val code = response.code()
            // The 200..299 range matches LoginSingleObserver. A 2xx with no body calls no
            // callback.
            if (code in 200..299) {
                response.body()?.let {
                    // The off-session token is saved before the device check and before the
                    // success callback.
                    if (saveOffSession(it)) {
                        // Device data is collected only while sessionManager reports that the
                        // device is not yet verified.
                        if (sessionManager.deviceWasVerified.not()) {
                            SecurityHandler.collectDeviceData(context)
                        }
                        invokeOnSuccess(it)
                    } else {
                        viewOffSession?.showMessage("Não foi possível obter token de autorização")
                    }
                }
            } else {
                // Any non-2xx code, such as 401, goes to invokeOnFailed.
                invokeOnFailed()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            invokeOnError(e)
        }
    }

    /**
     * Saves under the Session.OffSession class name, a separate key from the logged-in session
     * that saveLoggedSession writes.
     */
    private fun saveOffSession(session: Session?): Boolean {
        session?.let {
            if (persistence.save(Session.OffSession::class.java.name, it)) {
                return true
            }
        }
        return false
    }

    /**
     * A retry requests the off token again with the current basicTokenSingleObserver.
     */
    private val getBasicTokenAlertListener: BaseAlertInterface.Error =
        object : BaseAlertInterface.Error {
            override fun onRetry() {
                askOffToken()
            }
        }

    override fun generateOffToken(
        onSuccess: (Session) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Same reuse rule: while the previous observer is active, the new callbacks are not used.
        basicTokenSingleObserver?.let {
            if (!it.isDisposed) {
                askOffToken()
                return
            }
        }
        basicTokenSingleObserver = BasicTokenSingleObserver(onSuccess, onFailed, onError)
        askOffToken()
    }

    /**
     * Requests a token with basic authorization and the OAuth2 client_credentials grant type, so
     * no user login is needed.
     */
    private fun askOffToken() {
        addSingleDisposable(
            networkApi.getOffToken(
                sessionManager.getBasicAuthorization(), "client_credentials"
            )
        ) {
            basicTokenSingleObserver!!
        }
    }
}
