package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * Holds only the token the saved searches request is sent with.
 */
data class GetSavedSearchsRequest(val token: String)
