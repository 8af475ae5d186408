/*
 * Keeps recent searches in a local database capped at five entries, and syncs them with the
 * server. Local DAO calls run synchronously on the calling thread, while the API calls return
 * reactive singles. A server list can be bulk-inserted locally or the local store wiped.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse

import io.reactivex.Single

import retrofit2.Response

class RecentsSearchsDataSourceImpl(
    private val networkApi: NetworkApi,
    private val recentSearchDao: RecentSearchDao
) :
    RecentsSearchsRepository {

    /**
     * Inserts first, then trims. For example, a sixth insert makes the count 6 > 5, so the item
     * getLastItem returns is deleted, leaving five. At most one item is removed per call.
     */
    override fun saveRecentSearch(recentSearch: RecentSearch) {
        recentSearchDao.insert(recentSearch)
        if (recentSearchDao.countRecentSearch() > 5) {
            val item = recentSearchDao.getLastItem()
            recentSearchDao.deleteItem(item)
        }
    }

    override fun getRecentsSearchs(): List<RecentSearch> {
        return recentSearchDao.getAllOrderByMostRecents()
    }

    override fun saveRecentSearchsInAPI(
        token: String,
        saveRecentSearchRequest: SaveRecentSearchRequest
    ): Single<Response<Void>> {
        return networkApi.saveRecentsSearchs(token, saveRecentSearchRequest)
    }

    override fun getRecentsSearchsFromAPI(token: String): Single<Response<List<RecentSearchRaw>>> {
        return networkApi.getRecentsSearchs(token)
    }

    /**
     * If the response holds no list, nothing is inserted.
     */
    override fun insertAllRecentsSearchs(recentSearchResponse: RecentSearchResponse) {
        recentSearchResponse.recentsSearchs?.let {
            recentSearchDao.insertAll(it)
        }
    }

    override fun deleteAllRecentsSearchs() {
        recentSearchDao.deleteAll()
    }

}
