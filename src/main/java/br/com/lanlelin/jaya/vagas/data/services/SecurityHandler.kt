/*
 * Groups device and touch security checks: tap-jacking detection on touch events, root detection
 * through RootBeer, the USB-debugging setting, and emulator detection whose result reaches a
 * listener through a callback. isViewObscured combines the overlay test with showing an alert, so
 * a caller passing touch events gets both the check and the dialog in one call. The object holds
 * no state, and each check reads the device or the event afresh.
 */
package br.com.lanlelin.jaya.vagas.data.services

import android.content.Context
import android.provider.Settings
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.data.services.deviceDetector.DeviceDetectionAsyncTask
import br.com.lanlelin.jaya.vagas.data.services.emulatorDetector.EmulatorDetectorListener
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface

import com.framgia.android.emulator.EmulatorDetector
import com.scottyab.rootbeer.RootBeer

object SecurityHandler {

    fun isViewObscured(
            activity: FragmentActivity,
            event: MotionEvent?,
            listener: BaseAlertInterface
    ): Boolean {

        val isViewObscured = isOverlayDetected(event)
        // The alert appears only when the window is obscured, but the flag is returned in both
        // cases.
        if (isViewObscured) callOverlayAlert(activity, listener)
        return isViewObscured
    }

    /**
     * Masks the event flags with FLAG_WINDOW_IS_OBSCURED; the event must not be null, because the
     * !! operator throws on a null event.
     */
    fun isOverlayDetected(event: MotionEvent?): Boolean {
        // Returns true if window is obscured.
        return event!!.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED == MotionEvent.FLAG_WINDOW_IS_OBSCURED
    }

    fun callOverlayAlert(activity: FragmentActivity, listener: BaseAlertInterface) {
        // The dialog is shown on the main thread, so this method may be called from any thread.
        activity.runOnUiThread {
            AppVagasAlert(
                listener = listener,
                message = AlertMessages.TAP_JACKING_DETECTED,
                isSinglePositiveButton = true,
                doShowPrimaryButton = true
            )
                .show(activity.supportFragmentManager, "Dialog")
        }
    }

    fun collectDeviceData(context: Context) {
        DeviceDetectionAsyncTask(context)
    }

    fun deviceIsRooted(context: Context): Boolean {
        return RootBeer(context).isRooted
    }

    // Verifica se a depuração USB está ativada
    fun isUSBDebuggingIsEnabled(context: Context): Boolean {
        // A missing setting falls back to 0 and counts as disabled; only the exact value 1 returns
        // true.
        return Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
    }

    fun checkIfAppIsRunningOnAnEmulator(listener: EmulatorDetectorListener, context: Context) {
        // Telephony checks are on and one extra package name is added to the checks; the callback
        // calls exactly one of the two listener methods.
        EmulatorDetector.with(context)
            .setCheckTelephony(true)
            .addPackageName("com.bluestacks")
            .setDebug(true)
            .detect {isEmulator ->
                if (isEmulator)
                    listener.isAnEmulator()
                else
                    listener.isAnDevice()
            }
    }
}
