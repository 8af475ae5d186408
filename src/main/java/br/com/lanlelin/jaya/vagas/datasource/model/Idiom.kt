/*
 * Decodes a language entry with a numeric id and a description, and @Parcelize generates its
 * Parcelable code.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class Idiom(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "descricao")
    val description: String
        ) : Parcelable
