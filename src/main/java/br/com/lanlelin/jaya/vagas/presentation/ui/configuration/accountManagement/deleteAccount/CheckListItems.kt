/*
 * Holds one checklist entry, an id and value plus a mutable checked flag, and writes it to and
 * reads it back from a `Parcel` as three ints, with the flag stored as 1 or 0.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.os.Parcel
import android.os.Parcelable

class CheckListItems(
    val id: Int,
    val value: Int,
    var checked: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckListItems?> {
            // Reads the ints in the same order that `writeToParcel` writes them; any nonzero third
            // int comes back as checked.
            override fun createFromParcel(parcel: Parcel) =
                CheckListItems(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<CheckListItems?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(value)
        parcel.writeInt(if (checked) 1 else 0)
    }
}
