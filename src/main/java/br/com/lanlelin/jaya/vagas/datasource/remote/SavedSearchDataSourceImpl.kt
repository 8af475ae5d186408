/*
 * Lists, creates and deletes saved searches by delegating each call to the network API. It returns
 * the raw reactive responses.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Response

class SavedSearchDataSourceImpl(private val networkApi: NetworkApi) :
    SavedSearchRepository {

    override fun getSavedSearchs(token: String): Single<Response<List<SavedSearch>>> {
        return networkApi.getSavedSearch(token)
    }

    /**
     * The request body arrives already built and is forwarded untouched, so the caller is
     * responsible for its content and encoding.
     */
    override fun saveSearch(
        token: String,
        saveSearchRequest: RequestBody
    ): Single<Response<SavedSearch>> {
        return networkApi.saveSearch(token, saveSearchRequest)
    }

    /**
     * The response carries no body; success can only be judged from the response status.
     */
    override fun deleteSearch(token: String, savedSearchId: Int): Single<Response<Void>> {
        return networkApi.deleteSavedSearch(token, savedSearchId)
    }

}
