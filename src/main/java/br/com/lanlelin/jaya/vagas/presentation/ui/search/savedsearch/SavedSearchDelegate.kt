/*
 * Declares what the saved search list owner does: open a search's results by position, or delete
 * it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

interface SavedSearchDelegate {
    fun openSearchResults(adapterPosition: Int)
    fun deleteSavedSearch(savedSearch: SavedSearch)
}
