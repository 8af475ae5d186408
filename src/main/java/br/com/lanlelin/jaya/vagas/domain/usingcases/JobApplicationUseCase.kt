/*
 * Submits a job application by passing the request's token and jobApplicationBody to
 * JobDetailsRepository.jobApplication.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobApplicationRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobApplicationResponse

class JobApplicationUseCase(private val jobDetailsRepository: JobDetailsRepository) : UseCase<JobApplication>(){

    /**
     * Unlike the other use cases here, the result goes through transformJobApplicationInResponse
     * rather than transformInResponse, together with a new JobApplicationResponse, so changes to
     * the shared helper do not reach this path.
     */
    fun applyForJob(getJobApplicationRequest: GetJobApplicationRequest) = transformJobApplicationInResponse(
            this.jobDetailsRepository.jobApplication(
                    getJobApplicationRequest.token,
                    getJobApplicationRequest.jobApplicationBody
            ),
            JobApplicationResponse()
    )

}
