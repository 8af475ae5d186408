/*
 * Keeps one boolean in the app's default shared preferences that records whether an
 * account-deleted notice is pending. Persistence writes the flag, reads it back with false as the
 * default when it was never written, and clears it by writing false.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.accountDeleted

import android.content.Context

import androidx.preference.PreferenceManager

class AccountDeletedNotificationHelper {

    object Persistence {

        private const val HAS_NOTIFICATION = "accountDeletedNotification"

        @JvmStatic
        fun setNotification(context: Context, hasNotification: Boolean) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = sharedPreferences.edit()
            editor.putBoolean(HAS_NOTIFICATION, hasNotification)
            editor.apply()
        }

        fun hasNotification(context: Context): Boolean {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return sharedPreferences.getBoolean(HAS_NOTIFICATION, false)
        }

        /**
         * Stores false instead of removing the key, so hasNotification reads false either way; the
         * result is true on every call.
         */
        fun clear(context: Context): Boolean {
            setNotification(context, false)
            return true
        }
    }
}
