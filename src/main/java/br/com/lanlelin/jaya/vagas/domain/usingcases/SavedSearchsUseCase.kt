/*
 * Lists the saved searches available for a token from SavedSearchRepository.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetSavedSearchsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.SavedSearchsResponse

class SavedSearchsUseCase(private val savedSearchRepository: SavedSearchRepository): UseCase<List<SavedSearch>>() {

    /**
     * Only the token is passed, and the list result goes to transformInResponse with a new
     * SavedSearchsResponse.
     */
    fun getSavedSearchs(getSavedSearchsRequest: GetSavedSearchsRequest) = transformInResponse(
            this.savedSearchRepository.getSavedSearchs(getSavedSearchsRequest.token),
            SavedSearchsResponse()
    )

}
