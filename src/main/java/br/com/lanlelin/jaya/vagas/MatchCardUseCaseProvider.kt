package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for MatchCardUseCase, registered by UseCaseModule; it delegates to
 * matchCardUseCaseFactory, so the use case gets the MatchCardRepository bound in the scope.
 */
internal class MatchCardUseCaseProvider() : (Scope, ParametersHolder) -> MatchCardUseCase {
    /**
     * Scope and parameters go through untouched; lookup errors surface from
     * matchCardUseCaseFactory, not from this class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MatchCardUseCase =
        matchCardUseCaseFactory(scope, parameters)
}
