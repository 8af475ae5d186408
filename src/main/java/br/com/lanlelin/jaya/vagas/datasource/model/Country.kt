package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * A country of the register form; DocType.countryId points at its id.
 */
class Country(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "nome")
    val name: String
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable lookup finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }

    class Creator : Parcelable.Creator<Country> {
        /**
         * Positional reads follow writeToParcel: id, then name.
         */
        override fun createFromParcel(parcel: Parcel) =
            Country(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel. name is never null here, so the read's !! holds.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    /**
     * Returns only the name, so the spinner shows it as the chosen label.
     */
    override fun toString() = name
}
