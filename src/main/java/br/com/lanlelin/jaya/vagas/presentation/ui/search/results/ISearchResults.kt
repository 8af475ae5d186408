/*
 * Declares the contract between the search results screen and its presenter, each side extending
 * its ISession counterpart. The presenter side offers queries and commands on the job list,
 * paging, sort order, facets and saved search. The view side receives first-page and next-page
 * lists, header updates, footer, loading and empty-state toggles, and the outcome of saved-search
 * and notification actions.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobsResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ISearchResults {

    interface View : ISession.View {
        fun buildInitialItems(searchResultsList: SearchResultsList)
        fun addMoreItems(searchResultsList: SearchResultsList, previousTotalItems: Int)
        fun hideFooterLoading(currentSize: Int, isError: Boolean)
        fun showFooterLoading()
        fun showLoading()
        fun hideLoading()
        fun updateJobItem(job: Job)
        fun showHeader(totalItems: Int)
        fun updateHeader(totalItems: Int, searchOrder: SearchOrder)
        fun startNewSearch()
        fun successSavedSearch()
        fun failedSavedSearch()
        fun failedDeleteSavedSearch()
        fun disableNotifications()
        fun enableNotifications()
        /**
         * Takes Any, so the runtime type of data is set by the implementing view rather than by
         * this contract.
         */
        fun disableNotificationsIfNeeded(data: Any)
        fun showEmptyView()
        fun hideEmptyView()
        fun continuePagination()
    }

    interface Presenter : ISession.Presenter {
        /**
         * Callers that omit the argument get a non-paginated load, since isPagination defaults to
         * false.
         */
        fun getMoreJobs(isPagination: Boolean = false)
        fun saveJobsResults(jobsResponse: JobsResponse)
        fun isEmptyList(): Boolean
        fun updateSearchOrder(searchOrder: SearchOrder)
        fun getJobsListSize(): Int
        fun searchOrder(): SearchOrder
        fun hasPagination(): Boolean
        fun resetSavedSearch()
        /**
         * Also typed Any, so what counts as the same saved search is left to the implementing
         * presenter.
         */
        fun isSameSavedSearch(data: Any): Boolean
        fun isThereSavedSearch(): Boolean
        fun saveSearch()
        fun deleteSearch()
        fun retryGetJobs()
        fun recoveryJobsResponse()
        fun detach()
        fun facets(): Facets
        fun filterIsEmpty(): Boolean
        fun clearJobsResponse()
        fun needUsePreviousFacets(): Boolean
        fun saveJobsResponseInFile()
    }
}
