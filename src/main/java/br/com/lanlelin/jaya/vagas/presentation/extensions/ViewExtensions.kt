package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.widget.ScrollView

/**
 * The size in pixels of the window the activity fills (the whole screen for a full-screen one).
 */
fun Activity.screenSize(): Point =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // From API 30 the size comes from the window's current bounds; older versions use the
        // deprecated display size below.
        val bounds = windowManager.currentWindowMetrics.bounds
        Point(bounds.width(), bounds.height())
    } else {
        Point().also {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(it)
        }
    }

/**
 * Scrolls smoothly to the vertical position, once the view has laid out what was just shown.
 */
fun ScrollView.scrollTo(y: Int) {
    // Posted so the scroll runs after the pending layout pass; run at once, the newly shown
    // content may not be measured yet.
    post { smoothScrollTo(0, y) }
}
