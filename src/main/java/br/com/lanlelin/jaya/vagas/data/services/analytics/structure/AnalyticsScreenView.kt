/*
 * Screen-view key and event name, with the key matching AnalyticsEventKeys.SCREEN_NAME.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

object AnalyticsScreenView {
    const val key = "screen_name"
    const val value = "screenview"
}
