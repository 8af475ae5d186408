package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import timber.log.Timber

/**
 * Runs the menu's bounds check before a tab change and reports its outcome: true when the tab is
 * out of the bar's range (the bar then keeps its current tab, as setCurrentItem ignores such a
 * position), which is logged.
 */
internal inline fun AHBottomNavigation.exec(isOutOfRange: () -> Boolean): Boolean {
    // The check runs exactly once, and that same result is logged and returned.
    val outOfRange = isOutOfRange()
    if (outOfRange) {
        // The item count shows the range the requested tab fell outside of.
        Timber.w("Tab out of the bottom bar's %d items", itemsCount)
    }
    return outOfRange
}
