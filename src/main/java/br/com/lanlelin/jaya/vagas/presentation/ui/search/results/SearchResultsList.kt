/*
 * Builds the flat, mixed item list a results adapter shows: a HEADER marker, Job items, BANNER
 * markers and an optional trailing FOOTER. buildList stores the jobs, derives banner positions
 * from their count and lays out the first page. rebase appends a later page's jobs with no header
 * or banners. Both first drop the old footer and add it again only when more pages remain. Callers
 * test a row with isHeader, isBanner or isAJob before casting it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.JobViewHolder

/**
 * Object responsible to build the results items list
 */
class SearchResultsList {

    private val resultsItems = ArrayList<Any>()

    fun getResultsList(): MutableList<Any> = resultsItems

    private var bannersPositions: ArrayList<Int> = ArrayList()

    var jobList: List<Job> = ArrayList()

    val count: Int get() = resultsItems.size

    fun buildList(jobList: List<Job>, hasPagination: Boolean) {
        this.jobList = jobList
        // Banner positions are fixed from this first page's size; rebase never recomputes them.
        bannersPositions = SearchResultsBannerRules(jobList.size).getBannersPositions()
        buildResultsList(hasPagination = hasPagination)
    }

    fun getItem(position: Int) = resultsItems[position] as JobViewHolder
    fun getJobItem(position: Int) = resultsItems[position] as Job
    /**
     * Marker rows are found by equality with the enum constant; job rows are found by type.
     */
    fun isHeader(position: Int) = resultsItems[position] == SearchResultsListType.HEADER
    fun isBanner(position: Int) = resultsItems[position] == SearchResultsListType.BANNER
    fun isAJob(position: Int) = resultsItems[position] is Job

    fun rebase(jobList: List<Job>, hasPagination: Boolean) {
        this.jobList = jobList
        buildResultsList(true, hasPagination)
    }

    private fun isABannerPosition(position: Int) = bannersPositions.contains(position)

    private fun buildResultsList(
        isPagination: Boolean = false,
        hasPagination: Boolean = false
    ) {
        if (jobList.isNotEmpty()) {
            // Dropping the footer before appending keeps it last after a new page is added.
            resultsItems.remove(SearchResultsListType.FOOTER)

            jobList.forEachIndexed { index, job ->
                val newIndex = index + 1
                if (isPagination) {
                    resultsItems.add(job)
                } else {
                    when {
                        index == 0 -> resultsItems.add(SearchResultsListType.HEADER)
                        isABannerPosition(index) -> resultsItems.add(SearchResultsListType.BANNER)
                    }
                    resultsItems.add(job)
                    // A banner position equal to the job count puts a banner after the last job.
                    // For example, 4 jobs give positions [3, 4], which produces HEADER, j0, j1,
                    // j2, BANNER, j3, BANNER.
                    if (isLastIndex(index) && isABannerPosition(newIndex))
                        resultsItems.add(SearchResultsListType.BANNER)
                }
            }

            if (hasPagination)
                resultsItems.add(SearchResultsListType.FOOTER)
        }
    }

    /**
     * Compares with >= so that a single job at index 0 counts as last.
     */
    private fun isLastIndex(index: Int) = index >= jobList.size - 1
}
