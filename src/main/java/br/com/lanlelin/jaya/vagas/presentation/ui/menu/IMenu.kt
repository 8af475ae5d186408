/*
 * Declares the contracts between the menu screen and its presenter, both built on the session
 * contracts. It also declares a tab history handler that takes a NavigationTabListener when going
 * back to an earlier tab.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IMenu {

    interface View : ISession.View {
        fun setDefaultBackgroundResource(intRes: Int)
        fun setCurrentTabItem(menuItem: MenuViewItems)
        fun hasNoBackStackOnNavigationList(): Boolean
        /**
         * Called by MenuPresenter when the user confirms the curriculum alert.
         */
        fun openCurriculumWebView()
        fun callSearchResultsFragment(job: Job, cardViews: CardViews, transactionTag: String)
        fun setFilter(filter: Filter)
        fun getSearchResultsByLink(): String?
        fun setSearchResultsByLink(opportunity: String)
        fun getSourceResultsByLink(): Int
        fun returnToPreviousFragment()
        /**
         * MenuPresenter calls this right after showing the incomplete-curriculum alert.
         */
        fun setAlertCurriculum()
    }

    interface Presenter : ISession.Presenter {
        var filter: Filter
        /**
         * MenuPresenter returns true exactly when its filter reports isEmpty().
         */
        fun checkValidFilter(): Boolean
        /**
         * In MenuPresenter, passing true suppresses the incomplete-curriculum alert.
         */
        fun buildAlertCurriculum(showAlertCurriculum: Boolean)
        fun setMarketingCloudData()
    }

    interface NavigationTabListener {
        fun setCurrentItem(itemTab: MenuViewItems)
    }

    interface NavigationTabHandler {
        fun backToLastTabListNavigationItem(menuItem: MenuViewItems, listener: NavigationTabListener)
        fun addTabListNavigationItem(menuItem: MenuViewItems)
        fun removeLastTabNavigationItem()
        fun getPreviousTabItemNavigation(): MenuViewItems
        fun isTabListNavigationIsSingle(): Boolean
    }
}
