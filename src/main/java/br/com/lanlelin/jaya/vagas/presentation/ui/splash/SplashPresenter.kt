/*
 * Decides where the app goes after launch. With a connection, it makes sure an off-session token
 * exists and asks the server for the minimum supported version. It then opens the search screen
 * for a logged-in user, or the tutorial otherwise. When the view is attached, it moves a stored
 * User record to the UserData key. Connection and token failures show alerts: confirm retries and
 * cancel finishes the activity. The presenter holds the view and the activity, and detachView
 * clears the view and disposes the version observer.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import br.com.lanlelin.jaya.vagas.datasource.model.MinVersion
import br.com.lanlelin.jaya.vagas.datasource.model.User
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.extensions.getPackageInfoCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.isNotAValidToken
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import kotlin.system.exitProcess

import retrofit2.Response

class SplashPresenter(
    userRepository: UserRepository
) : OffSessionPresenter(userRepository), ISplash.Presenter {

    /**
     * Set in onTakeView and cleared in detachView. Calls through it are null-safe, so results that
     * arrive after detaching are dropped.
     */
    private var viewSplash: ISplash.View? = null
    /**
     * loadApp and closeApp use !! on this field, so onTakeActivity must run before either of them.
     */
    private var activity: SplashActivity? = null
    /**
     * Reused while it is not disposed, and rebuilt after disposal.
     */
    private var minVersionObserver: MinVersionObserver? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException for any other IBaseView.
        viewSplash = view as ISplash.View
        checkUserData()
    }

    override fun onTakeActivity(activity: SplashActivity) {
        this.activity = activity
    }

    override fun detachView() {
        minVersionObserver?.dispose()
        viewSplash = null
        super.detachView()
    }

    override fun loadApp() {
        if (netConnection.isThereInternetConnection()) {
            // The call is posted to the UI thread so the overlay change works whichever thread
            // calls loadApp.
            activity!!.runOnUiThread {
                viewSplash?.showOverlayProgressView()
            }
            // The version request is sent with the off token, so a missing or invalid token is
            // fetched first, and checkMinVersion runs once it succeeds.
            if (sessionManager.getOffTokenAuthorization().isNotAValidToken()) {
                generateOffToken()
            } else {
                // Device data is collected only while the session manager reports the device as
                // not verified.
                if (!sessionManager.deviceWasVerified) {
                    SecurityHandler.collectDeviceData(context)
                }
                checkMinVersion()
            }
        } else {
            activity!!.runOnUiThread {
                viewSplash?.showAlert(offlineCallback, Messages.ERROR_CONNECTION_WITH_BUTTON)
            }
        }
    }

    override fun closeApp() {
        // Logs out first so that no session is left stored when exitProcess ends the app.
        if(sessionManager.isLogged()){
            sessionManager.logout(context)
        }
        activity!!.runOnUiThread {
            // finishAffinity finishes this activity and those below it with the same affinity, and
            // then exitProcess(0) ends the process.
            ActivityCompat.finishAffinity(activity!!)
            exitProcess(0)
        }
    }

    private fun checkUserData() {
        // Moves a record saved under the User class name into a UserData record with
        // termAcceptance set to null, then deletes the old key. When nothing is stored, nothing
        // changes.
        val user = persistence.retrieve(User::class.java.name, User::class.java)
        user?.let {
            val userData = UserData(
                id = it.id,
                identity = it.identity,
                name = it.name,
                _picture = it._picture,
                token = it.token,
                cvCompleted = it.cvCompleted,
                termAcceptance = null,
                email = it.email
            )
            persistence.save(UserData::class.java.name, userData)
            persistence.delete(User::class.java.name)
        }
    }

 private fun checkMinVersion() {
     // isDisposed != false is true both when there is no observer (null) and when the old one is
     // disposed. For example, after detachView disposes it, a new observer is built.
     if (minVersionObserver?.isDisposed != false) {
         minVersionObserver = MinVersionObserver()
     }
     addSingleDisposable(
         networkApi.getMinVersion(sessionManager.getOffTokenAuthorization())
     ) { minVersionObserver!! }
 }

    /**
     * Hides the overlay first, then login state picks the destination.
     */
    private fun openFirstActivity() {
        viewSplash?.hideOverlayProgressView()
        if (sessionManager.isLogged()) {
            viewSplash?.openSearchActivity()
        } else {
            viewSplash?.openTutorialActivity()
        }
    }

    private fun generateOffToken() {
        // Success moves on to the version check, and both a failed response and an error show the
        // retry alert.
        generateOffToken(
            onSuccess = { checkMinVersion() },
            onFailed = ::generateOffTokenFailed,
            onError = { generateOffTokenFailed() }
        )
    }

    /**
     * Alert used when offline. Confirm reruns loadApp, which shows this alert again if the device
     * is still offline. Cancel finishes the activity.
     */
    private val offlineCallback = object : IAlert.View {
        override fun onConfirm() {
            loadApp()
        }

        override fun onCancel() {
            viewSplash?.finishActivity()
        }
    }

    private val failTokenAlertCallback = object : IAlert.View {
        override fun onConfirm() {
            // Requests the token again, so a failure can be retried any number of times.
            generateOffToken()
        }
        override fun onCancel() {
            viewSplash?.finishActivity()
        }
    }

    private fun generateOffTokenFailed() {
        // Shown through viewOffSession from the base presenter rather than through viewSplash.
        viewOffSession?.showAlert(failTokenAlertCallback, Messages.ERROR_REQUEST_WITH_BUTTON)
    }

    /**
     * Apart from an outdated app, a missing package or a detached view, every outcome opens the
     * first screen. This includes server errors and unsuccessful responses.
     */
    inner class MinVersionObserver : DefaultSingleObserver<MinVersion>(viewSplash, this@SplashPresenter, null) {
        override fun onSuccess(response: Response<MinVersion>) {
            viewSplash?.let {
                if (response.isSuccessful) {
                    val minVersion = response.body()
                    try {
                        val packageManager = context.packageManager
                        val packageName = context.packageName
                        val packageInfo = packageManager.getPackageInfoCompat(packageName, 0)
                        // A null body makes this comparison null, which is not true, so the first
                        // screen opens.
                        if (minVersion?.isNotValid(packageInfo.versionName.orEmpty()) == true) {
                            it.openAlertMinVersion(minVersion.minVersion)
                        } else {
                            openFirstActivity()
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // In this case the overlay stays up and no screen opens.
                        e.printStackTrace()
                    }
                } else {
                    openFirstActivity()
                }
            }
        }

        override fun onError(e: Throwable) {
            openFirstActivity()
        }
    }

}
