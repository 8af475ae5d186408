/*
 * Serves recent searches from two sources: stored RecentSearch records, read and written directly
 * through the repository, and an API list of RecentSearchRaw values wrapped in a
 * RecentSearchResponse. The types allow a RecentSearchResponse returned by
 * getRecentsSearchsFromAPI to be passed straight to saveAllRecentsSearchs.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse

class RecentsSearchsUseCase(private val recentsSearchsRepository: RecentsSearchsRepository) : UseCase<List<RecentSearchRaw>>() {

    /**
     * Returns stored records directly, without going through transformInResponse.
     */
    fun getRecentsSearchs(): List<RecentSearch> = recentsSearchsRepository.getRecentsSearchs()

    /**
     * Only this method goes through transformInResponse, pairing the API result with a new
     * RecentSearchResponse.
     */
    fun getRecentsSearchsFromAPI(getRecentSearchRequest: GetRecentSearchRequest) = transformInResponse(
            this.recentsSearchsRepository.getRecentsSearchsFromAPI(getRecentSearchRequest.token),
            RecentSearchResponse()
    )

    fun saveRecentSearch(recentSearch: RecentSearch) = recentsSearchsRepository.saveRecentSearch(recentSearch)

    fun deleteAllRecentsSearchs() = recentsSearchsRepository.deleteAllRecentsSearchs()

    /**
     * Takes the whole response object, not a list, and hands it to the repository's
     * insertAllRecentsSearchs.
     */
    fun saveAllRecentsSearchs(recentSearchResponse: RecentSearchResponse) = recentsSearchsRepository.insertAllRecentsSearchs(recentSearchResponse)

}
