/*
 * Shrinks and lowers each ViewPager2 page by its distance from startOffset, and gives every page
 * the same start and end margins.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2

class CardsPagerTransformerShift(
        private val startOffset: Int,
        private val totalMargin: Int
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Example: distance 0 gives elevation 9 and scaleY 1, distance 0.5 gives 6.5 and 0.925,
        // and a distance of 1 or more stays at 4 and 0.85.
        val position: Float = position.let { Math.abs(it - startOffset) }
        if (position >= 1f) {
            page.elevation = 4f
            page.scaleY = .85f
        } else {
            page.elevation = 4 + ((1f - position) * 5)
            page.scaleY = (.85f - 1f) * position + 1f
        }
        val params = page.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = totalMargin
        params.marginEnd = totalMargin
        page.layoutParams = params
    }
}
