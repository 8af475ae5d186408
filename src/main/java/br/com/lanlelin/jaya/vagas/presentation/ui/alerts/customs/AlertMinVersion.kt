/*
 * Shows the alert that asks the user to update the app to at least the given version, and tracks
 * it with the injected update analytics events. Each onResume rebuilds the alert and sends its
 * view events again. The first option logs a selection and a click, then opens Google Play; the
 * second option and the close action do nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.AppUpdateAnalyticsEvents
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import org.koin.java.KoinJavaComponent.inject

class AlertMinVersion(private val minVersion: String) : BaseAlert(), BaseAlertInterface {
    private val appUpdateAnalyticsEvents: AppUpdateAnalyticsEvents by inject(
        AppUpdateAnalyticsEvents::class.java
    )

    override fun onResume() {
        super.build(this, "", false, AlertMessages.APP_MIN_VERSION_ALERT, false)

        // The version is passed in before the screen-view and view events are sent.
        appUpdateAnalyticsEvents.setInitialParams(minVersion)
        appUpdateAnalyticsEvents.onScreenView()
        appUpdateAnalyticsEvents.onView()
        super.onResume()
    }

    override fun vagasAlertOption1Listener() {
        appUpdateAnalyticsEvents.onSelect()
        // The click is labelled with the alert's localized description text, so the value it logs
        // depends on the device language.
        appUpdateAnalyticsEvents.onClick(requireContext().getString(R.string.alert_min_version_description_text))
        AppUtils.openGooglePlay(requireContext())
    }

    override fun vagasAlertOption2Listener() {}
    override fun vagasAlertCloseListener() {}
}
