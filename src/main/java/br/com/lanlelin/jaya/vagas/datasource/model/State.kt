/*
 * Holds a state's name and abbreviation, read from the JSON keys "nome" and "sigla", and parcels
 * them as two strings.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class State (
    @field:Json(name = "nome")
    var name: String,
    @field:Json(name = "sigla")
    var uf: String
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<State> {

            // Reads name before uf to match writeToParcel; !! throws on a null string, which the
            // non-null properties never write.
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    name = parcel.readString()!!,
                    uf = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(uf)
    }

}
