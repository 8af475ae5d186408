/*
 * Saves a search through SavedSearchRepository, sending the request's token and saveSearchRequest
 * body.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetSaveSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.SaveSearchResponse

class SaveSearchUseCase(private val savedSearchRepository: SavedSearchRepository) : UseCase<SavedSearch>() {

    /**
     * The repository result is paired with a new SaveSearchResponse in transformInResponse, and
     * nothing in this class checks the body before it is sent.
     */
    fun saveSearch(getSaveSearchRequest: GetSaveSearchRequest) = transformInResponse(
            this.savedSearchRepository.saveSearch(
                    getSaveSearchRequest.token,
                    getSaveSearchRequest.saveSearchRequest
            ),
            SaveSearchResponse()
    )

}
