/*
 * Declares a job search call that combines a base request with several filter lists.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.JobRequest
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import io.reactivex.Single
import retrofit2.Response

interface SearchResultsRepository {
    /**
     * Filters are passed as separate lists beside jobsRequest rather than inside it.
     */
    fun getJobs(
        token: String,
        jobsRequest: JobRequest,
        benefits: List<String>,
        areas: List<Long>,
        levels: List<Long>,
        locals: List<String>,
        hiringTypes: List<String>
    ): Single<Response<JobsResults>>
}
