/*
 * Text view that keeps touches only when the injected TapJackingHandler's check accepts them and
 * drops them otherwise. Unlike the buttons, applyAction clicks at once on the calling thread, and
 * no activity is ever passed to the handler.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingApplyActionListener
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler

import org.koin.java.KoinJavaComponent

class VagasTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), TapJackingApplyActionListener {

    private val tappingJackHandler: TapJackingHandler by KoinJavaComponent.inject(TapJackingHandler::class.java)

    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        return if (tappingJackHandler.securityHandleWasChecked(event, this)) {
            super.onFilterTouchEventForSecurity(event)
        } else {
            false
        }
    }

    override fun applyAction() {
        // This must run on the UI thread, because it is not posted there.
        performClick()
    }
}
