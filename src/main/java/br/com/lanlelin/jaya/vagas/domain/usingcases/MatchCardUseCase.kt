/*
 * Fetches the match card through MatchCardRepository and wraps the result with a new
 * MatchCardResponse.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.MatchRaw
import br.com.lanlelin.jaya.vagas.domain.repository.MatchCardRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetMatchCardRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.MatchCardResponse

class MatchCardUseCase(private val matchRepository: MatchCardRepository) : UseCase<MatchRaw>(){

    /**
     * Only the token is sent, so the repository must identify the user from the token alone.
     */
    fun getCard(getMatchCardRequest: GetMatchCardRequest) = transformInResponse(
            this.matchRepository.getCardMatch(getMatchCardRequest.token),
            MatchCardResponse()
    )

}
