/*
 * Category and action strings for the non-interaction event sent by the hiring-type filter.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class HiringTypeEvents(val value: String) {
  EVENT_CATEGORY("tipo_de_contratacao"),
  EVENT_ACTION("filtro:coleta_tipo_de_contratacao")
}
