/*
 * Access to recent searches, ranked by updateDate.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.recents

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentSearchDao {
    @Query("DELETE FROM recent_search")
    fun deleteAll()

    /**
     * Returns at most five rows, newest updateDate first.
     */
    @Query("SELECT * FROM recent_search ORDER BY updateDate DESC LIMIT 5")
    fun getAllOrderByMostRecents(): List<RecentSearch>

    @Query("SELECT COUNT(*) from recent_search")
    fun countRecentSearch(): Int

    /**
     * Ascending order, so this is the row with the smallest updateDate, meaning the oldest.
     */
    @Query("SELECT * from recent_search ORDER BY updateDate LIMIT 1")
    fun getLastItem(): RecentSearch

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(recents: List<RecentSearch>)

    /**
     * REPLACE means searching the same role again overwrites its row and refreshes updateDate
     * instead of adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentSearch: RecentSearch)

    @Delete
    fun deleteItem(recentSearch: RecentSearch)
}
