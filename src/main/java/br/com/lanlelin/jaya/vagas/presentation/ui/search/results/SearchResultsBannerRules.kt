/*
 * Picks the job indexes that get a banner, based on list size. Sizes up to 3 give just the size, 4
 * or 5 give 3 and the size, and 6 or more give 3 and 6.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

data class SearchResultsBannerRules(private val listSize: Int) {
    private val bannerFirstPosition = 3
    private val bannerSecondPosition = 6

    fun getBannersPositions(): ArrayList<Int> =
        when {
            listSize < 3 -> arrayListOf(listSize)
            listSize in 4..5 -> arrayListOf(bannerFirstPosition, listSize)
            listSize >= 6 -> arrayListOf(bannerFirstPosition, bannerSecondPosition)
            else -> arrayListOf(listSize)
        }
}
