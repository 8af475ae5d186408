/*
 * Queries and writes for the local table of roles.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.Role

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoleDao {

    /**
     * Matches with SQL LIKE, so the caller must put any % or _ wildcards inside input; results are
     * sorted by valueClean.
     */
    @Query("SELECT * FROM local where valueClean like :input ORDER BY valueClean")
    fun search(input: String): List<Role>

    @Query("DELETE FROM local")
    fun deleteAll()

    @Query("SELECT * FROM local")
    fun getAll(): List<Role>

    @Query("SELECT COUNT(*) from local")
    fun getCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(roles: List<Role>)

    /**
     * Uses Room's default abort strategy, so inserting an existing value fails instead of
     * replacing it.
     */
    @Insert
    fun insert(role: Role)
}
