/*
 * Marker values placed among Job items for the list's non-job rows.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

enum class SearchResultsListType {
    HEADER,
    BANNER,
    FOOTER
}
