/*
 * Koin factory for HistoricStatusRepository: invoke creates a HistoricStatusDataSourceImpl and
 * fills its single dependency, the network API, from the scope that the container passes in.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricStatusDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HistoricStatusRepositoryDefinition: Function2<Scope, ParametersHolder, HistoricStatusRepository> {
    /**
     * Nothing is read from parameters, so values passed at injection time have no effect on the
     * built instance.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        HistoricStatusDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the HistoricStatusRepository through the definition above.
 */
internal fun historicStatusCreator(scope: Scope, parameters: ParametersHolder): HistoricStatusRepository =
    HistoricStatusRepositoryDefinition(scope, parameters)
