/*
 * Koin definition that answers a HistoricCardRepository request with a HistoricCardDataSourceImpl.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricCardDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 lets this singleton stand in for a definition lambda that receives a
 * scope and parameters.
 */
object HistoricCardRepositoryDefinition: Function2<Scope, ParametersHolder, HistoricCardRepository> {
    /**
     * Each call constructs a new data source, and creation fails if no network API definition can
     * be resolved from the scope.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        HistoricCardDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the HistoricCardRepository through the definition above.
 */
internal fun historicCardCreator(scope: Scope, parameters: ParametersHolder): HistoricCardRepository =
    HistoricCardRepositoryDefinition(scope, parameters)
