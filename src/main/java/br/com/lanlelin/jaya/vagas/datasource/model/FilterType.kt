package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json

@Parcelize
class FilterType(@field:Json(name = "id") val id: String, @field:Json(name = "valor") val value: String, var isChecked: Boolean = false) : Parcelable {

    // Compared by id only, ignoring case.
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            else -> this.id.equals((other as FilterType).id, true)
        }
    }

    /**
     * Hash uses only the case-folded id, so items that are equal always hash the same.
     */
    override fun hashCode(): Int {
        return id.map { Character.toLowerCase(Character.toUpperCase(it)) }.hashCode()
    }
}
