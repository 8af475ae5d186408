/*
 * Models a job search filter that can be passed between Android components as a Parcelable. It
 * holds free-text input, place, sort order, five lists of selectable FilterType options and two
 * optional flags. The id getters flatten each option list into its ids, converting areas and
 * levels to Long. isEmpty and equals look only at the option lists and the flags.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Filter(
    var input: String = "",
    var place: String = "",
    var searchOrder: SearchOrder = SearchOrder(),
    var benefits: ArrayList<FilterType> = arrayListOf(),
    var areas: ArrayList<FilterType> = arrayListOf(),
    var levels: ArrayList<FilterType> = arrayListOf(),
    var locals: ArrayList<FilterType> = arrayListOf(),
    var hiringTypes: ArrayList<FilterType> = arrayListOf(),
    var isPCD: Boolean? = null,
    var isPET : Boolean? = null
) : Parcelable {

    /**
     * Collects ids in list order and keeps duplicates.
     */
    fun getBenefitsIds() : List<String> {
        return arrayListOf<String>().apply {
            benefits.forEach { add(it.id) }
        }
    }

    /**
     * Each id must parse as a Long, or toLong throws NumberFormatException; getLevelsIds works the
     * same way.
     */
    fun getAreasIds() : List<Long> {
        return arrayListOf<Long>().apply {
            areas.forEach { add(it.id.toLong()) }
        }
    }

    fun getLevelsIds() : List<Long> {
        return arrayListOf<Long>().apply {
            levels.forEach { add(it.id.toLong()) }
        }
    }

    fun getLocalsIds() : List<String> {
        return arrayListOf<String>().apply {
            locals.forEach { add(it.id) }
        }
    }

    fun getHiringTypesIds() : List<String> {
        return arrayListOf<String>().apply {
            hiringTypes.forEach { add(it.id) }
        }
    }

    /**
     * Text input, place and searchOrder are ignored, so a filter with only a typed query still
     * counts as empty.
     */
    fun isEmpty() : Boolean {
        return areas.isEmpty() && levels.isEmpty() && locals.isEmpty() && benefits.isEmpty() && hiringTypes.isEmpty() && isPET == null && isPCD == null
    }

    // Equal when every list holds the same ids (an id found only once means a mismatch)
    // and the PCD/PET flags match; input, place and order are not compared.
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            // Ids are grouped with exact case, unlike FilterType.equals. For example, areas [1, 2]
            // against [1] leaves group 2 with one entry, so the result is false. Areas [1, 1]
            // against [] gives one group of two entries and passes this check.
            this.areas
                .plus((other as Filter).areas)
                .groupBy { it.id }
                .filter { it.value.size == 1 }
                .isNotEmpty() -> false
            this.levels.plus((other as Filter).levels).groupBy { it.id }
                .filter { it.value.size == 1}
                .isNotEmpty() -> false
            this.locals.plus((other as Filter).locals).groupBy { it.id }
                .filter { it.value.size == 1 }
                .isNotEmpty() -> false
            this.benefits.plus((other as Filter).benefits).groupBy { it.id }
                .filter { it.value.size == 1 }
                .isNotEmpty() -> false
            this.hiringTypes.plus((other as Filter).hiringTypes).groupBy { it.id }
                .filter { it.value.size == 1 }
                .isNotEmpty() -> false
            this.isPCD != (other as Filter).isPCD -> false
            this.isPET != (other as Filter).isPET -> false
            else -> true
        }
    }
}
