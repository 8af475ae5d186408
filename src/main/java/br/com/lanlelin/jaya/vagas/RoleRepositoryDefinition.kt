/*
 * Builds the RoleRepository as a RoleDataSourceImpl that takes a network API and a role DAO, both
 * from the resolving Koin scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.RoleDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoleRepositoryDefinition: Function2<Scope, ParametersHolder, RoleRepository> {
    /**
     * Parameters are ignored, and a missing definition for either dependency makes scope.get()
     * throw.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        RoleDataSourceImpl(
            networkApi = scope.get(),
            roleDao = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the RoleRepository through the definition above.
 */
internal fun roleCreator(scope: Scope, parameters: ParametersHolder): RoleRepository =
    RoleRepositoryDefinition(scope, parameters)
