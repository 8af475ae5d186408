/*
 * Extends the banner with a 200 ms fade of the ad to full opacity, and keeps an optional separator
 * line visible only alongside the ad.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils.banner

import android.view.View
import com.google.android.gms.ads.AdView

open class ViewBanner(
  private val adView: AdView,
  loadView: View,
  private val lineSeparator: View?
) :
  VagasBanner(adView, loadView) {

  override fun showBanner() {
    super.showBanner()
    adView.animate()
      .alpha(1.0f)
      .setDuration(200)
    // Skipped when lineSeparator is null, as the nullable parameter type allows.
    lineSeparator?.visibility = View.VISIBLE
  }

  override fun hideBanner() {
    super.hideBanner()
    lineSeparator?.visibility = View.GONE
  }

}
