/*
 * Holds one saved job search, read from JSON by Moshi under the keys in the @Json annotations,
 * plus two UI flags that have no JSON key. It can be passed between Android components as a
 * Parcelable. The formatting helpers turn the search text, the place and the new-job count into
 * display strings, and getFilters copies the search into a Filter. writeToParcel and
 * CREATOR.createFromParcel share one hand-written layout: each nullable field starts with a 1/0
 * presence int and each list also carries its size, so both methods must keep the constructor's
 * field order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

class SavedSearch(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "texto")
    val input: String? = "",
    @field:Json(name = "localizacao")
    val place: Place? = Place(),
    @field:Json(name = "beneficios")
    val benefits: List<FilterType>? = listOf(),
    @field:Json(name = "areas")
    val areas: List<FilterType>? = listOf(),
    @field:Json(name = "niveis")
    val levels: List<FilterType>? = listOf(),
    @field:Json(name = "modelo_local_trabalho")
    val locals: List<FilterType>? = listOf(),
    @field:Json(name = "exclusiva_pcd")
    val isPCD: Boolean? = null,
    @field:Json(name = "programa_estagio_trainee")
    val isPET: Boolean? = null,
    @field:Json(name = "quantidade_de_vagas_novas")
    var newest: Int = 0,
    @field:Json(name = "fonte")
    var source: Int? = null,
    var deleteViewIsShowing: Boolean = false,
    var isEnable: Boolean = true,
): Parcelable {

    /**
     * Caps the badge text: 0 gives "", 42 gives "42" and 150 gives "99+"; a negative count also
     * falls to the else branch and gives "99+".
     */
    fun getNewestFormatted(): String =
        when (newest) {
            0 -> ""
            in 1..99 -> "$newest"
            else -> "99+"
        }

    /**
     * @return input or empty string
     */
    fun getInputKey(): String =
        input ?: ""

    /**
     * @return a pair of input and local value. When the input is empty, the local value
     * comes first; a missing second part is "".
     */
    fun savedSearchFormatted(): Pair<String, String> =
        when {
            // A null input counts as empty here, so the later branches, which use !!, run only
            // when input is non-null. Example: input null with place value "Recife" gives
            // ("Recife", ""), and input "android" with no place gives ("android", "").
            getInputKey().isEmpty() ->
                Pair(getLocalValue(), "")
            getLocalValue().isEmpty() ->
                Pair(input!!, "")
            else ->
                Pair(input!!, getLocalValue())
        }

    /**
     * @return place.placeKey or "" if it doesn't exist
     */
    fun getLocalKey(): String =
        place?.placeKey ?: ""

    /**
     * @return place.value or ""
     */
    private fun getLocalValue(): String =
        place?.value ?: ""

    /**
     * @return a [Filter] built from this search's input, local, lists and flags
     */
    fun getFilters(): Filter =
        Filter(
            getInputKey(),
            getLocalValue()
        ).apply {
            // Inside apply, the unqualified names resolve to the new Filter, so this@SavedSearch
            // is needed to read this search's own lists. A null list is skipped, leaving that
            // Filter list as its constructor built it.
            this@SavedSearch.benefits?.let { benefits.addAll(it) }
            this@SavedSearch.areas?.let{ areas.addAll(it) }
            this@SavedSearch.levels?.let{ levels.addAll(it) }
            this@SavedSearch.locals?.let{ locals.addAll(it) }
            // The nullable flags are copied unchanged, so null stays null in the Filter.
            isPCD = this@SavedSearch.isPCD
            isPET = this@SavedSearch.isPET
        }

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<SavedSearch> {

            // Reads values in exactly the order writeToParcel wrote them and passes them to the
            // constructor by position; any drift between the two methods shifts every later read.
            override fun createFromParcel(parcel: Parcel): SavedSearch {
                return SavedSearch(
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        Place.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        // The size written after the presence flag says how many FilterType
                        // records follow; the same pattern repeats for areas, levels and locals in
                        // constructor order.
                        val size: Int = parcel.readInt()
                        ArrayList<FilterType>(size).apply {
                            for (index in 0 until size) {
                                add(parcelableCreator<FilterType>().createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() !=  0) {
                        val size: Int = parcel.readInt()
                        ArrayList<FilterType>(size).apply {
                            for (index in 0 until size) {
                                add(parcelableCreator<FilterType>().createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() !=  0) {
                        val size: Int = parcel.readInt()
                        ArrayList<FilterType>(size).apply {
                            for (index in 0 until size) {
                                add(parcelableCreator<FilterType>().createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() !=  0) {
                        val size: Int = parcel.readInt()
                        ArrayList<FilterType>(size).apply {
                            for (index in 0 until size) {
                                add(parcelableCreator<FilterType>().createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() !=  0) {
                        // Nullable Booleans take two ints: presence first, then 1 or 0 for the
                        // value.
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    if (parcel.readInt() !=  0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SavedSearch?> = arrayOfNulls(size)

        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes every field in constructor order. Example: two benefits write 1, 2 and then both
     * items, while a null areas writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(input)
        if (place == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            place.writeToParcel(parcel, flags)
        }
        if (benefits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size: Int = benefits.size
            parcel.writeInt(size)
            for (index in 0 until size) benefits[index].writeToParcel(parcel, flags)
        }
        if (areas == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size: Int = areas.size
            parcel.writeInt(size)
            for (index in 0 until size) areas[index].writeToParcel(parcel, flags)
        }
        if (levels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size: Int = levels.size
            parcel.writeInt(size)
            for (index in 0 until size) levels[index].writeToParcel(parcel, flags)
        }
        if (locals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size: Int = locals.size
            parcel.writeInt(size)
            for (index in 0 until size) locals[index].writeToParcel(parcel, flags)
        }
        if (isPCD == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPCD) 1 else 0)
        }
        if (isPET == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPET) 1 else 0)
        }
        parcel.writeInt(newest)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because source is a var, so Kotlin cannot smart-cast it after the
            // null check.
            parcel.writeInt(source!!)
        }
        // The UI flags are parcelled too, so a restored instance keeps deleteViewIsShowing and
        // isEnable.
        parcel.writeInt(if (deleteViewIsShowing) 1 else 0)
        parcel.writeInt(if (isEnable) 1 else 0)
    }
}
