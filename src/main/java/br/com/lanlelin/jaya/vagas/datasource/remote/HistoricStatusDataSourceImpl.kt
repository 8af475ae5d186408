/*
 * Gets the status history of a single job application by forwarding the request to the network
 * API.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository

import io.reactivex.Single

import retrofit2.Response

class HistoricStatusDataSourceImpl(private val networkApi: NetworkApi) :
    HistoricStatusRepository {

    /**
     * Token and application id are passed through unchanged, and the raw response is returned.
     */
    override fun getHistoricStatus(
        token: String,
        jobApplicationId: Int
    ): Single<Response<HistoricStatusRaw>> {
        return networkApi.getHistoricStatus(token, jobApplicationId)
    }

}
