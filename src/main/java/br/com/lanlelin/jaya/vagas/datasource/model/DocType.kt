/*
 * Describes a document type by its id, name and countryId, parsed from JSON and parcelled as int,
 * string, int. toString returns only the name, so anything that prints a DocType through toString
 * shows just the name.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

class DocType(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "nome")
    val name: String,
    @field:Json(name = "pais_id")
    val countryId: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocType> = Creator()
    }

    class Creator : Parcelable.Creator<DocType> {
        /**
         * The positional arguments follow the write order of id, name, countryId.
         */
        override fun createFromParcel(parcel: Parcel) =
            DocType(parcel.readInt(), parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<DocType>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(countryId)
    }

    override fun toString() = name
}
