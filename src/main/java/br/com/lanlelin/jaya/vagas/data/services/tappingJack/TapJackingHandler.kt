/*
 * Guards touch-driven actions against screens obscured by overlays, delegating detection and
 * alerts to SecurityHandler with an activity set beforehand through setActivity. SecurityHandler
 * receives an alert listener whose first option clears the verified flag and runs the caller's
 * action, and whose second opens the tap-jacking help page. tapJackingWasVerified, set from
 * outside, lets exactly one following check pass without inspection and is reset by that check.
 */
package br.com.lanlelin.jaya.vagas.data.services.tappingJack

import android.os.Build
import android.view.MotionEvent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews

import org.koin.java.KoinJavaComponent

class TapJackingHandler {
    private var activity: FragmentActivity? = null
    private var tapJackingWasVerified = false
    private val seeMoreActionHandler: VagasAlertBlockSeeMoreActionHandler by KoinJavaComponent.inject(VagasAlertBlockSeeMoreActionHandler::class.java)

    fun getActivity() = this.activity

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun getTapJackingWasVerified() = this.tapJackingWasVerified

    fun setTapJackingWasVerified(tapJackingWasVerified: Boolean) {
        this.tapJackingWasVerified = tapJackingWasVerified
    }

    fun securityHandleWasChecked(event: MotionEvent?, listener: TapJackingApplyActionListener): Boolean {
        // The flag grants a single pass: it is cleared here so the next touch is inspected again.
        if (tapJackingWasVerified) {
            tapJackingWasVerified = false
            return true
        }

        if (activity != null) {
            // A touch is allowed when SecurityHandler reports the view as not obscured.
            return !SecurityHandler.isViewObscured(activity!!, event, overlayListener(listener))
        }
        // With no activity set, no inspection can run and the touch is allowed.
        return true
    }

    fun isOverlayDetected(event: MotionEvent?): Boolean {
        return SecurityHandler.isOverlayDetected(event)
    }

    fun callOverlayAlert(listener: TapJackingApplyActionListener): Unit? {
        // Returns null and shows nothing when no activity is set.
        return activity?.let {
            SecurityHandler.callOverlayAlert(it, overlayListener(listener))
        }
    }

    private fun overlayListener(listener: TapJackingApplyActionListener) = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {
            tapJackingWasVerified = false
            listener.applyAction()
        }

        override fun vagasAlertOption2Listener() {
            // Only on API 21 is a long toast with the help-page error message also shown before
            // the help page is requested.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Toast.makeText(
                    activity,
                    activity?.getString(R.string.help_page_error_message) ?: "",
                    Toast.LENGTH_LONG
                ).show()
            }
            seeMoreActionHandler.handleSeeMoreAlertBlockAction(activity, WebTypeViews.TAP_JACKING_HELP)
        }

        override fun vagasAlertCloseListener() { }
    }
}
