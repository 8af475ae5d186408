/*
 * Event-type names that separate interaction from non-interaction logging.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

object AnalyticsEventType {
    const val NON_INTERACTION = "non_interaction"
    const val INTERACTION = "interaction"
}
