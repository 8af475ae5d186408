/*
 * Pairs the authorization token with the body of a job application submission.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody

data class GetJobApplicationRequest(
    val token: String,
    val jobApplicationBody: JobApplicationBody
)
