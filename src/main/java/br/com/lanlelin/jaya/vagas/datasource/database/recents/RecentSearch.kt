/*
 * One row per role, because role is the primary key, with last-update timestamp.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.recents

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_search")
data class RecentSearch(
    @PrimaryKey(autoGenerate = false)
    var role: String,
    var local: String,
    var updateDate: Long
)
