/*
 * Lets a saved-search row talk to its list: open or delete a row by adapter position, record each
 * row's delete panel state, and restore, remove or refresh single items.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

interface OnItemSavedSearchDelegate {
    fun removeSavedSearchFromList(savedSearch: SavedSearch)
    fun setDeleteContentIsShowing(isShowing: Boolean, position: Int)
    fun failedDeleteSavedSearch(savedSearch: SavedSearch)
    fun addSavedSearch(savedSearch: SavedSearch)
    fun fetchDeleteSavedSearch(adapterPosition: Int)
    fun openSearchResults(adapterPosition: Int)
    fun updateNotificationItem(savedSearch: SavedSearch)
}
