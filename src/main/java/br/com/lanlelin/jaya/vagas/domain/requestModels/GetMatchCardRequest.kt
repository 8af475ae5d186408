package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * Holds only the token the match of the day request is sent with.
 */
data class GetMatchCardRequest(val token: String)
