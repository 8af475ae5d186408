/*
 * Implements the session view by forwarding each callback to the hosting SessionActivity. The as?
 * casts make a forwarder do nothing when the host is another activity or the fragment is detached.
 * SessionManager is injected lazily through Koin and is exposed to subclasses. Each resume first
 * checks for a stored password-changed notification.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.android.inject

open class SessionFragment : BaseFragment(), ISession.View {

    protected val sessionManager: SessionManager by inject()

    override fun onResume() {
        checkIfPasswordChangedNotificationWasReceived()
        super.onResume()
    }

    override fun registerApplicationWithGCMIfNeeded() {
        (activity as? SessionActivity)?.registerApplicationWithGCMIfNeeded()
    }

    override fun showPlayServicesError(apiAvailability: GoogleApiAvailability, resultCode: Int, resolution: Int) {
        (activity as? SessionActivity)?.showPlayServicesError(
            apiAvailability,
            resultCode,
            resolution
        )

    }

    override fun backToTutorial() {
        (activity as? SessionActivity)?.backToTutorial()
    }

    override fun openSplashView() {
        (activity as? SessionActivity)?.openSplashView()
    }

    override fun showSessionAlert() {
        (activity as? SessionActivity)?.showSessionAlert()
    }

    override fun showDeletedAccountConfirmationAlert() {
        (activity as? SessionActivity)?.showDeletedAccountConfirmationAlert()
    }

    override fun logout() {
        (activity as? SessionActivity)?.logout()
    }

    private fun checkIfPasswordChangedNotificationWasReceived() {
        if (sessionManager.isLogged()) {
            // Only a logged-in user with a password-changed notification persisted by
            // PasswordChangedNotificationHelper gets the alert. Unlike the forwarders, this path
            // unwraps the context with !! and casts the host directly.
            if (context?.let { PasswordChangedNotificationHelper.Persistence.hasNotification(it) }!!) {
                (activity as SessionActivity).showSessionAlert()
            }
        }
    }
}
