/*
 * Implements IBaseView with every method left empty. Code that needs a view, such as the
 * DefaultSingleObserver built in UserDataObserver, can then run without a screen. Any messages,
 * alerts, progress overlays, keyboard hiding or login navigation requested through it are dropped.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class NoContentBaseListener : IBaseView {

    override fun showMessage(message: String) {
    }

    override fun hideKeyboard() {
    }

    override fun showOverlayProgressView() {
    }

    override fun openAlertMinVersion(minVersionValue: String) {
    }

    override fun hideOverlayProgressView() {
    }

    override fun openLoginView() {
    }

    override fun showAlert(callback: IAlert.View?, type: Messages) {
    }

    override fun showSimpleAlert(
        callback: IAlert.Generic?,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
    }

    override fun showTermsAlert() {
    }

    override fun showErrorAlert(
        listener: BaseAlertInterface.Error?,
        alertMessages: AlertMessages
    ) {
    }
}
