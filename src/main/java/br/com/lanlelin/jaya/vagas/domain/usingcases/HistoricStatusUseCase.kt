/*
 * Looks up the status history of a single job application in HistoricStatusRepository.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricStatusRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse

class HistoricStatusUseCase(private val historicStatusRepository: HistoricStatusRepository) : UseCase<HistoricStatusRaw>() {

    /**
     * The key is the request's jobApplicationId, not a user id; the repository result and a new
     * HistoricStatusResponse are handed to transformInResponse only after the repository call
     * returns.
     */
    fun getHistoricStatus(getHistoricStatusRequest: GetHistoricStatusRequest) = transformInResponse(
            this.historicStatusRepository.getHistoricStatus(
                    getHistoricStatusRequest.token,
                    getHistoricStatusRequest.jobApplicationId
            ),
            HistoricStatusResponse()
    )

}
