package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Intent

object IntentUtil {

    /**
     * True only when the intent carries an extra under every one of the keys.
     */
    fun hasAll(intent: Intent?, vararg keys: String): Boolean {
        if (intent == null) {
            return false
        }
        // With no keys, all() is true, so any non-null intent passes.
        return keys.all { intent.hasExtra(it) }
    }
}
