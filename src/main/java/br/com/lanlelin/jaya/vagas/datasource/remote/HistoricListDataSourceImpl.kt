/*
 * Fetches one page of a user's history list by delegating directly to the network API.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository

import io.reactivex.Single

import retrofit2.Response

class HistoricListDataSourceImpl(val networkApi: NetworkApi) :
    HistoricListRepository {

    /**
     * The page number goes through unchanged, so the caller tracks paging and any first-page
     * convention.
     */
    override fun getHistoricList(
        token: String,
        userId: Int,
        page: Int
    ): Single<Response<HistoricListPage>> {
        return networkApi.getHistoricListPage(token, userId, page)
    }

}
