/*
 * Thin open wrapper over Firebase Analytics that logs a bundle under an event name and sets one
 * user property, and subclasses can override both calls.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

open class AnalyticsManager(
    private val context: Context
) {
    private val userKey = "userid";

    open fun sendFirebaseEvent(eventType: String, bundle: Bundle) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent(eventType, bundle)
    }

    open fun setUserProperty(property: String) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // The property is always stored under the fixed userid key.
        analytics.setUserProperty(userKey, property)
    }
}
