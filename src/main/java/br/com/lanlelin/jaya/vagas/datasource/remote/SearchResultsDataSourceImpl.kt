/*
 * Runs a job search by passing the filter lists and the request payload to the network API.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.JobRequest
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.domain.repository.SearchResultsRepository

import io.reactivex.Single

import retrofit2.Response

class SearchResultsDataSourceImpl(private val networkApi: NetworkApi) :
    SearchResultsRepository {

    override fun getJobs(
        token: String,
        jobsRequest: JobRequest,
        benefits: List<String>,
        areas: List<Long>,
        levels: List<Long>,
        locals: List<String>,
        hiringTypes: List<String>
    ): Single<Response<JobsResults>> {
        // Only the inner jobRequest field of the request object is sent, and it goes last, after
        // benefits, areas, levels, locals and hiring types. The lists are forwarded as given,
        // empty ones included.
        return networkApi.getJobs(token, benefits, areas, levels, locals, hiringTypes, jobsRequest.jobRequest)
    }

}
