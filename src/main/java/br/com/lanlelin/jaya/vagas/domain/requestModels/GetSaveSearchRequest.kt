/*
 * Pairs an access token with a prepared OkHttp RequestBody as one request value.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import okhttp3.RequestBody

data class GetSaveSearchRequest (
    val token: String,
    val saveSearchRequest: RequestBody

)
