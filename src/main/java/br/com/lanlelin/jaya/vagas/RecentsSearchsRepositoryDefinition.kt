/*
 * Produces a RecentsSearchsRepository from RecentsSearchsDataSourceImpl, which needs both a
 * network API and a recent-search DAO, each fetched from the Koin scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.RecentsSearchsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RecentsSearchsRepositoryDefinition: Function2<Scope, ParametersHolder, RecentsSearchsRepository> {
    /**
     * Both lookups run during construction, so the API and DAO definitions must already be loaded,
     * and the named arguments tie each lookup to its own parameter.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        RecentsSearchsDataSourceImpl(
            networkApi = scope.get(),
            recentSearchDao = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the RecentsSearchsRepository through the definition above.
 */
internal fun recentsSearchsCreator(scope: Scope, parameters: ParametersHolder): RecentsSearchsRepository =
    RecentsSearchsRepositoryDefinition(scope, parameters)
