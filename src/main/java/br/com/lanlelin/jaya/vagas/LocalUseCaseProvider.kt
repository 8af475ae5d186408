package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for LocalUseCase, registered by UseCaseModule; the LocalRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class LocalUseCaseProvider() : (Scope, ParametersHolder) -> LocalUseCase {
    /**
     * A new LocalUseCase per call; values passed through parameters never reach it, since only the
     * scope is read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalUseCase =
        LocalUseCase(scope.get<LocalRepository>())
}
