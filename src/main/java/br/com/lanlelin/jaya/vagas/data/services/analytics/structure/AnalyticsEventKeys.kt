/*
 * Bundle keys under which AnalyticsEvent stores its fields. SCREEN_NAME matches
 * AnalyticsScreenView.key.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsEventKeys(val keyValue: String) {
    EVENT_CATEGORY("event_category"),
    EVENT_ACTION("event_action"),
    EVENT_LABEL("event_label"),
    EVENT_VALUE("event_value"),
    SCREEN_NAME("screen_name"),
    EVENT_DEBUG("is_debug")
}
