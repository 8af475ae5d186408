/*
 * Looks up locales by forwarding a token and a text string to the network API.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository

import io.reactivex.Single

import retrofit2.Response

class LocalsDataSourceImpl(private val networkApi: NetworkApi) :
    LocalRepository {

    /**
     * The text is sent exactly as given.
     */
    override fun getLocals(token: String, localeStr: String): Single<Response<Locale>> {
        return networkApi.getLocales(token, localeStr)
    }

}
