/*
 * Pairs a View and a Presenter contract for the saved searches screen, each extending the session
 * contracts. The presenter loads, clears and deletes saved searches, updates notifications and
 * clears one item's alert. The view switches its empty, retry and loading states, refreshes the
 * list and notifications, and reports each delete's success or failure for the affected item.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ISavedSearch {
    interface View : ISession.View {
        fun showEmptyView()
        fun hideEmptyView()
        fun showRetryView()
        fun hideRetryView()
        fun showLoading()
        fun hideLoading()
        fun updateSavedSearchList()
        fun fillNotifications()
        fun addSavedSearch(savedSearch: SavedSearch)
        fun successDeleteSavedSearch(savedSearch: SavedSearch)
        fun failedDeleteSavedSearch(savedSearch: SavedSearch)
    }

    interface Presenter : ISession.Presenter {
        fun clearSavedSearchs()
        fun getSavedSearchs()
        fun clearNotificationAlertForItem(savedSearch: Int)
        fun updateSavedSearchsWithNotifications(): Boolean
        fun deleteSearch(savedSearch: SavedSearch)
    }
}
