/*
 * Returns tab entries from the items list by position, taking the position from MenuViewPagerItems
 * when the flag is true and from MenuViewOffPagerItems otherwise. The list must be ordered to
 * match whichever enum applies, or a different tab comes back or an IndexOutOfBoundsException is
 * thrown.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

data class MenuViewListItems(
    var items: ArrayList<MenuViewItems> = arrayListOf<MenuViewItems>(),
) {
    fun getSearchTabItem(isLogged: Boolean): MenuViewItems {
        // Example: search sits at position 2 when logged in but at 1 when logged out.
        return if(isLogged) items[MenuViewPagerItems.SEARCH_TAB.index]
        else items[MenuViewOffPagerItems.SEARCH_TAB.index]
    }

    fun getSavedSearchTabItem(isLogged: Boolean): MenuViewItems {
        return if(isLogged) items[MenuViewPagerItems.SAVED_SEARCH_TAB.index]
        else items[MenuViewOffPagerItems.SAVED_SEARCH_TAB.index]
    }

    // Logged-out navigation has no chat tab, so the dashboard tab is returned instead
    fun getChatTabItem(isLogged: Boolean): MenuViewItems {
        return if(isLogged) items[MenuViewPagerItems.CHAT_TAB.index]
        else items[MenuViewOffPagerItems.DASHBOARD_TAB.index]
    }

    fun getDashboardItemTab(isLogged: Boolean): MenuViewItems {
        return if(isLogged) items[MenuViewPagerItems.DASHBOARD_TAB.index]
        else items[MenuViewOffPagerItems.DASHBOARD_TAB.index]
    }
}
