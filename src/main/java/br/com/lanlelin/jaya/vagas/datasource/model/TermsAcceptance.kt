/*
 * Wraps a TermsAcceptanceItem under the JSON key "termo_de_aceite". Its parcel form adds nothing
 * of its own and hands both directions to the nested item, so the layout is that item's single
 * int.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class TermsAcceptance(
    @field:Json(name = "termo_de_aceite")
    val termsAcceptance: TermsAcceptanceItem
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        termsAcceptance.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<TermsAcceptance> {
        override fun createFromParcel(parcel: Parcel): TermsAcceptance {
            // Reads through the item's CREATOR at the current parcel position, mirroring the
            // delegated write; no presence marker exists, so the item is always expected.
            return TermsAcceptance(TermsAcceptanceItem.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TermsAcceptance?> {
            return arrayOfNulls(size)
        }
    }
}
