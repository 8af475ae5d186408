package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.view.View
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import java.util.Locale

/**
 * Error alert whose only action is a retry button, shown when the message has option-1 text; the
 * close button is optional and hidden unless requested. Recreated by the system, it has no
 * listener and shows the request error.
 */
class AlertErrorRequest(
    val listener: BaseAlertInterface.Error? = null,
    val alertMessage: AlertMessages = AlertMessages.ERROR_REQUEST,
    private val hasCloseButton: Boolean = false
) : BaseAlert() {
    /**
     * Retry notifies the listener before dismissing; a null listener still dismisses.
     */
    private val onRetryClickListener = View.OnClickListener {
        listener?.onRetry()
        dialog?.dismiss()
    }
    private val closeButtonOnClickListener = View.OnClickListener {
        dialog?.dismiss()
    }

    override fun onResume() {
        // Build runs on every resume, before super.onResume, so the content is in place before the
        // dialog appears.
        super.build(null, "", hasCloseButton, alertMessage, false)
        super.onResume()
    }

    override fun buildButtons() {
        with(binding.alertDefaultButtonsArea) {
            if (option1Text.isNotEmpty()) {
                alertOption1Button.text = option1Text.uppercase(Locale.getDefault())
                alertOption1Button.setOnClickListener(onRetryClickListener)
            }
        }

        if(hasCloseButton) binding.alertDefaultHeader.alertCloseButton.setOnClickListener(closeButtonOnClickListener)

        binding.alertDefaultButtonsArea.alertOption1Button.visibility =
            if (option1Text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.alertDefaultButtonsArea.alertOption2Button.visibility = View.GONE

        // INVISIBLE rather than GONE keeps the header's layout space when there is no close
        // button.
        binding.alertDefaultHeader.alertCloseButton.visibility =
            if (hasCloseButton) View.VISIBLE else View.INVISIBLE
    }
}
