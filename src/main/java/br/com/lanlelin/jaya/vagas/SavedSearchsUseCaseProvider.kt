package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for SavedSearchsUseCase, registered by UseCaseModule; the SavedSearchRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class SavedSearchsUseCaseProvider() : (Scope, ParametersHolder) -> SavedSearchsUseCase {
    /**
     * Every call builds a new SavedSearchsUseCase; the parameters argument is ignored, so only
     * scope bindings shape the result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedSearchsUseCase =
        SavedSearchsUseCase(scope.get<SavedSearchRepository>())
}
