/*
 * Promotion fields all default to empty, and AnalyticsPromotionEvent bundles every field except
 * type.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

data class Promotion(
    val type: String = "",
    val id: String = "",
    val name: String = "",
    val creativeName: String = "",
    val creativeSlot: String = "",
    val locationId: String = ""
)
