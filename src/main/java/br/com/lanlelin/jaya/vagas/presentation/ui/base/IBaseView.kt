package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

/**
 * Screen actions a presenter can request, each covering overlays, messages, alerts or navigation.
 */
interface IBaseView {

    /**
     * Shows a progress indicator over the screen.
     */
    fun showOverlayProgressView()

    /**
     * Removes the indicator shown by showOverlayProgressView.
     */
    fun hideOverlayProgressView()

    /**
     * Shows the user a message.
     *
     * @param message the message to show.
     */
    fun showMessage(message: String)

    /**
     * Only the callback may be null; an empty negative button text shows a single button.
     */
    fun showSimpleAlert(callback: IAlert.Generic?, title: String, message: String, positiveButtonText: String, negativeButtonText: String)

    fun showAlert(callback: IAlert.View?, type: Messages)

    fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages)

    /**
     * Open terms alert.
     */
    fun showTermsAlert()

    fun hideKeyboard()

    fun openLoginView()

    /**
     * Opens the alert shown when the app version is below the given minimum.
     */
    fun openAlertMinVersion(minVersionValue: String)
}
