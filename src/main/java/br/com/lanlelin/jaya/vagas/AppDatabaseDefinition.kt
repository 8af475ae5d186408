/*
 * Koin factory that builds the Room database file vagas-db from the Context found in the calling
 * scope.
 */
package br.com.lanlelin.jaya.vagas

import android.content.Context
import androidx.room.Room
import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppDatabaseDefinition : Lambda<AppDatabase>(2), (Scope, ParametersHolder) -> AppDatabase {
    /**
     * If the schema version changes and no migration matches, Room drops and recreates all tables.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDatabase = Room.databaseBuilder(
        scope.get<Context>(Context::class),
        AppDatabase::class.java, "vagas-db"
    ).fallbackToDestructiveMigration().build()
}
