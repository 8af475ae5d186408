/*
 * Deletes one saved search through SavedSearchRepository, using the request's token and
 * savedSearchId.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetDeleteSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.DeleteSearchResponse

class DeleteSearchUseCase(private val deleteSearchRepository: SavedSearchRepository) : UseCase<Void>() {

    /**
     * The repository call runs while the arguments are evaluated, before transformInResponse gets
     * its result together with a new DeleteSearchResponse.
     */
    fun deleteSearch(getDeleteSearchRequest: GetDeleteSearchRequest) = transformInResponse(
            this.deleteSearchRepository.deleteSearch(
                    getDeleteSearchRequest.token,
                    getDeleteSearchRequest.savedSearchId
            ),
            DeleteSearchResponse()
    )

}
