/*
 * Builds an ad banner inside a results row once per holder. buildBanner creates and configures an
 * AdView only while the banner area has no children, so rebinding a recycled holder keeps its
 * existing ad instead of stacking a second one. The view is passed to VagasBanner together with
 * the load view and then added to the area. Index 0 selects the first unit id; any other index
 * selects the second.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.BannerLayoutBinding
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.VagasBanner
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class SearchResultsBannerHolder(
    private val context: Context,
    private val binding: BannerLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun buildBanner(bannerAdId: Int) {
        if (binding.bannerArea.childCount == 0) {
            val adView = AdView(context)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = getBannerId(bannerAdId)
            VagasBanner(
                adView,
                binding.adLoadView
            ).bindBanner()
            binding.bannerArea.addView(adView)
        }
    }

    private fun getBannerId(index: Int): String =
        if (index == 0) BannedUnitIds.FIRST_BANNER.value else BannedUnitIds.SND_BANNER.value
}
