/*
 * Requests the tip of the day with the caller's token and converts the repository's HTTP response
 * into a TipOfTheDayResponse on 2xx codes or an ErrorBody otherwise, both emitted as success
 * values.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetTipOfTheDayRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse

import io.reactivex.Single

class TipOfTheDayUseCase(private val tipOfTheDayRepository: TipOfTheDayRepository) : UseCase<TipOfTheDay>() {

    fun getTipOfTheDay(getTipOfTheDayRequest: GetTipOfTheDayRequest) : Single<Any> {
        return transformInResponse(tipOfTheDayRepository.fetchTipOfTheDay(getTipOfTheDayRequest.token),
            TipOfTheDayResponse())

    }
}
