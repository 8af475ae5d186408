/*
 * Loads a banner ad into an AdView while a loading view is shown. On success the ad replaces the
 * loading view, and on failure both are hidden; the host forwards its lifecycle through resume,
 * pause and destroy.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils.banner

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

open class VagasBanner(private val adView: AdView, private val loadView: View) {

  open fun bindBanner() {
    val adRequest = AdRequest.Builder().build()
    // The loading view stays visible until the listener below calls showBanner or hideBanner.
    loadView.visibility = View.VISIBLE
    adView.loadAd(adRequest)
    adView.adListener = object : AdListener() {
      override fun onAdLoaded() {
        super.onAdLoaded()
        showBanner()
      }

      override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        //Fall back and do not show ad
        hideBanner()
      }
    }
  }

  fun resume() {
    adView.resume()
  }

  fun pause() {
    adView.pause()
  }

  fun destroy() {
    adView.destroy()
  }

  open fun showBanner() {
    adView.visibility = View.VISIBLE
    loadView.visibility = View.GONE
  }

  open fun hideBanner() {
    adView.visibility = View.GONE
    loadView.visibility = View.GONE
  }

}
