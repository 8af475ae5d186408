/*
 * Turns the session state into the bottom menu's pages. pagerAdapter picks one of two private
 * builders, and each maps every entry of its tab enum, in declaration order, to a newly created
 * root fragment wrapped in a PageItem. The resulting list goes to CustomMenuPagerAdapter, which
 * sets it as its items when constructed. Nothing is kept between calls, so every call yields fresh
 * fragment instances.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.chat.ChatFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonConfigurationAlertOffItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonJobAlertOffItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonOffMenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.DashboardOffFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment

/**
 * Builds the bottom menu's pager adapter for the session state: the logged-in tabs
 * (MenuViewPagerItems) or the logged-out ones (MenuViewOffPagerItems). Each page's id is its tab
 * index.
 */
class FragmentPager {

    companion object Factory {

        fun pagerAdapter(
            isLogged: Boolean,
            context: Context,
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle
        ): CustomMenuPagerAdapter {
            // The context is used only by the logged-out pages, whose off-menu items are built
            // from it.
            val pages = if (isLogged) loggedPages() else offPages(context)
            return CustomMenuPagerAdapter(fragmentManager, lifecycle, pages)
        }

        /**
         * The when is used as an expression over the enum, so it must cover every entry: a new
         * MenuViewPagerItems entry will not compile until it gets a fragment here.
         */
        private fun loggedPages(): List<PageItem> =
            MenuViewPagerItems.values().map { item ->
                val fragment: Fragment = when (item) {
                    MenuViewPagerItems.DASHBOARD_TAB -> DashboardFragment()
                    MenuViewPagerItems.CHAT_TAB -> ChatFragment()
                    MenuViewPagerItems.SEARCH_TAB -> SearchAutoCompleteFragment()
                    MenuViewPagerItems.SAVED_SEARCH_TAB -> SavedSearchFragment()
                    MenuViewPagerItems.CONFIG_TAB -> ConfigurationFragment()
                }
                // The page id comes from the entry's index property, not its ordinal, turned into
                // the Long that PageItem takes.
                PageItem(item.index.toLong(), fragment)
            }

        /**
         * Without a session the saved-search and settings tabs invite the user to register.
         */
        private fun offPages(context: Context): List<PageItem> =
            MenuViewOffPagerItems.values().map { item ->
                val fragment: Fragment = when (item) {
                    MenuViewOffPagerItems.DASHBOARD_TAB -> DashboardOffFragment()
                    // The search tab uses the same fragment class with or without a session.
                    MenuViewOffPagerItems.SEARCH_TAB -> SearchAutoCompleteFragment()
                    MenuViewOffPagerItems.SAVED_SEARCH_TAB ->
                        CommonOffMenuFragment(CommonJobAlertOffItem(context))
                    MenuViewOffPagerItems.CONFIG_TAB ->
                        CommonOffMenuFragment(CommonConfigurationAlertOffItem(context))
                }
                PageItem(item.index.toLong(), fragment)
            }
    }
}
