/*
 * Decodes a language check response: a nullable required-language flag and a list of languages.
 * The constructor defaults the list to an empty mutable list, and @Parcelize generates the
 * Parcelable code.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class IdiomsVerifyResponse(
    @field:Json(name = "idioma_obrigatorio")
    val requiredLanguage: Boolean?,
    @field:Json(name = "idiomas")
    val idiomsList: MutableList<Idiom> = mutableListOf()
) : Parcelable
