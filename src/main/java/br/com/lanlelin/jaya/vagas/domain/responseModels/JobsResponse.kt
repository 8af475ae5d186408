/*
 * Adapts a page of job search results into paging numbers, facets and a result list for the search
 * screen. createResponse yields null for a null body; otherwise the constructor overwrites the
 * field defaults with the values from the results.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsList

class JobsResponse() : SuccessResponseBody<JobsResults>() {

    var page: Int = 1
    var totalPages: Int = 99999
    var facets: Facets = Facets()
    var viewResultsList: SearchResultsList = SearchResultsList()
    var totalItems: Int = 0

    override fun createResponse(body: JobsResults?): Any? {
        return body?.let {
            JobsResponse(body)
        }
    }

    constructor(jobsResults: JobsResults) : this() {
        viewResultsList.jobList = jobsResults.ads
        this.page = jobsResults.currentPage
        this.totalPages = jobsResults.totalPages
        this.totalItems = jobsResults.quantity
        // Missing facets become an empty Facets, so the field is never null.
        this.facets = jobsResults.facets ?: Facets()
    }

    /**
     * Only the result list is reset; page, totalPages, totalItems and facets keep their values.
     */
    fun clear() {
        this.viewResultsList = SearchResultsList()
    }
}
