/*
 * Holds one recent search as its role text and location.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

data class RecentSearchRaw(
    @field:Json(name = "texto")
    val role: String,
    @field:Json(name="localizacao")
    val local: String,
)
