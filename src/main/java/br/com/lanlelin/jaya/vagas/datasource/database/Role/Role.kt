/*
 * Row of the local table, keyed by value, searched by valueClean.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.Role

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local")
data class Role(
    @PrimaryKey var value: String,
    var valueClean: String
)
