package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for SaveSearchUseCase, registered by UseCaseModule; the SavedSearchRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class SaveSearchUseCaseProvider() : (Scope, ParametersHolder) -> SaveSearchUseCase {
    /**
     * Resolves the same SavedSearchRepository binding as the delete and list providers; parameters
     * is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveSearchUseCase =
        SaveSearchUseCase(scope.get<SavedSearchRepository>())
}
