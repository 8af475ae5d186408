/*
 * Declares the callbacks to open a job's details by position and to reload jobs in a chosen search
 * order.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

interface SearchResultsDelegate {
    fun openJobDetails(position: Int)
    fun updateJobsByOrder(searchOrderSelected: SearchOrder)
}
