/*
 * Provides LocalRepository through LocalsDataSourceImpl, whose network API is looked up in the
 * scope each time the definition runs.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.LocalsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as Function2 so that Koin can call it like a definition lambda.
 */
object LocalRepositoryDefinition: Function2<Scope, ParametersHolder, LocalRepository> {
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        LocalsDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the LocalRepository through the definition above.
 */
internal fun localCreator(scope: Scope, parameters: ParametersHolder): LocalRepository =
    LocalRepositoryDefinition(scope, parameters)
