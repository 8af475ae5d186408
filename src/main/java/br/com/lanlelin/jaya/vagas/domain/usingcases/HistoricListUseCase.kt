/*
 * Loads one page of a user's history from HistoricListRepository and passes it to the inherited
 * transformInResponse.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricListRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricByMonthsResponse

class HistoricListUseCase(private val historicListRepository: HistoricListRepository) : UseCase<HistoricListPage>(){

    /**
     * The request's page value goes to the repository unchanged, with no range check here; the
     * paired response object is a new HistoricByMonthsResponse.
     */
    fun getHistoricList(getHistoricListRequest: GetHistoricListRequest) = transformInResponse(
            this.historicListRepository.getHistoricList(getHistoricListRequest.token, getHistoricListRequest.userId, getHistoricListRequest.page),
            HistoricByMonthsResponse()
    )

}
