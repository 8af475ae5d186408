/*
 * Animates the toolbar title during an entering shared-element transition. At the start it records
 * the title's current size, colours and padding, then applies the colour, size and padding passed
 * in the launching intent. At the end it puts the recorded values back and re-lays the view at its
 * current bounds. The recorded values live in the companion object, so all instances share them
 * and the end step depends on a start step having stored them first.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.app.SharedElementCallback

import br.com.lanlelin.jaya.vagas.presentation.utils.IntentUtil

class TipEnterSharedElementCallback(val intent: Intent) : SharedElementCallback() {

    override fun onSharedElementStart(
        sharedElementNames: MutableList<String>,
        sharedElements: MutableList<View>,
        sharedElementSnapshots: MutableList<View>
    ) {
        // Only the view whose transition name matches the tip title is changed; other shared
        // elements are left untouched.
        sharedElements.find { it.transitionName == toolbarTitleTransitionName }?.let { view ->
            startSimpleTextAnimation(view as TextView)
        }

    }

    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>,
        sharedElements: MutableList<View>,
        sharedElementSnapshots: MutableList<View>
    ) {
        // Like the start callback, the title is restored only when its element is among the
        // shared elements.
        sharedElements.find { it.transitionName == toolbarTitleTransitionName }?.let { view ->
            endSimpleTextAnimation(view as TextView)
        }
    }

    /**
     * Measures exactly at the current width and height and lays out at the same bounds, so the
     * restored size and padding take effect immediately rather than on the next layout pass.
     */
    private fun forceSharedElementLayout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(
            view.left,
            view.top,
            view.right,
            view.bottom
        )
    }

    private fun startSimpleTextAnimation(textView: TextView) {
        // textSize is in pixels, which is why both this value and the intent's size are applied
        // with COMPLEX_UNIT_PX; an sp unit would scale the value a second time.
        textSizeToolbarTitle = textView.textSize
        textColorsToolbarTitle = textView.textColors
        textPaddingToolbarTitle = Rect(
            textView.paddingLeft,
            textView.paddingTop,
            textView.paddingRight,
            textView.paddingBottom
        )

        // The intent values are applied only when IntentUtil.hasAll accepts all three keys; the
        // defaults in the getters below are just required arguments.
        if (IntentUtil.hasAll(
                intent,
                "SHARED_TOOLBAR_TITLE_COLOR",
                "SHARED_TOOLBAR_TITLE_SIZE",
                "SHARED_TOOLBAR_TITLE_PADDING"
            )){
                    textView.setTextColor(intent.getIntExtra("SHARED_TOOLBAR_TITLE_COLOR", Color.WHITE))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intent.getFloatExtra("SHARED_TOOLBAR_TITLE_SIZE", 0f))
                    val paddingToolbarTitle = when{
                        // From API 33 the typed getter is used; before that the untyped result is
                        // cast with as?, so an extra of another type gives null and the padding is
                        // left unchanged.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->{
                            intent.getParcelableExtra("SHARED_TOOLBAR_TITLE_PADDING", Rect::class.java)
                        }
                        else -> {
                            intent.getParcelableExtra<Parcelable>("SHARED_TOOLBAR_TITLE_PADDING") as? Rect
                        }
                    }
                    paddingToolbarTitle?.let {
                        textView.setPadding(
                            it.left,
                            it.top,
                            it.right,
                            it.bottom
                        )
                    }

        }
    }

    private fun endSimpleTextAnimation(textView: TextView) {
        // A size of -1 means nothing has been recorded, so the end step changes nothing until a
        // start step has stored a size.
        if (textSizeToolbarTitle >= 0f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeToolbarTitle)
            textView.setTextColor(textColorsToolbarTitle)
            textPaddingToolbarTitle?.let {
                textView.setPadding(it.left, it.top, it.right, it.bottom)
            }
            forceSharedElementLayout(textView)
        }
    }

    companion object {
        /**
         * Holds -1 until startSimpleTextAnimation records a real size, which is never negative.
         */
        private var textSizeToolbarTitle: Float = -1f
        private var textColorsToolbarTitle: ColorStateList? = null
        private var textPaddingToolbarTitle: Rect? = null
        private const val toolbarTitleTransitionName = "tipToolbarTitleTransition"
    }
}
