/*
 * Adds a second, optional separator below the ad to ViewBanner, shown and hidden together with the
 * banner.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.view.View

import br.com.lanlelin.jaya.vagas.presentation.utils.banner.ViewBanner

import com.google.android.gms.ads.AdView

class TipOfTheDayViewBanner(adView: AdView, loadView: View,
                            topLineSeparator: View?, bottomLineSeparator: View?
): ViewBanner(adView, loadView, topLineSeparator) {

    /**
     * Held here because the base class takes only the top separator.
     */
    private val bottomLineSeparator : View? = bottomLineSeparator

    override fun showBanner() {
        super.showBanner()
        // Skipped when bottomLineSeparator is null, as the nullable parameter type allows.
        bottomLineSeparator?.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        super.hideBanner()
        bottomLineSeparator?.visibility = View.GONE
    }
}
