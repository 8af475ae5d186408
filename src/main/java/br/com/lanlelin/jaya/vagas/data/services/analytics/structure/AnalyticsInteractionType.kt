/*
 * Interaction kinds passed alongside events, each value being its logged text.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsInteractionType(val value: String) {
    CLICK("clicou"), SWIPE("swipe"), IDIOM("")
}
