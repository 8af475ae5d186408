/*
 * Maps a HistoricListRepository request to a HistoricListDataSourceImpl wired to a network API
 * resolved from the Koin scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricListDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HistoricListRepositoryDefinition: Function2<Scope, ParametersHolder, HistoricListRepository> {
    /**
     * The return type is inferred as the implementation class, which still satisfies the Function2
     * result type because an override may narrow its return type.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        HistoricListDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the HistoricListRepository through the definition above.
 */
internal fun historicListCreator(scope: Scope, parameters: ParametersHolder): HistoricListRepository =
    HistoricListRepositoryDefinition(scope, parameters)
