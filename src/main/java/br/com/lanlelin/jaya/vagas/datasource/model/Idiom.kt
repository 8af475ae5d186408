package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so constructor properties define the layout.
 */
@Parcelize
class Idiom(
    @Json(name = "id")
    val id: Int,
    @Json(name = "descricao")
    val description: String
        ) : Parcelable
