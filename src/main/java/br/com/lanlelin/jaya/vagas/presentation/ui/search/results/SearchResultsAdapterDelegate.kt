/*
 * Declares the callbacks for a search results list: item clicks, first and later page loads by
 * item count, header refresh with total and order, footer loading state and single job updates.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

interface SearchResultsAdapterDelegate {
    fun onItemClickListener(itemJob: Job)
    fun addMoreItems(previousTotalItems: Int)
    fun loadInitialItems(totalItems: Int)
    fun updateHeader(totalItems: Int, searchOrder: SearchOrder)
    fun showFooterLoading()
    fun hideFooterLoading(currentSize: Int)
    fun updateJobItem(job: Job)
}
