package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for DeleteSearchUseCase, registered by UseCaseModule; the SavedSearchRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class DeleteSearchUseCaseProvider() : (Scope, ParametersHolder) -> DeleteSearchUseCase {
    /**
     * Shares the SavedSearchRepository binding with the SaveSearch and SavedSearchs providers;
     * parameters is never read, so values passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteSearchUseCase =
        DeleteSearchUseCase(scope.get<SavedSearchRepository>())
}
