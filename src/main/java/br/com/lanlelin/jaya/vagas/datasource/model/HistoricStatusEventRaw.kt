/*
 * Decodes one application status event: an event id and a date string that may be absent.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

data class HistoricStatusEventRaw(
    @field:Json(name = "evento")
    val eventId: String,
    @field:Json(name = "data")
    val date: String?
)
