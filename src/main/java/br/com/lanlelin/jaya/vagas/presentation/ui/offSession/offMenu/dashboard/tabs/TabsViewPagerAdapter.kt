/*
 * Builds a two-page ViewPager2 adapter once, at construction: common search tags on the first page
 * and job role tags on the second. Both fragments report tag clicks to the same listener. Callers
 * then fetch that one adapter instance through getFragmentStateAdapter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

/**
 * [TabsViewPagerAdapter] builds the ViewPager2 adapter that supplies the
 * appropriate fragments for each page.
 *
 */
class TabsViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, jobSearchListener: TabTagListener) {
    private val fragmentStateAdapter: BaseFragmentStateAdapter

    init {
        val items = mutableListOf<PageItem>()
        // The number beside each fragment matches its position in the list.
        items.add(PageItem(0, CommonSearchTabFragment(jobSearchListener)))
        items.add(PageItem(1, JobSearchTabFragment(jobSearchListener)))

        fragmentStateAdapter = BaseFragmentStateAdapter(fragmentManager, lifecycle)
        fragmentStateAdapter.setItems(items)
    }

    /** Returns the populated fragment state adapter. */
    fun getFragmentStateAdapter(): BaseFragmentStateAdapter {
        return fragmentStateAdapter
    }
}
