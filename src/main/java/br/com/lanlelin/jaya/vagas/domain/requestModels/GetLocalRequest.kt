/*
 * Pairs an access token with a locale string as one request value.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

data class GetLocalRequest (val token: String,
                            val localeStr: String)
