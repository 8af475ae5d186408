package br.com.lanlelin.jaya.vagas.presentation.utils

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Reads and paints the status bar of an activity's window. A null activity (a fragment already
 * detached) is ignored.
 */
object ThemeColorHelper {

    /**
     * Paints the status bar with a colour resource.
     */
    @JvmStatic
    fun changeStatusBarColor(@ColorRes colorId: Int, activity: Activity?) {
        activity?.let {
            // The colour resource is resolved with the activity's theme. An unknown id throws
            // rather than leaving the bar as it was.
            setStatusBarColor(ContextCompat.getColor(it, colorId), it)
        }
    }

    /**
     * Paints the status bar with a colour value, e.g. one read before by getStatusBarColor.
     */
    @JvmStatic
    fun setStatusBarColor(@ColorInt color: Int, activity: Activity?) {
        activity?.window?.let { window ->
            // The bar colour is drawn only when the window paints the system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The old colour is not kept anywhere; read it with getStatusBarColor first if it must
            // be restored.
            window.statusBarColor = color
        }
    }

    /**
     * The colour value the status bar has now, so it can be put back later.
     */
    @JvmStatic
    @ColorInt
    fun getStatusBarColor(activity: Activity): Int {
        // Unlike the setters this takes no null activity, so call it while the activity is alive.
        return activity.window.statusBarColor
    }
}
