package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.HistoricCardRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for HistoricCardUseCase, registered by UseCaseModule; the HistoricCardRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class HistoricCardUseCaseProvider() : (Scope, ParametersHolder) -> HistoricCardUseCase {
    /**
     * Every call builds a new HistoricCardUseCase; parameters is never read, so values supplied at
     * resolution have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HistoricCardUseCase =
        HistoricCardUseCase(scope.get<HistoricCardRepository>())
}
