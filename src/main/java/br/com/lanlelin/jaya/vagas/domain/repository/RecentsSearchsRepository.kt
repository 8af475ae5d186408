/*
 * Declares recent-search storage on two sides: local methods return or act synchronously on
 * RecentSearch entities, while API methods return Single-wrapped responses.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse
import io.reactivex.Single
import retrofit2.Response

interface RecentsSearchsRepository {

    /**
     * The stored searches, newest first; an empty list when there are none.
     */
    fun getRecentsSearchs(): List<RecentSearch>

    /**
     * Takes the whole RecentSearchResponse rather than a list of entities, so any mapping into
     * RecentSearch happens in the implementation.
     */
    fun insertAllRecentsSearchs(recentSearchResponse: RecentSearchResponse)

    fun saveRecentSearch(recentSearch: RecentSearch)

    fun deleteAllRecentsSearchs()

    /**
     * The Void response carries no body; success is read from the response status alone.
     */
    fun saveRecentSearchsInAPI(
        token: String,
        saveRecentSearchRequest: SaveRecentSearchRequest
    ): Single<Response<Void>>

    fun getRecentsSearchsFromAPI(token: String): Single<Response<List<RecentSearchRaw>>>

}
