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
     * Hash mixes value and isChecked, so two equal items can hash differently; hashed lookups may
     * miss matches found by equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
