/*
 * Declares a fetch of the status history for one job application, identified by its id, authorized
 * by token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import io.reactivex.Single
import retrofit2.Response

interface HistoricStatusRepository {
    fun getHistoricStatus(
        token: String,
        jobApplicationId: Int
    ): Single<Response<HistoricStatusRaw>>
}
