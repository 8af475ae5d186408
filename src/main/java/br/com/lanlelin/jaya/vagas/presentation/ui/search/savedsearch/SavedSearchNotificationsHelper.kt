/*
 * Keeps saved-search notification state in the app's default shared preferences: a boolean flag,
 * an optional integer source, and a list of notifications stored as one Moshi JSON string. Reads
 * parse that string back into a mutable ArrayList, and deletion rewrites the whole list. Every
 * write uses apply.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.content.Context
import androidx.preference.PreferenceManager
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearchNotification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object SavedSearchNotificationsHelper {
    /**
     * The setter and getter of the source value both use this key, so they must keep using the
     * same one.
     */
    private const val savedSearchSourceKey = "savedSearchSource"

    fun setHasNotifications(context: Context, hasNotifications: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
        prefs.putBoolean("hasNotifications", hasNotifications)
        prefs.apply()
    }

    fun hasNotifications(context: Context) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("hasNotifications", false)

    fun saveNotificationsList(
        context: Context,
        savedSearchNotificationList: List<SavedSearchNotification>
    ) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Moshi needs this parameterized type to build an adapter for the generic list;
        // transformJsonStrInList builds the same type so both directions match.
        val type = Types.newParameterizedType(List::class.java, SavedSearchNotification::class.java)
        val moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<List<SavedSearchNotification>> = moshi.adapter(type)

        val jsonList = adapter.toJson(savedSearchNotificationList)

        // The key is the class's fully qualified name, so moving or renaming
        // SavedSearchNotification leaves stored JSON unreachable.
        prefs.putString(SavedSearchNotification::class.java.name, jsonList)
        prefs.apply()
    }

    fun saveSavedSearchSource(context: Context, source: Int?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Removing the key makes getSavedSearchSource fall back to 17.
        if (source == null) {
            prefs.remove(savedSearchSourceKey)
            prefs.apply()
        } else {
            prefs.putInt(savedSearchSourceKey, source)
            prefs.apply()
        }
    }

    fun getSavedSearchSource(context: Context) =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(savedSearchSourceKey, 17)

    fun deleteItemVisible(context: Context, savedSearchId: Int) {
        val notificationList = getSavedSearchNotificationsList(context)
        notificationList?.firstOrNull { it.id == savedSearchId }?.let {
            notificationList.remove(it)
        }
        // If nothing was stored, this writes an empty JSON array, so later reads return an empty
        // list instead of null.
        val list: List<SavedSearchNotification> = notificationList?.toList() ?: emptyList()
        saveNotificationsList(context, list)
    }

    fun getSavedSearchNotificationsList(context: Context): ArrayList<SavedSearchNotification>? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val notifications =
            prefs.getString(SavedSearchNotification::class.java.name, null)
        return if (notifications != null) {
            val notificationsList = transformJsonStrInList(notifications)
            ArrayList(notificationsList)
        } else {
            null
        }
    }

    /**
     * True only when a stored list exists and holds at least one entry.
     */
    fun hasNewJobs(context: Context): Boolean {
        val list = getSavedSearchNotificationsList(context)
        if (list != null) {
            if (getSavedSearchNotificationsList(context)?.isNotEmpty() == true)
                return true
        }
        return false
    }

    fun transformJsonStrInList(notifications: String): List<SavedSearchNotification> {
        val type = Types.newParameterizedType(List::class.java, SavedSearchNotification::class.java)

        // A JSON literal null yields an empty list; malformed JSON makes Moshi throw to the
        // caller.
        return Moshi
            .Builder()
            .build()
            .adapter<List<SavedSearchNotification>>(type)
            .fromJson(notifications) ?: emptyList()
    }
}
