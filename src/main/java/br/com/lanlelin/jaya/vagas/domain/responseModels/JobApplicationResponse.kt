/*
 * Wraps a raw job application in a response object. createResponse returns null, not an empty
 * response, when the body is null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication

class JobApplicationResponse() : SuccessResponseBody<JobApplication>() {
    lateinit var jobApplication: JobApplication

    override fun createResponse(body: JobApplication?): Any? {
        return body?.let {
            JobApplicationResponse(body)
        }
    }

    constructor(jobApplication: JobApplication) : this() {
        this.jobApplication = jobApplication
    }
}
