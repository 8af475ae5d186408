/*
 * Holds an id and a count, read from the JSON keys "id" and "quantidade", and parcels them as two
 * ints.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class SavedSearchNotification(
    @field:Json(name = "id")
    var id: Int = 0,
    @field:Json(name = "quantidade")
    var count: Int = 0
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<SavedSearchNotification> {

            override fun createFromParcel(parcel: Parcel): SavedSearchNotification {
                return SavedSearchNotification(
                    id = parcel.readInt(),
                    count = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SavedSearchNotification?>  = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel, which reads id first and count second; both default
     * to 0 when built without arguments.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(count)
    }

}
