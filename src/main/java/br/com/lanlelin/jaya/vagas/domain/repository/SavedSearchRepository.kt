/*
 * Declares listing, creating and deleting a user's saved searches on the server, each call
 * authorized by token.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response

interface SavedSearchRepository {

    fun getSavedSearchs(token: String): Single<Response<List<SavedSearch>>>

    /**
     * The request arrives as a raw okhttp RequestBody, so the caller must build its content and
     * media type.
     */
    fun saveSearch(
        token: String,
        saveSearchRequest: RequestBody
    ): Single<Response<SavedSearch>>

    /**
     * Returns a Void response, so only the status code tells whether deletion succeeded.
     */
    fun deleteSearch(
        token: String,
        savedSearchId: Int
    ): Single<Response<Void>>
}
