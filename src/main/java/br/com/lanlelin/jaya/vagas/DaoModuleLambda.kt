/*
 * Registers the database and its two DAOs as Koin singletons. Each DAO definition resolves
 * AppDatabase from the container, so one database instance backs both.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal object DaoModuleLambda : Lambda<Unit>(1), (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<AppDatabase>(definition = AppDatabaseDefinition)
        module.single<RecentSearchDao>(definition = RecentSearchDaoDefinition)
        // Each DAO is created once, on its first request, from the shared database.
        module.single<RoleDao>(definition = RoleDaoDefinition)
    }
}

internal fun daoModuleConfig(module: Module) = DaoModuleLambda(module)
