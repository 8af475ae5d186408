@file:JvmName("MigrationsKt")

package br.com.lanlelin.jaya.vagas.datasource.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moving from version 2 to 3 drops the "local" table and creates it again empty, so its rows are
 * lost and must be reloaded afterwards.
 */
val MIGRATION_2_3: Migration = object : Migration(
    2,
    3
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE local")
        database.execSQL("CREATE TABLE IF NOT EXISTS `local` (`value` TEXT NOT NULL, `valueClean` TEXT NOT NULL, PRIMARY KEY(`value`))")
    }
}
