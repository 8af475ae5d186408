/*
 * Sends job applications and loads job details through the network API. For details, it picks
 * between two endpoints depending on whether the job is closed.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository

import io.reactivex.Single

import retrofit2.Response

class JobDetailsDataSourceImpl(private val networkApi: NetworkApi) : JobDetailsRepository {

    override fun jobApplication(token: String, jobApplicationBody: JobApplicationBody): Single<Response<JobApplication>> {
        return networkApi.jobApplication(token, jobApplicationBody)
    }

    /**
     * When isClosed is true, the closed-job endpoint is called with a fixed true flag; otherwise
     * the regular job endpoint is used. Both branches return the same Single type.
     */
    override fun getJobDetails(token: String, jobId: Int, isClosed: Boolean): Single<Response<JobDetails>> {
        return if (isClosed) {
            networkApi.getJobClosed(token, jobId, true)
        } else {
            networkApi.getJob(token, jobId)
        }
    }

}
