/*
 * Fetches the details of one job from JobDetailsRepository and wraps the result with a new
 * JobDetailsResponse.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse

class JobDetailsUseCase(private val jobDetailsRepository: JobDetailsRepository) : UseCase<JobDetails>(){

    /**
     * The isClosed flag from the request is forwarded unchanged alongside token and jobId, so the
     * repository decides how closed jobs are looked up.
     */
    fun getJobDetails(getJobDetailsRequest: GetJobDetailsRequest) = transformInResponse(
            this.jobDetailsRepository.getJobDetails(getJobDetailsRequest.token, getJobDetailsRequest.jobId, getJobDetailsRequest.isClosed),
            JobDetailsResponse()
    )

}
