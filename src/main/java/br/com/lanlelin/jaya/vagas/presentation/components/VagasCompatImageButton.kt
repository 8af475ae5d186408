/*
 * Image button that asks an injected TapJackingHandler whether an overlay lies over each touch.
 * With no overlay the event gets the normal Android filtering. With one, the event is dropped and
 * the handler raises its alert, except for the hide-password toggle, which applyAction clicks
 * directly on the UI thread of the handler's activity.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingApplyActionListener
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler

import org.koin.java.KoinJavaComponent

class VagasCompatImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageButton(context, attrs, defStyleAttr), TapJackingApplyActionListener {

    private val tapJackingHandler: TapJackingHandler by KoinJavaComponent.inject(TapJackingHandler::class.java)

    fun setActivity(activity: FragmentActivity) {
        tapJackingHandler.setActivity(activity)
    }

    /**
     * The toggle is matched by comparing its content description with the activity's string; with
     * no activity that string is null, so only a view with a null description matches.
     */
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        // The hide-password toggle keeps working even when an overlay is detected
        val isHidePasswordButton = contentDescription == tapJackingHandler.getActivity()
            ?.getString(R.string.hide_password_content_description)

        if (tapJackingHandler.isOverlayDetected(event)) {
            return if (isHidePasswordButton) {
                // Clicking only on ACTION_DOWN gives one click per gesture, because the later move
                // and up events are dropped as well.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) applyAction()
                false
            } else {
                tapJackingHandler.callOverlayAlert(this)
                false
            }
        } else {
            return super.onFilterTouchEventForSecurity(event)
        }
    }

    override fun applyAction() = tapJackingHandler.run {
        getActivity()?.runOnUiThread {
            this@VagasCompatImageButton.performClick()
        }
        return@run
    }
}
