package br.com.lanlelin.jaya.vagas.domain.requestModels

/**
 * Holds only the token the roles request is sent with.
 */
data class GetRoleRequest(val token: String)
