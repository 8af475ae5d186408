package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * Holds only the token the tip of the day request is sent with.
 */
data class GetTipOfTheDayRequest(val token: String)
