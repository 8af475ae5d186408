/*
 * Holds the token and saved-search id needed to delete one saved search.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetDeleteSearchRequest(
    val token: String,
    val savedSearchId: Int
)
