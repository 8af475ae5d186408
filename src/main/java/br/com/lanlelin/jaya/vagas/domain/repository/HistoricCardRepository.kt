/*
 * Declares how a user's job-application history card is fetched, with optional size and ordering
 * arguments.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import io.reactivex.Single
import retrofit2.Response

interface HistoricCardRepository {
    /**
     * Default arguments declared in an interface carry over to implementations, which Kotlin
     * forbids from redeclaring them, so LIMIT_JOBS and ORDER_JOBS apply wherever callers omit
     * them.
     */
    fun getCardHistoric(
        token: String,
        userId: Int,
        limit: Int = LIMIT_JOBS,
        order: String = ORDER_JOBS
    ): Single<Response<HistoricCard>>

    companion object {
        val LIMIT_JOBS = 3
        val ORDER_JOBS = "asc"
    }
}
