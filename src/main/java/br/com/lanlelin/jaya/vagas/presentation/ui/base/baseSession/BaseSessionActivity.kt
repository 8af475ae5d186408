/*
 * Base activity for logged-in screens that turns password-changed and account-deleted push
 * messages into blocking alerts. On each resume it registers a non-exported receiver for the
 * message action and the user-present action, then shows any alert flag persisted earlier. If an
 * event arrives while the activity is below STARTED, it is saved as a persisted flag instead of
 * shown. At most one alert of each kind is shown at a time. Choosing an alert action logs out
 * through the session presenter and opens the login or tutorial view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.services.RegistrationIntentService
import br.com.lanlelin.jaya.vagas.presentation.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.android.inject

abstract class BaseSessionActivity : BaseActivity(), BaseSessionInterface.View {

    protected val mainPresenter: SessionPresenter by inject()
    protected val sessionManager: SessionManager by inject()
    /**
     * Custom action added to the receiver's filter next to the user-present action.
     */
    protected val messageReceivedBroadcast: String = "onMessageReceived"

    private val recentPresenter: RecentsPresenter by inject()
    /**
     * Held between resumes so the receiver is registered once; null means none is registered.
     */
    private var sessionNotification: SessionBroadcastReceiver? = null
    private var endSessionAlert: AppVagasAlert? = null
    private var deleteAccountConfirmedAlert: AppVagasAlert? = null

    override fun onResume() {
        super.onResume()
        // Registering first lets messages arriving from now on be handled, and the check then
        // replays flags persisted while the activity was not started.
        buildSessionBroadcast()
        checkIfBlockNotificationWasReceived()
    }

    override fun onDestroy() {
        // Unregistering a receiver Android no longer holds throws IllegalArgumentException, which
        // is ignored here.
        try {
            sessionNotification?.let { unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
        }
        sessionNotification = null
        endSessionAlert?.dismiss()
        deleteAccountConfirmedAlert?.dismiss()
        super.onDestroy()
    }

    override fun registerApplicationWithGCMIfNeeded() {
        // With a fixed unique name and KEEP, an already pending or running registration is left as
        // is and the new request is dropped.
        WorkManager
            .getInstance(this)
            .enqueueUniqueWork(
                "REGISTER_DEVICE",
                ExistingWorkPolicy.KEEP,
                RegistrationIntentService.buildWorkRequest()
            )
    }

    override fun showPlayServicesError(
        apiAvailability: GoogleApiAvailability,
        resultCode: Int,
        resolution: Int
    ) {
        // getErrorDialog can return null when no dialog applies to the result code, and then
        // nothing is shown.
        apiAvailability.getErrorDialog(this, resultCode, resolution)?.show()
    }

    /**
     * Registers only when logged in and no receiver is held yet. The receiver is kept for
     * unregistering in logout or at destroy.
     */
    private fun buildSessionBroadcast() {
        if (sessionManager.isLogged() && sessionNotification == null) {
            val sessionFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
            sessionFilter.addAction(messageReceivedBroadcast)

            sessionNotification = SessionBroadcastReceiver()
            ContextCompat.registerReceiver(
                this,
                sessionNotification,
                sessionFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun showSessionAlert() {
        // A pending account deletion takes precedence: the password-changed flag is cleared and
        // only the deletion alert is shown.
        if (AccountDeletedNotificationHelper.Persistence.hasNotification(baseContext)) {
            PasswordChangedNotificationHelper.Persistence.clear(baseContext)
            showDeletedAccountConfirmationAlert()
        } else {
            // Dialog fragments can't be shown safely once state may be saved, so below STARTED the
            // event is only persisted for the next resume.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                // A new alert is built only when none exists or the last one is no longer showing,
                // so repeated messages don't stack dialogs.
                if (endSessionAlert == null || endSessionAlert?.isNotShowing() == true) {
                    endSessionAlert =
                        AppVagasAlert(endSessionCallback, AlertMessages.SESSION_EXPIRED)
                    endSessionAlert!!.show(supportFragmentManager, "Dialog")
                }
            } else {
                PasswordChangedNotificationHelper.Persistence.setNotification(baseContext, true)
            }
        }
    }

    override fun showDeletedAccountConfirmationAlert() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (deleteAccountConfirmedAlert == null || deleteAccountConfirmedAlert?.isNotShowing() == true) {
                // Not cancelable, so the user must use option 2 or the close button, both of which
                // log out.
                deleteAccountConfirmedAlert = AppVagasAlert(
                    accountDeletedCallback,
                    AlertMessages.ACCOUNT_DELETED,
                    cancelable = false,
                    showCloseButton = true
                )
                deleteAccountConfirmedAlert!!.show(supportFragmentManager, "Dialog")
            }
        } else {
            AccountDeletedNotificationHelper.Persistence.setNotification(baseContext, true)
        }
    }

    private fun checkIfBlockNotificationWasReceived() {
        if (sessionManager.isLogged()) {
            // Deletion is checked first, so when both flags are set only the deletion alert
            // appears.
            if (AccountDeletedNotificationHelper.Persistence.hasNotification(baseContext)) {
                showDeletedAccountConfirmationAlert()
            } else if (PasswordChangedNotificationHelper.Persistence.hasNotification(baseContext)) {
                showSessionAlert()
            }
        }
    }

    override fun logout() {
        try {
            // Unregistering stops further alerts after logout, and clearing the field lets a later
            // resume register again if logged in.
            sessionNotification?.let { unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
        }
        sessionNotification = null

        // Recent searches are reset before the presenter ends the session.
        recentPresenter.resetRecentsSearchs()
        mainPresenter.logout()
    }

    fun accountDeletionLogout() {
        mainPresenter.accountDeletionLogout()
    }

    /**
     * Option 1 of the session-expired alert logs out and opens login; the other actions do
     * nothing.
     */
    private val endSessionCallback: BaseAlertInterface = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {
            logout()
            openLoginView()
        }

        override fun vagasAlertOption2Listener() {}

        override fun vagasAlertCloseListener() {}
    }

    /**
     * Option 2 and the close button do the same thing: log out the deleted account and open the
     * tutorial.
     */
    private val accountDeletedCallback: BaseAlertInterface = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {}

        override fun vagasAlertOption2Listener() {
            accountDeletionLogout()
            openTutorialView()
        }

        override fun vagasAlertCloseListener() {
            accountDeletionLogout()
            openTutorialView()
        }
    }

    private inner class SessionBroadcastReceiver : BroadcastReceiver() {
        /**
         * Intents without extras or with an empty notificationType, such as user-present
         * broadcasts, do nothing, and unknown types fall through to the empty branch.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val extras = intent.extras

                if (extras != null) {
                    val notificationTypeReceived = extras.getString("notificationType") ?: ""
                    if (notificationTypeReceived.isNotEmpty()) {
                        when (NotificationsType.getNotificationType(notificationTypeReceived)) {
                            NotificationsType.PASSWORD_CHANGED_NOTIFICATIONS -> showSessionAlert()
                            NotificationsType.ACCOUNT_DELETED_NOTIFICATIONS -> showDeletedAccountConfirmationAlert()
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
