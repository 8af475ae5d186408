/*
 * Holds four strings that Moshi reads from JSON through field annotations, and makes them
 * Parcelable so Android components can pass them around. writeToParcel and createFromParcel must
 * use the same order (email, ip, date, type), because a Parcel is read back in the order it was
 * written.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class TermAcceptanceList(
    @field:Json(name = "email")
    val email: String,
    @field:Json(name = "ip")
    val ip: String,
    @field:Json(name = "data")
    val date: String,
    @field:Json(name = "tipo")
    val type: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(ip)
        parcel.writeString(date)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<TermAcceptanceList> {
        override fun createFromParcel(parcel: Parcel): TermAcceptanceList {
            // Each readString()!! throws if the stored value was null, so every field must be
            // non-null when it is written.
            return TermAcceptanceList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TermAcceptanceList?> {
            return arrayOfNulls(size)
        }
    }
}
