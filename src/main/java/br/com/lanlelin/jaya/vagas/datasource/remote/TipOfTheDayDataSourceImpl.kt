/*
 * Fetches the tip of the day from the network API for the given token.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository

import io.reactivex.Single

import retrofit2.Response

class TipOfTheDayDataSourceImpl(private val networkApi: NetworkApi) :
    TipOfTheDayRepository {

    /**
     * The response is returned without any caching.
     */
    override fun fetchTipOfTheDay(token: String): Single<Response<TipOfTheDay>> {
        return networkApi.getTipOfTheDay(token)
    }

}
