/*
 * Definition object that Koin invokes to produce a MatchCardRepository, backed by a
 * MatchCardDataSourceImpl built around the scope's network API.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.MatchCardDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.MatchCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MatchCardRepositoryDefinition: Function2<Scope, ParametersHolder, MatchCardRepository> {
    /**
     * If no network API can be resolved from the scope, scope.get() throws and creation fails.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        MatchCardDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the MatchCardRepository through the definition above.
 */
internal fun matchCardCreator(scope: Scope, parameters: ParametersHolder): MatchCardRepository =
    MatchCardRepositoryDefinition(scope, parameters)
