/*
 * View contract for session screens, implemented by BaseSessionActivity: push registration, Play
 * Services errors, logout and the two session-ending alerts.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import com.google.android.gms.common.GoogleApiAvailability

interface BaseSessionInterface {
    interface View : IBaseView {
        fun registerApplicationWithGCMIfNeeded()
        fun showPlayServicesError(apiAvailability: GoogleApiAvailability, resultCode: Int, resolution: Int)
        fun logout()
        fun showSessionAlert()
        fun showDeletedAccountConfirmationAlert()
    }
}
