package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

/**
 * The pages of the bottom menu, one root fragment per tab, in tab order. getItem returns the very
 * instance the pager shows, so the menu can reach the current tab's child fragments.
 */
class CustomMenuPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    pages: List<PageItem>
) : BaseFragmentStateAdapter(fragmentManager, lifecycle) {

    init {
        // Set once, at construction; the list order is the tab order.
        setItems(pages)
    }
}
