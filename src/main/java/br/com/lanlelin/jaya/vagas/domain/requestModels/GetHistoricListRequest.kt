/*
 * Holds token, user id and page number for one history-list page request.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetHistoricListRequest(
    val token: String,
    val userId: Int,
    val page: Int
)
