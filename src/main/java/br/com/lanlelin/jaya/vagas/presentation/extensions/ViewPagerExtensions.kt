/*
 * Pads a ViewPager2 so that neighbouring cards show at its edges. It then installs a
 * CardsPagerTransformerShift that uses the padding, the page width and an 8dp margin.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.app.Activity
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.presentation.components.CardsPagerTransformerShift

/**
 * marginStart - tamanho em dp do espaço do item anterior que aparece
 */

fun ViewPager2.transformDashboardCard(activity: Activity) {
    val resources = this.resources
    val density = resources.displayMetrics.density
    val margin = (8 * density).toInt()
    val marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, resources.displayMetrics).toInt()
    val marginEnd = (40 * density).toInt() + margin
    this.setPadding(marginStart, 0, marginEnd, 0)
    val offsetPxl = marginEnd
    // Page width is the screen width from activity.screenSize() minus the end padding on both
    // sides. At density 2 on a 1080px screen, the 96px end padding leaves 888px.
    val sizePagerPage = activity.screenSize().x - offsetPxl * 2
    val progressFactor = offsetPxl / sizePagerPage
    setPageTransformer(CardsPagerTransformerShift(progressFactor, margin))
}
