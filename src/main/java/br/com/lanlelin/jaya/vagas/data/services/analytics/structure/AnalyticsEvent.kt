/*
 * Carries one event's text fields and a numeric value, and turns them into a Bundle for logging.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Bundle

class AnalyticsEvent(
    val category: String = "",
    var action: String = "",
    var label: String = "",
    val value: Long = 0L,
    val name: String = ""
) {
    /**
     * Rebuilt on each read. Empty strings are left out, but the value is always written, so an
     * onClickSearch event gives four strings plus event_value 0.
     */
    val bundle: Bundle
        get() {
            val bundle = Bundle()
            if (category.isNotEmpty())
                bundle.putString(AnalyticsEventKeys.EVENT_CATEGORY.keyValue, category)
            if (action.isNotEmpty()) bundle.putString(AnalyticsEventKeys.EVENT_ACTION.keyValue, action)
            if (label.isNotEmpty()) bundle.putString(AnalyticsEventKeys.EVENT_LABEL.keyValue, label)
            if (name.isNotEmpty()) bundle.putString(AnalyticsEventKeys.SCREEN_NAME.keyValue, name)
            bundle.putLong(AnalyticsEventKeys.EVENT_VALUE.keyValue, value)
            return bundle
        }
}
