/*
 * Declares fetching the tip of the day, authorized by a token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import io.reactivex.Single
import retrofit2.Response

interface TipOfTheDayRepository {
    fun fetchTipOfTheDay(token: String): Single<Response<TipOfTheDay>>
}
