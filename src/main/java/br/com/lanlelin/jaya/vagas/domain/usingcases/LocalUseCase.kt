/*
 * Looks up locales matching a text query through LocalRepository.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetLocalRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse

class LocalUseCase(private val localRepository: LocalRepository) : UseCase<Locale>(){

    /**
     * The request's localeStr is passed as given, with no trimming or empty check here, and the
     * result goes to transformInResponse with a new LocalsResponse.
     */
    fun getLocals(getLocalRequest: GetLocalRequest) = transformInResponse(
            this.localRepository.getLocals(getLocalRequest.token, getLocalRequest.localeStr),
            LocalsResponse()
    )

}
