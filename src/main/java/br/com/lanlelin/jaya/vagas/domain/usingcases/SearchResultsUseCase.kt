/*
 * Fetches a filtered job list from the search repository and converts the HTTP response into a
 * JobsResponse or an ErrorBody through the shared UseCase conversion.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.domain.repository.SearchResultsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobsResponse

import io.reactivex.Single

class SearchResultsUseCase(private val searchResultsRepository: SearchResultsRepository) : UseCase<JobsResults>() {

    /**
     * The token and request body come from getJobsRequest, and each filter list goes to the
     * repository unchanged, so empty lists pass through as they are.
     */
    fun getJobsList(getJobsRequest: GetJobsRequest,
                    benefits: List<String>,
                    areas: List<Long>,
                    levels: List<Long>,
                    locals: List<String>,
                    hiringTypes: List<String>) : Single<Any> {

        return transformInResponse(searchResultsRepository
            .getJobs(getJobsRequest.token, getJobsRequest.jobsRequest, benefits, areas, levels, locals, hiringTypes),
            JobsResponse())
    }

}
