/*
 * Declares fetching the match card data using only an authorization token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.MatchRaw
import io.reactivex.Single
import retrofit2.Response

interface MatchCardRepository {
    fun getCardMatch(token: String): Single<Response<MatchRaw>>
}
