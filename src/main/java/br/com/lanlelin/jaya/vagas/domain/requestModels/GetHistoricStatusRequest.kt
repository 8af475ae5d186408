/*
 * Holds the token and application id for a status-history request.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetHistoricStatusRequest(
    val token: String,
    val jobApplicationId: Int
)
