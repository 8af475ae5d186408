/*
 * Fetches a user's historic card from HistoricCardRepository using the request's token and userId.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricCardRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricCardResponse

class HistoricCardUseCase(private val historicRepository: HistoricCardRepository) : UseCase<HistoricCard>(){

    /**
     * Each call creates a new HistoricCardResponse, so no response object is shared between
     * requests; both values go to the inherited transformInResponse.
     */
    fun getCard(getHistoricRequest: GetHistoricRequest) = transformInResponse(
            this.historicRepository.getCardHistoric(getHistoricRequest.token, getHistoricRequest.userId),
            HistoricCardResponse()
    )

}
