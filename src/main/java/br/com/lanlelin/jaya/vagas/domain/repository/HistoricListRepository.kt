/*
 * Declares a paged fetch of a user's application history, one page per call, given token, user id
 * and page.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import io.reactivex.Single
import retrofit2.Response

interface HistoricListRepository {
    fun getHistoricList(token: String, userId: Int, page: Int): Single<Response<HistoricListPage>>
}
