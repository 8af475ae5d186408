/*
 * Carries one benefit entry that Moshi parses from JSON and passes between Android components as a
 * Parcelable. It writes its two strings and rebuilds them in the same order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Beneficit(
    @field:Json(name = "nome")
    val categoryName: String,
    @field:Json(name = "icone")
    val imageUrl: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Beneficit> = Creator()
    }

    class Creator : Parcelable.Creator<Beneficit> {
        /**
         * Reads the fields in the order writeToParcel wrote them; a null string fails at the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = Beneficit(
            categoryName = parcel.readString()!!,
            imageUrl = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Beneficit>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryName)
        out.writeString(imageUrl)
    }
}
