package br.com.lanlelin.jaya.vagas.presentation.components

import android.view.View

/**
 * Fades a view in place. As its callers use it, fadeIn fades the view away (it "fades into" the
 * background and is then gone) and fadeOut brings it back out, fully opaque.
 */
object FadeAnimation {

    private const val FADE_DURATION = 300L

    /**
     * Fades the view to transparent, then removes it from the layout.
     */
    fun fadeIn(view: View) {
        view.animate().cancel()
        // A view already INVISIBLE or GONE is set GONE at once, with no animation.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.GONE
            return
        }
        view.animate()
            .alpha(0f)
            .setDuration(FADE_DURATION)
            .withEndAction {
                view.visibility = View.GONE
            }
            .start()
    }

    /**
     * Shows the view and fades it up to fully opaque.
     */
    fun fadeOut(view: View) {
        // Cancelling skips a pending end action, so a fadeIn still running cannot set the view
        // GONE after it is shown again.
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            // Starts from transparent so a hidden view does not flash at its old alpha.
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate()
            .alpha(1f)
            .setDuration(FADE_DURATION)
            .start()
    }
}
