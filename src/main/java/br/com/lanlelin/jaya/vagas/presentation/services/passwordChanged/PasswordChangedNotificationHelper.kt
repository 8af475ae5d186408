/*
 * Stores one boolean in the app's default shared preferences that records whether a
 * password-changed notification is pending. A missing value reads as false, and writes are applied
 * asynchronously.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged

import android.content.Context

import androidx.preference.PreferenceManager

class PasswordChangedNotificationHelper {
    object Persistence {
        private const val HAS_NOTIFICATION = "passwordChangedNotification"
        @JvmStatic
        fun setNotification(context: Context, hasNotification: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .apply {
                    putBoolean(HAS_NOTIFICATION, hasNotification)
                    apply()
                }
        }

        fun hasNotification(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(HAS_NOTIFICATION, false)
        }

        /**
         * Resets the flag to false and returns true no matter whether the asynchronous write
         * persists.
         */
        fun clear(context: Context): Boolean {
            setNotification(context, false)
            return true
        }
    }
}
