/*
 * Non-interaction event kinds: error, success and organic.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsNonInteractionType {
    ERROR, SUCCESS, ORGANIC
}
