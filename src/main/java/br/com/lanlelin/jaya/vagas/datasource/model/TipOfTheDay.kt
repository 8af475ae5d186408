package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * Plain Moshi model that does not implement Parcelable. The "texto" field is a list of strings,
 * held here as description.
 */
class TipOfTheDay(
    @Json(name = "id")
    val idLink: String,
    @Json(name = "tempo_leitura")
    val readingTime: String,
    @Json(name = "foto")
    val photoUrl: String,
    @Json(name = "titulo")
    val title: String,
    @Json(name = "texto")
    val description: List<String>
)
