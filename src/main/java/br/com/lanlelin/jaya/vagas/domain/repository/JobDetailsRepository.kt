/*
 * Declares fetching one job's details and submitting a job application, each returning a deferred
 * server response.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import io.reactivex.Single
import retrofit2.Response

interface JobDetailsRepository {
    /**
     * Callers that omit isClosed get false; implementations receive it explicitly.
     */
    fun getJobDetails(
        token: String,
        jobId: Int,
        isClosed: Boolean = false
    ): Single<Response<JobDetails>>

    fun jobApplication(
        token: String,
        jobApplicationBody: JobApplicationBody
    ): Single<Response<JobApplication>>
}
