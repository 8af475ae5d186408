/*
 * Keeps a typed reference to the attached session view and runs the logout variants and the Play
 * Services check in front of push registration. logout() clears the session, and only when that
 * succeeds it cancels all notifications, clears the password-changed flag, opens the splash
 * screen, posts a LOGOUT bus event and wipes WebView cookies. The other two logout methods run
 * subsets of these steps without checking the result.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.java.KoinJavaComponent

open class SessionPresenter : BaseDisposablePresenter(),
    ISession.Presenter {
    companion object {
        /**
         * Passed to the view as the resolution request code when a Play Services error is
         * user-resolvable.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }

    /**
     * Set in onTakeView and cleared in detachView; every view call goes through ?., so it is
     * skipped while no view is attached.
     */
    private var viewSession: ISession.View? = null
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private val sharedPreferences: SharedPreferences by KoinJavaComponent.inject(SharedPreferences::class.java)

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The attached view must implement ISession.View, or this cast throws.
        viewSession = view as ISession.View
    }

    override fun detachView() {
        viewSession = null
        super.detachView()
    }

    override fun logout() {
        // On a false result nothing is cleared, and the view is asked to show a retry message.
        if (sessionManager.logout(context)) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            PasswordChangedNotificationHelper.Persistence.clear(
                context
            )
            viewSession?.openSplashView()
            rxBusPresenter.rxBus.send(
                BusObserverData(
                    ObserverTypes.LOGOUT,
                    null
                )
            )
            clearCookies(context)
        } else {
            viewSession?.showMessage("Não foi possível deslogar, por favor, tente novamente.")
        }
    }

    /**
     * Ignores the logout result and, unlike logout, leaves the password-changed flag alone, opens
     * no splash screen and sends no bus event.
     */
    fun accountDeletionLogout() {
        sessionManager.logout(context)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        clearCookies(context)
    }

    /**
     * Same cleanup as a successful logout except that it opens no splash screen, and it runs
     * whatever sessionManager.logout returns.
     */
    fun logoutUserForTerms() {
        sessionManager.logout(context)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        PasswordChangedNotificationHelper.Persistence.clear(
            context
        )
        rxBusPresenter.rxBus.send(
            BusObserverData(
                ObserverTypes.LOGOUT,
                null
            )
        )
        clearCookies(context)
    }


    @Suppress("DEPRECATION")
    private fun clearCookies(context: Context) {
        // On API 22 and up, cookies are removed through CookieManager and flushed to storage;
        // older devices wrap the removal in CookieSyncManager syncing.
        val useWebViewDatabase = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        if (useWebViewDatabase) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else if (!useWebViewDatabase) {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    /**
     * Check if the token has been sent
     */
    override fun registerDeviceOnServerIfNeeded() {
        if (checkPlayServices()) {
            // The flag defaults to false, so a device with no stored flag is registered; this
            // class never writes the flag.
            if (!sharedPreferences.getBoolean("TOKEN_ALREADY_REGISTER", false)) {

                viewSession?.registerApplicationWithGCMIfNeeded()
            }
        }
    }

    /**
     * Check the device suport
     */
    private fun checkPlayServices(): Boolean {
        // Returns true only for ConnectionResult.SUCCESS. Any other code returns false after
        // showing either the resolvable-error dialog or a message with the error string.
        val apiAvailability = GoogleApiAvailability
            .getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(context)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                viewSession?.showPlayServicesError(
                    apiAvailability,
                    resultCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST
                )

            } else {
                viewSession?.showMessage(
                    "O dispositivo não é suportado:" + apiAvailability.getErrorString(
                        resultCode
                    )
                )
            }
            return false
        }
        return true
    }
}
