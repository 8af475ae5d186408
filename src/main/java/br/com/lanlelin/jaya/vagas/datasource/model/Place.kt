/*
 * Holds a location entry as its id key and display value, and makes it Parcelable. The Parcel
 * constructor reads the two strings in the same order writeToParcel writes them. Both default to
 * empty strings, and reading throws if either slot holds null.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Place(
    @field:Json(name = "id")
    var placeKey: String = "",
    @field:Json(name = "valor")
    var value: String = ""
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(placeKey)
            writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel): Place {
            return Place(parcel)
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }
}
