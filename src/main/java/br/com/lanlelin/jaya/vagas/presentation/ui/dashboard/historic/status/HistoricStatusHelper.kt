/*
 * Persists one Int id in the app's default SharedPreferences under a single key and reads it back.
 * A stored 0, which is also the default when nothing is stored, counts as no pending notification.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class HistoricStatusHelper {
    companion object {
        const val HISTORIC_ID_BUNDLE = "historicIdStored"
        fun saveHistoricStatusId(context: Context, historicId: Int) {
            val prefs: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.putInt(HISTORIC_ID_BUNDLE, historicId)
            // apply writes asynchronously, so this returns before the value reaches disk.
            editor.apply()
        }

        fun getHistoricStatus(context: Context): Int {
            val prefs: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt(HISTORIC_ID_BUNDLE, 0)
        }

        fun hasPendingNotification(context: Context): Boolean {
            return getHistoricStatus(context) != 0
        }
    }
}
