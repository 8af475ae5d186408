/*
 * Wraps one boolean from the JSON key "aceito" and makes it Parcelable. The flag is stored as an
 * int: 1 for true, 0 for false.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Terms(
    @field:Json(name = "aceito")
   val accept:Boolean
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (accept) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(parcel: Parcel): Terms {
            // Any nonzero int reads back as true, matching the 1 or 0 written above.
            return Terms(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Terms?> {
            return arrayOfNulls(size)
        }
    }
}
