package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for TipOfTheDayUseCase, registered by UseCaseModule; the TipOfTheDayRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class TipOfTheDayUseCaseProvider() : (Scope, ParametersHolder) -> TipOfTheDayUseCase {
    /**
     * Each invocation builds a new TipOfTheDayUseCase; parameters is never read, so values
     * supplied at resolution are dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TipOfTheDayUseCase =
        TipOfTheDayUseCase(scope.get<TipOfTheDayRepository>())
}
