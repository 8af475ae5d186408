/*
 * Wraps job details in a response object. A null body makes createResponse return null, so
 * jobDetails is set on every instance it returns.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails

class JobDetailsResponse() : SuccessResponseBody<JobDetails>() {
    lateinit var jobDetails: JobDetails

    override fun createResponse(body: JobDetails?): Any? {
        return body?.let {
            JobDetailsResponse(body)
        }
    }

    constructor(job: JobDetails) : this() {
        this.jobDetails = job
    }
}
