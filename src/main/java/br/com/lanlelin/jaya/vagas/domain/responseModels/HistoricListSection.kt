/*
 * Holds the month and year strings that label one section header. It is Parcelable, with month
 * written first and year second.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import android.os.Parcel
import android.os.Parcelable

data class HistoricListSection(
    val month: String,
    val year: String
) : Parcelable {

    /**
     * Reads month, then year, in the same order writeToParcel writes them. If either side changes
     * its order, the two values come back swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(month)
        parcel.writeString(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoricListSection> {
        override fun createFromParcel(parcel: Parcel): HistoricListSection {
            return HistoricListSection(parcel)
        }

        override fun newArray(size: Int): Array<HistoricListSection?> {
            return arrayOfNulls(size)
        }
    }


}
