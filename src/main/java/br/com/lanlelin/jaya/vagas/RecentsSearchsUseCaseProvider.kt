package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for RecentsSearchsUseCase, registered by UseCaseModule; the RecentsSearchsRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class RecentsSearchsUseCaseProvider() : (Scope, ParametersHolder) -> RecentsSearchsUseCase {
    /**
     * Each call constructs a fresh RecentsSearchsUseCase; parameters is unused, so anything passed
     * at injection time is dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecentsSearchsUseCase =
        RecentsSearchsUseCase(scope.get<RecentsSearchsRepository>())
}
