/*
 * Declares a lookup of locales for a query string, authorized by a token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import io.reactivex.Single
import retrofit2.Response

interface LocalRepository {
    fun getLocals(token: String, localeStr: String): Single<Response<Locale>>
}
