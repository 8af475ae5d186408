/*
 * Retrieves the user's match card from the network API using only the session token.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.MatchRaw
import br.com.lanlelin.jaya.vagas.domain.repository.MatchCardRepository

import io.reactivex.Single

import retrofit2.Response

class MatchCardDataSourceImpl(private val networkApi: NetworkApi) :
    MatchCardRepository {

    override fun getCardMatch(token: String): Single<Response<MatchRaw>> {
        return networkApi.getMatch(token)
    }

}
