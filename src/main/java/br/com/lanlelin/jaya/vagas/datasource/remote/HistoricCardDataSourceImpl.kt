/*
 * Serves the card history for a user by forwarding every argument to the network API.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricCardRepository

import io.reactivex.Single

import retrofit2.Response

class HistoricCardDataSourceImpl(private val networkApi: NetworkApi) :
    HistoricCardRepository {

    /**
     * Token, user id, limit and order pass through unchanged, and in the same order, to the API
     * call.
     */
    override fun getCardHistoric(
        token: String,
        userId: Int,
        limit: Int,
        order: String
    ): Single<Response<HistoricCard>> {
        return networkApi.getCardHistoric(token, userId, limit, order)
    }

}
