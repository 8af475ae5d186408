/*
 * Groups five lists of FilterType options parsed from JSON, each defaulting to an empty list. It
 * parcels them in a fixed order: benefits, areas, locals, hiringTypes, levels. Both writeToParcel
 * and the Creator go through the private list helpers, which frame each list with its size.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

class Facets(
    @field:Json(name = "beneficios")
    val benefits: List<FilterType> = ArrayList(),
    @field:Json(name = "areas")
    val areas: List<FilterType> = ArrayList(),
    @field:Json(name = "modelo_local_trabalho")
    val locals: List<FilterType> = ArrayList(),
    @field:Json(name = "modelo_contratual")
    val hiringTypes: List<FilterType> = ArrayList(),
    @field:Json(name = "niveis")
    val levels: List<FilterType> = ArrayList(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Facets> = Creator()
    }

    class Creator : Parcelable.Creator<Facets> {

        override fun createFromParcel(parcel: Parcel) = Facets(
            benefits = parcel.readFilterTypeList(),
            areas = parcel.readFilterTypeList(),
            locals = parcel.readFilterTypeList(),
            hiringTypes = parcel.readFilterTypeList(),
            levels = parcel.readFilterTypeList(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Facets>(size)
    }

    /**
     * hiringTypes is not checked, so a Facets whose only options are hiring types still counts as
     * empty.
     */
    fun isEmpty() =
        areas.isEmpty() && levels.isEmpty() && locals.isEmpty() && benefits.isEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFilterTypeList(benefits, flags)
        out.writeFilterTypeList(areas, flags)
        out.writeFilterTypeList(locals, flags)
        out.writeFilterTypeList(hiringTypes, flags)
        out.writeFilterTypeList(levels, flags)
    }
}

// Lists are stored as their size followed by each item's own parcel data.
private fun Parcel.readFilterTypeList(): List<FilterType> {
    // The size written by writeFilterTypeList decides how many items are read; an empty list gives
    // 0, and the loop does not run.
    val size = readInt()
    val list = ArrayList<FilterType>(size)
    for (i in 0 until size) {
        // Each item is rebuilt through the creator that parcelableCreator finds for FilterType.
        list.add(parcelableCreator<FilterType>().createFromParcel(this))
    }
    return list
}

private fun Parcel.writeFilterTypeList(list: List<FilterType>, flags: Int) {
    writeInt(list.size)
    for (type in list) {
        type.writeToParcel(this, flags)
    }
}
