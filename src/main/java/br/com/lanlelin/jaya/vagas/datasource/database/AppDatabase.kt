/*
 * Room database at schema version 3 with two tables: roles, stored in the table named local, and
 * recent searches. Each abstract accessor returns the DAO that Room generates. MIGRATION_2_3
 * rebuilds the local table when moving to this version.
 */
package br.com.lanlelin.jaya.vagas.datasource.database

import androidx.room.Database
import androidx.room.RoomDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao

@Database(entities = [Role::class, RecentSearch::class], version = 3)
abstract class AppDatabase: RoomDatabase() {

    abstract fun roleDataDao(): RoleDao
    abstract fun recentSearchDataDao(): RecentSearchDao
}
