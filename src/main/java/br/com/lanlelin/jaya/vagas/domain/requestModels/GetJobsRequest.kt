/*
 * Pairs the authorization token with the base JobRequest for a job search.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobRequest

data class GetJobsRequest(
    val token: String,
    val jobsRequest: JobRequest
)
