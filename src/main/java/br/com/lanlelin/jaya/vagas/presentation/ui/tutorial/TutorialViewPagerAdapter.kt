/*
 * Builds the three tutorial pages, sections 0 to 2, once when the adapter is created. It wraps
 * them in a BaseFragmentStateAdapter and forwards lookups and counts to it. The wrapped adapter is
 * what a ViewPager2 takes, so it is exposed through getFragmentStateAdapter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

class TutorialViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : TutorialPageAdapterInterface {

    private val fragmentStateAdapter: BaseFragmentStateAdapter


    init {
        val items = ArrayList<PageItem>()
        // Each PageItem's first value matches the section number passed to newInstance.
        items.add(PageItem(0, TutorialPagerFragment.newInstance(0)))
        items.add(PageItem(1, TutorialPagerFragment.newInstance(1)))
        items.add(PageItem(2, TutorialPagerFragment.newInstance(2)))
        fragmentStateAdapter = BaseFragmentStateAdapter(fm, lifecycle).apply {
            setItems(items)
        }
    }

    override fun getFragmentStateAdapter(): FragmentStateAdapter {
        return fragmentStateAdapter
    }

    override fun getItem(position: Int): Fragment {
        // Delegates to BaseFragmentStateAdapter, which holds the items given in setItems.
        return fragmentStateAdapter.getItem(position)
    }

    override fun getItemsCount(): Int {
        return fragmentStateAdapter.itemCount
    }

}
