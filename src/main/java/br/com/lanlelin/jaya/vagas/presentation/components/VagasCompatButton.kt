/*
 * Button whose touches pass through an injected TapJackingHandler. Events reach the normal Android
 * filtering only when the handler's check accepts them, and are dropped otherwise. applyAction
 * posts a click to the UI thread of the handler's activity, which setActivity supplies; if the
 * handler has no activity, nothing happens.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingApplyActionListener
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler

import org.koin.java.KoinJavaComponent

class VagasCompatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatButton(context, attrs, defStyleAttr), TapJackingApplyActionListener {

    private val tapJackingHandler: TapJackingHandler by KoinJavaComponent.inject(TapJackingHandler::class.java)

    fun setActivity(activity: FragmentActivity) {
        tapJackingHandler.setActivity(activity)
    }

    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        // Returning false discards the event, so neither the touch feedback nor the click listener
        // sees it.
        return if (tapJackingHandler.securityHandleWasChecked(event, this)) {
            super.onFilterTouchEventForSecurity(event)
        } else {
            false
        }
    }

    override fun applyAction() = tapJackingHandler.run {
        getActivity()?.runOnUiThread {
            this@VagasCompatButton.performClick()
        }
        return@run
    }
}
