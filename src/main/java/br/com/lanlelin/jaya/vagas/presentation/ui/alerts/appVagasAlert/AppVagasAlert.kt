package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert

import android.view.View

import androidx.core.content.ContextCompat

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface

open class AppVagasAlert(
    val listener: BaseAlertInterface?,
    private val alertMessage: AlertMessages,
    private val additionalMessage: String? = "",
    private val hasCloseButton: Boolean = false,
    private val revokingDismiss: Boolean = false
): BaseAlert() {

    /**
     * The named form the screens use. The listener and the alert kind may be given under either
     * name; showCloseButton shows the close button, dismissable = false keeps the alert open after
     * option 2 and cancelable sets whether back dismisses it. isOnline, isComingSoon,
     * isSingleOptButtonAlert, isSinglePositiveButton and doShowPrimaryButton describe the buttons
     * the caller expects, which the AlertMessages entry already sets, so they change nothing.
     */
    constructor(
        listener: BaseAlertInterface? = null,
        alertMessage: AlertMessages? = null,
        baseAlertInterface: BaseAlertInterface? = null,
        message: AlertMessages? = null,
        isOnline: Boolean = true,
        isComingSoon: Boolean = false,
        cancelable: Boolean = false,
        showCloseButton: Boolean = false,
        dismissable: Boolean = true,
        isSingleOptButtonAlert: Boolean = false,
        isSinglePositiveButton: Boolean = false,
        doShowPrimaryButton: Boolean = true
    ) : this(
        listener = listener ?: baseAlertInterface,
        alertMessage = requireNotNull(alertMessage ?: message) { "AppVagasAlert needs an AlertMessages" },
        hasCloseButton = showCloseButton,
        revokingDismiss = !dismissable
    ) {
        isCancelable = cancelable
    }

    /**
     * The alert is configured in onResume because build() calls requireContext(), which throws
     * until the fragment is attached.
     */
    override fun onResume() {
        super.build(
            listener = listener,
            additionalMessage = additionalMessage ?: "",
            hasCloseButton = hasCloseButton,
            alertMessages = alertMessage,
            revokeDismiss = revokingDismiss
        )
        super.onResume()
    }

    override fun buildContext() {
        super.buildContext()
        // Account-deletion text is left-aligned instead of using the layout's default alignment.
        when (alertMessage) {
            AlertMessages.ACCOUNT_DELETION_SUCCESS -> {
                context?.let {
                    binding.alertDefaultContent.alertDescription.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                }
            }
            else -> { }
        }
    }

    override fun buildButtons() {
        super.buildButtons()
        when (alertMessage) {
            // For security warnings the second button is shown as plain coloured text without a
            // background, so it reads as the lesser choice.
            AlertMessages.ROOT_DETECTED,
            AlertMessages.USB_DEBUGGING_DETECTED,
            AlertMessages.TAP_JACKING_DETECTED-> {
                context?.let {
                    with(binding.alertDefaultButtonsArea.alertOption2Button) {
                        setTextColor(ContextCompat.getColor(it, R.color.colorBottomButtons))
                        background = null
                    }
                }
            }
            else -> { }
        }
    }
}
