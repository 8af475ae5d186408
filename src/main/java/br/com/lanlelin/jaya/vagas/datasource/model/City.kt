/*
 * Holds a city name and description that Moshi maps from JSON, and is parcelled as two strings
 * that are written and read back in the same order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

class City(
    @field:Json(name = "nome")
    var name: String,
    @field:Json(name = "descricao")
    var description: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<City> {
        /**
         * Field order must match writeToParcel; swapping these lines would exchange name and
         * description without any error.
         */
        override fun createFromParcel(parcel: Parcel) = City(
            name = parcel.readString()!!,
            description = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<City>(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
    }
}
