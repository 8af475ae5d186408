/*
 * Declares a single callback that reloads jobs in a chosen search order.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

interface SearchResultsOrderDelegate {
    fun updateJobsByOrder(searchOrderSelected: SearchOrder)
}
