/*
 * Holds job details request fields; isClosed defaults to false when omitted.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetJobDetailsRequest(
    val token: String,
    val jobId: Int,
    val isClosed: Boolean = false
)
