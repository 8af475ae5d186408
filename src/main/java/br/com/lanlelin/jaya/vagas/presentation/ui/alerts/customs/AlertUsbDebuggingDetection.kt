/*
 * Checks whether USB debugging is on and, if so, shows an alert that can't be dismissed, on top of
 * the given activity. The first option runs the check again, so the alert reappears while
 * debugging stays on. The second option opens the USB debugging help view through the injected
 * handler. The listener is built when this object is created, so it already exists when the check
 * runs.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import androidx.lifecycle.lifecycleScope
import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import org.koin.java.KoinJavaComponent.inject

class AlertUsbDebuggingDetection(val activity: BaseActivity) {

    private val seeMoreActionHandler: VagasAlertBlockSeeMoreActionHandler by inject(
        VagasAlertBlockSeeMoreActionHandler::class.java
    )

    fun checkUSBDebuggingActivate() {
        with(activity) {
            if (SecurityHandler.isUSBDebuggingIsEnabled(applicationContext)) {

                // Waits until the activity is resumed before showing the fragment, so the alert
                // appears once the activity is in the foreground.
                this.lifecycleScope.launchWhenResumed {
                    AppVagasAlert(
                        alertMessage = AlertMessages.USB_DEBUGGING_DETECTED,
                        listener = usbAlertListener,
                        dismissable = false
                    ).show(
                        this@with.supportFragmentManager,
                        "Dialog"
                    )
                }
            }
        }
    }

    private val usbAlertListener = object : BaseAlertInterface {
        // If debugging has been turned off, the check shows nothing, so the user can go on.
        override fun vagasAlertOption1Listener() = checkUSBDebuggingActivate()

        override fun vagasAlertOption2Listener() {
            seeMoreActionHandler.handleSeeMoreAlertBlockAction(
                activity,
                WebTypeViews.USB_DEBUGGING_HELP
            )
        }

        // Left empty because the alert is shown with dismissable set to false.
        override fun vagasAlertCloseListener() {}
    }

}
