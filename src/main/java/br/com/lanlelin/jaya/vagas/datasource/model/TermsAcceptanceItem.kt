/*
 * Carries one boolean from the JSON key "aceito" and parcels it as a single int. createFromParcel
 * treats any nonzero value as true, so a written 1 comes back as true.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class TermsAcceptanceItem(
    @field:Json(name = "aceito")
    val accept: Boolean
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (accept) 1 else 0)
    }

    companion object CREATOR:Parcelable.Creator<TermsAcceptanceItem> {
        override fun createFromParcel(parcel: Parcel): TermsAcceptanceItem {
            return TermsAcceptanceItem(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TermsAcceptanceItem?> {
            return arrayOfNulls(size)
        }
    }

}
