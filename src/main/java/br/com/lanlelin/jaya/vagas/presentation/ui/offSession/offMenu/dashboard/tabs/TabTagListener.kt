package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

/**
 * [TabTagListener] receives clicks on the search tag buttons of the dashboard tabs.
 *
 */

interface TabTagListener {
    /**
     * tabEventId is a string resource id taken from TabsJobEvents or TabsCommonEvents.
     */
    fun tabTagClickResults(tabEventId: Int)
}
