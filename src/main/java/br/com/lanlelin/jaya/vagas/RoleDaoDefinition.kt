/*
 * Koin definition that takes RoleDao from the container's AppDatabase, the same way
 * RecentSearchDaoDefinition gets its DAO.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoleDaoDefinition : Lambda<RoleDao>(2), (Scope, ParametersHolder) -> RoleDao {
    /**
     * This shares the single database instance with the other DAO.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoleDao = scope
        .get<AppDatabase>().roleDataDao()
}
