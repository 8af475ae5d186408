/*
 * Moshi-mapped tip with four strings plus a list of text strings; unlike its neighbours it is not
 * Parcelable.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class TipOfTheDay(
    @field:Json(name = "id")
    val idLink: String,
    @field:Json(name = "tempo_leitura")
    val readingTime: String,
    @field:Json(name = "foto")
    val photoUrl: String,
    @field:Json(name = "titulo")
    val title: String,
    @field:Json(name = "texto")
    val description: List<String>
)
