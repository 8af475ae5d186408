/*
 * Pairs a numeric status code with a JobApplicationError as one immutable value.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError

data class JobApplicationErrorBody(
        val statusCode: Int,
        val jobApplicationError: JobApplicationError
)
