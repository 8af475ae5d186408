package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for HistoricListUseCase, registered by UseCaseModule; the HistoricListRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class HistoricListUseCaseProvider() : (Scope, ParametersHolder) -> HistoricListUseCase {
    /**
     * Each invocation constructs a fresh HistoricListUseCase around the resolved repository; the
     * parameters argument goes unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HistoricListUseCase =
        HistoricListUseCase(scope.get<HistoricListRepository>())
}
