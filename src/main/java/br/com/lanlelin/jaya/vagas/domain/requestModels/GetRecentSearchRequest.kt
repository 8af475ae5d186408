package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * Holds only the token the recent searches request is sent with.
 */
data class GetRecentSearchRequest(val token: String)
