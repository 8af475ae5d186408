/*
 * Keeps a back stack of visited tabs in one private list that every method reads or changes.
 * Adding pushes a tab unless it equals the top. Going back pops the top and tells the listener to
 * show the tab now on top. A stack of zero or one entries counts as having nowhere to go back to.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import br.com.lanlelin.jaya.vagas.presentation.ui.menu.IMenu

class MenuViewNavigationTabHandler : IMenu.NavigationTabHandler {
    // Records the tab unless it is already the most recent entry
    override fun addTabListNavigationItem(menuItem: MenuViewItems) {
        // The empty check comes first because last() throws on an empty list.
        if(navigationTabsList.isEmpty()) {
            navigationTabsList.add(menuItem)
        } else if(navigationTabsList.last() != menuItem){
            navigationTabsList.add(menuItem)
        }
    }

    override fun backToLastTabListNavigationItem(
        menuItem: MenuViewItems,
        listener: IMenu.NavigationTabListener,
    ) {
        // Keeping at least one entry means last() after the pop always has an element.
        if (navigationTabsList.size <= 1) return
        removeLastTabNavigationItem()
        listener.setCurrentItem(navigationTabsList.last())
    }

    override fun isTabListNavigationIsSingle(): Boolean {
        return navigationTabsList.size <= 1
    }

    override fun getPreviousTabItemNavigation(): MenuViewItems {
        return if (navigationTabsList.size <= 1)
            // For a stack [A, B, C] this returns B; for [A] it returns A.
            navigationTabsList[0] else
                navigationTabsList[navigationTabsList.lastIndex - 1]
    }

    override fun removeLastTabNavigationItem() {
        // Callers must make sure the list is non-empty, since lastIndex is -1 otherwise.
        navigationTabsList.removeAt(navigationTabsList.lastIndex)
    }

    private val navigationTabsList = arrayListOf<MenuViewItems>()
}
