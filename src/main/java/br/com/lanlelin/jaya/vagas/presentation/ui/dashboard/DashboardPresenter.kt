/*
 * Drives the dashboard: it shows the session user's photo and name, uploads a newly picked profile
 * picture, reloads user data from the API, and sends locally stored recent searches to the API
 * until a call succeeds. onTakeView must run first, because it creates the photo subscriber and
 * starts the worker thread that checkIfHasRecentSearchToSend posts to; detachView disposes the
 * subscriptions and quits that thread. Results come back through the inner subscriber classes,
 * which update the view, the session's stored picture and a shared-preferences flag. An event bus
 * carries user-update events out to other listeners and back into this screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetUserPhotoRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.UploadUserPhotoResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.extensions.getDateTimeFromLong
import br.com.lanlelin.jaya.vagas.presentation.services.UserDataListener
import br.com.lanlelin.jaya.vagas.presentation.services.UserDataObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.disposables.Disposable
import java.io.File
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

class DashboardPresenter(
    private val uploadUserPhotoUseCase: UploadUserPhotoUseCase,
    private val recentsSearchsRepository: RecentsSearchsRepository,
    private val sharedPreferences: SharedPreferences,
    private val fileResolver: FileResolver,
    private val userRepository: UserRepository
) : SessionPresenter(), IDashboard.Presenter, BaseAlertInterface.Error, UserDataListener {
    /**
     * Set in onTakeView; getCurrentSubscriber and detachView read it with no init check, so
     * calling them before onTakeView throws.
     */
    private lateinit var userPhotoSubscriber: UploadUserPhotoSubscriber
    private var updateUserPictureSubscription: Disposable? = null
    private var userSubscriber: UserDataObserver? = null
    private var view: IDashboard.View? = null
    private val alertTermsObserver: AlertTermsObserver = AlertTermsObserver()
    private val rxBusPresenter: RxBusPresenter by inject(RxBusPresenter::class.java)
    private lateinit var mDbWorkerThread: DbWorkerThread
    private var saveRecentSearchSubscriber: SaveRecentSearchSubscriber? = null

    /**
     * Keeps the upload subscriber while it is live and builds a fresh one once it is disposed,
     * because a disposed observer cannot take a new result.
     */
    private fun getCurrentSubscriber(): UploadUserPhotoSubscriber {
        if (userPhotoSubscriber.isDisposed) {
            return getNewSubscriber()
        }
        return userPhotoSubscriber
    }

    private fun getNewSubscriber(): UploadUserPhotoSubscriber {
        userPhotoSubscriber = UploadUserPhotoSubscriber()
        return userPhotoSubscriber
    }

    /**
     * Always builds a new subscriber and stores it, replacing any earlier one; the retry alert
     * listener also calls this.
     */
    internal fun getRecentsSubscriber(): SaveRecentSearchSubscriber {
        saveRecentSearchSubscriber = SaveRecentSearchSubscriber()
        return saveRecentSearchSubscriber!!
    }

    /**
     * Runs only while the RECENTS_SEARCH_SENT flag is false, and a missing key counts as false.
     * The worker thread is restarted if it has ended, for example after detachView quit it.
     * onTakeView must have run first, since mDbWorkerThread is read before any init check.
     */
    override fun checkIfHasRecentSearchToSend() {
        if (!sharedPreferences.getBoolean(RECENTS_SEARCH_SENT, false)) {
            if (!mDbWorkerThread.isAlive) {
                startWorkerThreadDatabase()
            }
            // The repository read runs on the worker thread, not on the caller's thread.
            mDbWorkerThread.postTask(Runnable {
                val localRecentSearchs = recentsSearchsRepository.getRecentsSearchs()
                if (localRecentSearchs.isNotEmpty()) {
                    // Each stored search becomes one request entry, and updateDate goes through
                    // getDateTimeFromLong. An empty store sends nothing and leaves the flag false,
                    // so the next call checks again.
                    val apiRequest = SaveRecentSearchRequest(localRecentSearchs.map { recentSearch ->
                        SaveRecentSearchRequest.Search(
                            recentSearch.role,
                            recentSearch.local,
                            recentSearch.updateDate.getDateTimeFromLong()
                        )
                    }.toMutableList())
                    // The lambda builds a new SaveRecentSearchSubscriber for every request sent.
                    addSingleDisposable(
                        recentsSearchsRepository.saveRecentSearchsInAPI(
                            sessionManager.getTokenAuthorization(),
                            apiRequest
                        )
                    ) { getRecentsSubscriber() }
                }
            })
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // A view that is not an IDashboard.View throws ClassCastException here.
        this.view = view as IDashboard.View
        userPhotoSubscriber = getNewSubscriber()
        // A new thread is started on every attach.
        startWorkerThreadDatabase()
    }

    private fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    /**
     * Disposes each live subscription and quits the worker thread if one exists before dropping
     * the view; callbacks reach the view only through view?, so after this they no longer touch
     * it.
     */
    override fun detachView() {
        userSubscriber?.takeIf { !it.isDisposed }?.dispose()
        if (!userPhotoSubscriber.isDisposed) userPhotoSubscriber.dispose()
        updateUserPictureSubscription?.takeIf { !it.isDisposed }?.dispose()
        if (::mDbWorkerThread.isInitialized) {
            mDbWorkerThread.quit()
        }
        view = null
        super.detachView()
    }

    override fun registerUpdateUserObservable() {
        // Keeps the existing bus subscription while it is active; a disposed one is replaced.
        if (updateUserPictureSubscription?.isDisposed == false) return
        // Only bus events of type UPDATE_USER or UPDATE_USER_PICTURE are handled; all other types
        // are ignored.
        updateUserPictureSubscription = rxBusPresenter.executeRxBusObserver { busObserverData ->
            if (busObserverData.type == ObserverTypes.UPDATE_USER || busObserverData.type == ObserverTypes.UPDATE_USER_PICTURE) {
                // Posted to the main looper because Android allows view changes only on the UI
                // thread.
                Handler(Looper.getMainLooper()).post {
                    // The stored UserData must exist when an event arrives: a null result hits the
                    // !! and throws NullPointerException. If the terms are not accepted, the terms
                    // alert replaces the data refresh.
                    if (persistence.retrieve(
                            UserData::class.java.name,
                            UserData::class.java
                        )?.termWasNotAccepted()!!
                    ) {
                        view?.showTermsAlert()
                    } else {
                        view?.fillUserData()
                    }
                }
            }
        }
    }

    override fun getUserPhotoUrl(): String {
        // Returns an empty string when there is no user or no picture.
        return sessionManager.getUser()?.getPicture() ?: ""
    }

    override fun getUserName(): String? {
        return sessionManager.getUser()?.name
    }

    override fun onImageSelected(selectedImage: Uri) {
        // Does nothing if the Uri gives no file. An oversized file gets the size alert from
        // isCorrectImageSize, and an empty media type gets an error message instead of an upload.
        fileResolver.getFile(selectedImage)?.let { imageFile ->
            if (isCorrectImageSize(imageFile)) {
                val media = fileResolver.getMediaType(selectedImage)
                if (media.isNotEmpty()) {
                    uploadUserPhoto(imageFile, media)
                } else {
                    view?.showMessage("Não foi possível carregar a imagem.")
                }
            }
        }
    }

    override fun getUserInfo() {
        // Resends the terms acceptance only when the first terms were shown and accepted but not
        // recorded as sent; the user fetch on the last line always runs.
        val isFirstTermAccepted = persistence.retrieve("termAccept", TermAccept::class.java)
        if (isFirstTermAccepted != null && isFirstTermAccepted.firstTermsCollectWasShowed && isFirstTermAccepted.firstTermsCollectWasAccepted) {
            if (!isFirstTermAccepted.firstTermsAcceptedSuccessfulSent) {
                alertTermsObserver.build()
                alertTermsObserver.sendTermsAcceptance()
            }
        }
        collectUserInfoFromApi()
    }

    private fun collectUserInfoFromApi() {
        addSingleDisposable(userRepository.askForUser()) { getUserSubscriber() }
    }

    private fun getUserSubscriber(): UserDataObserver {
        // Reuses a live observer, otherwise builds one and passes this presenter as both
        // constructor arguments.
        userSubscriber?.let { if (!it.isDisposed) return it }
        userSubscriber = UserDataObserver(this, this)
        return userSubscriber as UserDataObserver
    }

    override fun showImageSizeMessage() {
        view?.showSimpleAlert(
            null,
            "Imagem incompatível",
            "O peso da imagem precisa ser menor ou igual a 2MB. Por favor, selecione uma imagem com peso menor.",
            "OK",
            ""
        )
    }

    override fun updateUserPictureInOthersView() {
        // Sends an UPDATE_USER_PICTURE event with no payload to the other bus subscribers.
        rxBusPresenter.rxBus.send(BusObserverData(ObserverTypes.UPDATE_USER_PICTURE, null))
    }

    private fun isCorrectImageSize(imageFile: File): Boolean {
        // Integer division to KB: 2,048,000 bytes gives 2000, which is at least 2000, so the file
        // is rejected; 2,047,999 bytes gives 1999 and is accepted.
        if ((imageFile.length() / 1024) >= IMAGE_LIMIT_SIZE_KB) {
            showImageSizeMessage()
            return false
        }
        return true
    }

    private fun uploadUserPhoto(
        imageFile: File,
        media: String
    ) {
        // The loading indicator shown here is hidden in both onSuccess and onError of
        // UploadUserPhotoSubscriber.
        view?.showPictureLoading()
        val apiRequest =
            GetUserPhotoRequest(sessionManager.getTokenAuthorization(), imageFile, media)
        addNewSingleDisposable(uploadUserPhotoUseCase.sendPhoto(apiRequest)) { getCurrentSubscriber() }
    }

    override fun storeNewUserPicture(photoUrl: String) {
        sessionManager.updateUserPicture(photoUrl)
    }

    override fun onRetry() {
        // Only swaps in a fresh upload subscriber; the upload is not sent again here.
        getNewSubscriber()
    }

    override fun userDataReceived() {
        view?.fillUserData()
    }

    override fun userDataFailed() {
        // Do Nothing
    }

    /**
     * onSuccess can receive either a success body or an ErrorBody and tells them apart by type;
     * any other type only hides the loading indicator.
     */
    inner class UploadUserPhotoSubscriber : DefaultNewSingleObserver<Any>(view, this, this) {
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is UploadUserPhotoResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                handleFailedResponse(response)
            }
            view?.hidePictureLoading()
        }

        private fun handleSuccessResponse(response: UploadUserPhotoResponse) {
            storeNewUserPicture(response.photoUrl)
            view?.updateUserPicture()
            updateUserPictureInOthersView()
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.clearPictureStored()
            // HTTP 413 means the payload is too large, so it shows the same alert as the local
            // size check.
            if (errorBody.statusCode == 413) {
                showImageSizeMessage()
            } else {
                view?.showMessage("Não foi possível concluir o upload da foto. Por favor, tente novamente mais tarde.")
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            view?.clearPictureStored()
            view?.hidePictureLoading()
        }

    }

    /**
     * The response has no body, so only the HTTP status decides success. The retry alert's onRetry
     * only builds a new subscriber and does not resend the searches.
     */
    inner class SaveRecentSearchSubscriber : DefaultSingleObserver<Void>(view, this, null) {

        private val recentSearchAlertListener = object : BaseAlertInterface.Error {
            override fun onRetry() {
                getRecentsSubscriber()
            }
        }

        override fun onSuccess(response: Response<Void>) {
            if (response.isSuccessful) {
                // Setting the flag stops checkIfHasRecentSearchToSend from sending again; apply
                // writes to disk in the background.
                sharedPreferences.edit().putBoolean(RECENTS_SEARCH_SENT, true).apply()
            } else {
                view?.showErrorAlert(recentSearchAlertListener, AlertMessages.ERROR_REQUEST)
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.showMessage("Não foi possível enviar as buscas recentes. Por favor, tente novamente mais tarde.")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
        }
    }

    companion object {
        /**
         * In KB, compared with the file length divided by 1024.
         */
        const val IMAGE_LIMIT_SIZE_KB = 2000

        /**
         * Shared-preferences key for the flag that records that recent searches were sent.
         */
        const val RECENTS_SEARCH_SENT = "recentsSearchsSent"
    }
}
