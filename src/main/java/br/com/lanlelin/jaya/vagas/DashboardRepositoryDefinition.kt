/*
 * Builds a DashboardRepository for Koin as a DashboardDataSourceImpl, resolving its network API
 * from the calling scope; the object below is the factory that the creator function delegates to.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.DashboardDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardRepositoryDefinition: Function2<Scope, ParametersHolder, DashboardRepository> {
    /**
     * Runtime parameters are unused, and scope.get() takes the type it looks up from the
     * networkApi constructor parameter.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        DashboardDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the DashboardRepository through the definition above.
 */
internal fun dashboardCreator(scope: Scope, parameters: ParametersHolder): DashboardRepository =
    DashboardRepositoryDefinition(scope, parameters)
