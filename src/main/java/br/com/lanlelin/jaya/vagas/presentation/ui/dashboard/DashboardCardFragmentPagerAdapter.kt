/*
 * Keeps the ordered list of dashboard pages (match, historic, tip of the day) and copies it into a
 * `BaseFragmentStateAdapter` through `setItems` after each change. The match card is optional and
 * only ever sits at index 0. Both add and remove check that slot first, so repeated calls change
 * nothing. `hasMatchCard`, and through it `getTipPosition`, read the adapter and not the list, so
 * they depend on `setItems` having followed every list change. `removeTipOfTheDayCard` removes the
 * tip page wherever it sits.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayCardFragment

class DashboardCardFragmentPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : DashboardCardFragmentPageAdapterInterface {

    /**
     * Source list for the pager; every change to it is followed by `setItems`, so both stay in the
     * same order.
     */
    private val baseFragmentList: ArrayList<PageItem>
    private val fragmentManager: FragmentManager
    private var fragmentStateAdapter: BaseFragmentStateAdapter

    init {
        baseFragmentList = ArrayList()
        fragmentManager = fm

        // Each page keeps its id. A re-added match card gets id 0 again, and historic keeps id 1
        // even when it moves to index 0.
        baseFragmentList.add(PageItem(0, MatchCardFragment()))
        baseFragmentList.add(PageItem(1, HistoricCardFragment()))
        baseFragmentList.add(PageItem(2, TipOfTheDayCardFragment()))
        fragmentStateAdapter = BaseFragmentStateAdapter(fm, lifecycle)
        fragmentStateAdapter.setItems(baseFragmentList)

    }

    override fun getFragmentStateAdapter(): FragmentStateAdapter {
        return fragmentStateAdapter
    }

    override fun getItem(position: Int) = fragmentStateAdapter.getItem(position)

    /**
     * Gives 2 with the match card present and 1 without it; the value equals the tip's list
     * index in either case.
     */
    override fun getTipPosition() = if (hasMatchCard()) 2 else 1

    override fun addMatchCard() {
        // With the match card removed, index 0 holds the historic page, so this check fails and
        // the card is re-inserted in front.
        if (baseFragmentList[0].fragment !is MatchCardFragment) {
            // The match card is always the first page
            baseFragmentList.add(0, PageItem(0, MatchCardFragment()))
            fragmentStateAdapter.setItems(baseFragmentList)
        }
    }

    override fun removeMatchCard() {
        // Checks the adapter's first page; this matches the list because `setItems` runs after
        // every change.
        if (fragmentStateAdapter.getItem(0) is MatchCardFragment) {
            baseFragmentList.removeAt(0)
            fragmentStateAdapter.setItems(baseFragmentList)
        }
    }

    override fun removeTipOfTheDayCard() {
        var tipFragment: PageItem? = null

        // Keeps the last tip page found; only one is ever added, so at most one is removed.
        baseFragmentList.forEach { item ->
            run {
                if (item.fragment is TipOfTheDayCardFragment) {
                    tipFragment = item
                }
            }
        }

        // When no tip page is present, nothing is removed and the adapter is not updated.
        tipFragment?.let {
            baseFragmentList.remove(it)
            fragmentStateAdapter.setItems(baseFragmentList)
        }
    }

    override fun hasMatchCard() = fragmentStateAdapter.getItem(0) is MatchCardFragment
}
