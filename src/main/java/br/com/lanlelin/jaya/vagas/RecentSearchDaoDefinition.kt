/*
 * Koin definition that gets RecentSearchDao from the AppDatabase already in the container instead
 * of creating a DAO itself.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentSearchDaoDefinition : Lambda<RecentSearchDao>(2), (Scope, ParametersHolder) -> RecentSearchDao {
    /**
     * Resolving AppDatabase here builds the database if no earlier lookup has done so.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecentSearchDao = scope
        .get<AppDatabase>().recentSearchDataDao()
}
