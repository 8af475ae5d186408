/*
 * Koin definition that yields a SavedSearchRepository as a SavedSearchDataSourceImpl around the
 * network API found in the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.SavedSearchDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton implementing Function2 so that it can be handed to Koin wherever a definition lambda
 * is expected.
 */
object SavedSearchRepositoryDefinition: Function2<Scope, ParametersHolder, SavedSearchRepository> {
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        SavedSearchDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the SavedSearchRepository through the definition above.
 */
internal fun savedSearchCreator(scope: Scope, parameters: ParametersHolder): SavedSearchRepository =
    SavedSearchRepositoryDefinition(scope, parameters)
