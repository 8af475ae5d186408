/*
 * Runs the sign-up screen: it loads document types and countries in parallel, filters document
 * types by the chosen country, sends the registration, and on success logs the new user in and
 * loads their data before opening home. The class extends OffSessionPresenter and uses its
 * networkApi, sessionManager, generateOffToken, getUser and addSingleDisposable. Results reach the
 * screen only through the nullable viewRegister and viewOffSession references, so callbacks that
 * arrive while no view is set do nothing. register must be called before any retry, because it
 * fills the lateinit request that every later step reuses.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.Country
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.DocumentsAndCountries
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class RegisterPresenter(
    private val userRepository: UserRepository,
    private val errorUtils: ErrorUtils
) : OffSessionPresenter(userRepository), IRegister.Presenter {

    var viewRegister: IRegister.View? = null
    /**
     * Kept so the alert retry and the 401 token renewal can resend the same request; reading it
     * before register has run throws UninitializedPropertyAccessException.
     */
    private lateinit var registerRequestSaved: RegisterRequest
    /**
     * Copied from the request so the automatic login after a successful sign-up uses the same
     * identity and password.
     */
    private var username = ""
    private var password = ""

    /**
     * Holds only the zipped documents-and-countries subscription; other requests go through
     * addSingleDisposable.
     */
    private val zipDisposable = CompositeDisposable()
    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.viewRegister = view as IRegister.View?
    }

    override fun detachView() {
        // Disposes the pending zip before the view references are cleared. A disposed
        // CompositeDisposable also disposes anything added to it later.
        zipDisposable.dispose()
        viewOffSession = null
        super.detachView()
    }

    override fun getDocumentsAndCountries() {
        val subscriber = DocumentsAndCountriesSubscriber()

        val single1 = networkApi.getDocTypes(sessionManager.getOffTokenAuthorization())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val single2 = networkApi.getCountries(sessionManager.getOffTokenAuthorization())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // zip emits once both requests finish and fails if either one fails. HTTP error statuses
        // still arrive as Response objects, so onSuccess must check both of them.
        val single = Single.zip(single1, single2, BiFunction<Response<List<DocType>>, Response<List<Country>>, DocumentsAndCountries<DocType, Country>> { docTypeResponse, countryResponse ->
            DocumentsAndCountries(docTypeResponse, countryResponse)
        })
        // Forwards to the inner subscriber's methods rather than subscribing it directly.
        zipDisposable.add(single.subscribe(Consumer<DocumentsAndCountries<DocType, Country>> { subscriber.onSuccess(it) }) { throwable: Throwable -> subscriber.onError(throwable) })
    }

    open inner class DocumentsAndCountriesSubscriber : DisposableSingleObserver<DocumentsAndCountries<DocType, Country>>() {
        override fun onSuccess(documentsAndCountries: DocumentsAndCountries<DocType, Country>) {
            // Both lists are saved only when both calls succeed, and a null body becomes an empty
            // list.
            if (documentsAndCountries.docTypeResponse.isSuccessful && documentsAndCountries.countryResponse.isSuccessful) {
                viewRegister?.saveCountriesList((documentsAndCountries.countryResponse.body() ?: emptyList()))
                viewRegister?.saveDocTypesList((documentsAndCountries.docTypeResponse.body() ?: emptyList()))
            } else {
                // Any failed status sends the user back to the tutorial and renews the off-session
                // token. Nothing happens if the renewal succeeds; either failure callback shows
                // the same message.
                viewOffSession?.backToTutorial()
                generateOffToken({}, { viewOffSession?.showMessage("Falha ao tentar obter token de autorização") }, { viewOffSession?.showMessage("Falha ao tentar obter token de autorização") })
            }
        }

        override fun onError(e: Throwable) {
            viewOffSession?.backToTutorial()
        }
    }

    override fun getDocTypesByCountry(docTypes: List<DocType>?, countrySelected: Country?) {
        if (docTypes != null && countrySelected != null) {
            // For example, with country id 1 and document types whose countryId values are 1, 1
            // and 2, only the first two are passed on. If either argument is null, the view gets
            // no callback.
            viewRegister?.buildDocTypesByCountry(docTypes.filter { docType -> docType.countryId == countrySelected.id })
        }
    }

    override fun register(registerRequest: RegisterRequest) {
        this.registerRequestSaved = registerRequest
        username = registerRequest.identity
        password = registerRequest.password

        askForRegister()
    }

    /**
     * Triggered from the error alert; it resends the saved request unchanged.
     */
    private val registerRequestListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForRegister()
        }
    }

    private fun askForRegister() {
        viewRegister?.showLoading()
        // Loading stays visible here. Each failure branch below hides it, while the success path
        // keeps it until the login and user lookup finish.
        addSingleDisposable(userRepository.askForSignUp(registerRequestSaved)) { RegisterSubscriber() }
    }

    /**
     * Strips dots and dashes, so "123.456.789-09" becomes "12345678909".
     */
    override fun buildCpf(cpf: String) = cpf.replace(".", "").replace("-", "")

    open inner class RegisterSubscriber : DefaultSingleObserver<Void>(viewOffSession, this@RegisterPresenter, null) {
        override fun onSuccess(response: Response<Void>) {
            if (response.isSuccessful) {
                firebaseAnalyticsManager.sendActionRegister(true, null)
                // On success the chain is login, then continueLogin, then getUser, then
                // successUser. Both login failure callbacks lead to failedLogin, and a thrown
                // error leads to errorLogin.
                login(LoginRequest(username = username, password = password), { continueLogin() }, { failedLogin() }, { failedLogin() }, { errorLogin() })
            } else if (response.code() == 422) {
                // Validation errors: show the first field that was rejected
                val error = errorUtils.parseRegisterError(response)
                val cpfErrors = error.errors.cpf
                // The order sets priority, so only the first non-empty error list is shown. If
                // both cpf and identity errors are present, only the invalid personal ID is
                // reported. If no listed field has errors, nothing is shown, but loading is still
                // hidden.
                when {
                    cpfErrors.isNullOrEmpty().not() -> {
                        viewRegister?.buildPersonalIdInvalid()
                    }
                    error.errors.identity.isNullOrEmpty().not() -> {
                        viewRegister?.buildUserExists()
                    }
                    error.errors.dateBirth.isNullOrEmpty().not() -> {
                        viewRegister?.buildDateBirthInvalid()
                    }
                    error.errors.document.isNullOrEmpty().not() -> {
                        // The same document error opens a different duplicate screen depending on
                        // isCurriculum.
                        if (error.errors.isCurriculum())
                            viewRegister?.showDuplicateCurriculumView()
                        else
                            viewRegister?.showDuplicateRegisterView()
                    }
                    else -> {
                    }
                }
                viewRegister?.hideLoading()
            } else if (response.code() == 401) {
                // Off-session token rejected: renew it and retry the registration
                generateOffToken({ register(registerRequestSaved) }, { viewOffSession?.showMessage("Falha ao tentar obter token de autorização") }, { viewOffSession?.showMessage("Falha ao tentar obter token de autorização") })
            } else {
                // Any other status shows an alert whose retry resends the saved request through
                // registerRequestListener.
                viewRegister?.showErrorAlert(registerRequestListener, AlertMessages.ERROR_REQUEST)
                viewRegister?.hideLoading()
            }
        }

        override fun onError(e: Throwable) {
            // The base observer handles the error first; this override only adds hiding the
            // loading indicator.
            super.onError(e)
            viewRegister?.hideLoading()
        }

    }

    override fun login(loginRequest: LoginRequest, onSuccess: (Session) -> Unit, onUserFailed: ((LoginErrorResponse?) -> Unit), onFailed: () -> Unit, onError: (throwable: Throwable) -> Unit) {
        // Each call gets a new observer that carries the four callbacks for its outcomes.
        addSingleDisposable(userRepository.askForLogin(loginRequest)) { LoginSingleObserver(onSuccess, onUserFailed, onFailed, onError) }
    }

    private fun continueLogin() {
        // The flag is set before the user lookup, so it is already in place when home opens.
        VagasApplication.setShowsCurriculum(true)
        getUser({ successUser() }, { failedUser() }, { errorUser() })
    }

    private fun failedLogin() {
        viewRegister?.showMessage("Houve uma falha ao tentar registrar seu usuário. Por favor, tente novamente mais tarde.")
        viewRegister?.hideLoading()
    }

    private fun errorLogin() {
        viewRegister?.hideLoading()
        viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
    }

    private fun successUser() {
        // Clears the form before leaving, so returning to this screen shows empty fields.
        viewRegister?.resetAllFields()
        viewRegister?.hideLoading()
        viewRegister?.openHomeView()
    }

    private fun failedUser() {
        viewRegister?.hideLoading()
        viewRegister?.showMessage("Houve uma falha ao tentar obter seus dados. Por favor, tente novamente.")
    }

    private fun errorUser() {
        viewRegister?.hideLoading()
        viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
    }
}
