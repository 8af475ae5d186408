/*
 * Tags where a search result came from with a fixed integer code.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

enum class SearchResultsByType(val type: Int) {
    BY_SUGGESTIONS(0),
    BY_NORMAL_SEARCH(1),
    BY_RECENTS(2)
}
