/*
 * Base for off-session tab fragments that hands a search Filter to the session's menu fragment and
 * switches it to the search tab.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

open class BaseTabFragment : SessionFragment() {

    protected fun openSearchResults(activity: FragmentActivity?, filter: Filter) {
        // The host must be a SessionActivity; any other host makes this cast throw.
        val sessionActivity = activity as SessionActivity

        // The filter and the flag are set before the tab opens so the search tab can read them; a
        // null menuFragment skips all three steps.
        sessionActivity.menuFragment?.setFilter(filter)
        sessionActivity.menuFragment?.openSearchResultsByTabs = true
        sessionActivity.menuFragment?.openOffTabMenu(MenuViewOffPagerItems.SEARCH_TAB)
    }
}
