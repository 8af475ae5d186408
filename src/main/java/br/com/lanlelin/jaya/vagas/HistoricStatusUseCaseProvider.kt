package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for HistoricStatusUseCase, registered by UseCaseModule; it delegates to
 * historicStatusUseCaseFactory, so the use case gets the HistoricStatusRepository bound in the scope.
 */
internal class HistoricStatusUseCaseProvider() : (Scope, ParametersHolder) -> HistoricStatusUseCase {
    /**
     * Scope and parameters pass through unchanged, so any resolution failure or parameter use
     * belongs to historicStatusUseCaseFactory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HistoricStatusUseCase =
        historicStatusUseCaseFactory(scope, parameters)
}
