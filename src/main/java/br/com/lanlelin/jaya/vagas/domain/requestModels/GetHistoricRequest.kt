/*
 * Holds only token and user id; limit and order are not part of it.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetHistoricRequest(
    val token: String,
    val userId: Int
)
