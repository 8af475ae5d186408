/*
 * A mutable visibility flag, false by default.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

class SearchResultsFooter (
    var isVisible: Boolean = false
)
