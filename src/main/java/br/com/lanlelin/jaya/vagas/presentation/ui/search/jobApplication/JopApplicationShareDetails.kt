/*
 * Carries a job's id, role and city across Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: id, role, city.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.os.Parcel
import android.os.Parcelable

class JopApplicationShareDetails(var id: String = "",
                                 var role: String = "",
                                 var city: String = ""): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(role)
        parcel.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<JopApplicationShareDetails> {
        override fun createFromParcel(parcel: Parcel): JopApplicationShareDetails {
            // The properties are non-null Strings written with writeString, so these reads return
            // non-null values in the same order.
            return JopApplicationShareDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<JopApplicationShareDetails?> {
            return arrayOfNulls(size)
        }
    }

}
