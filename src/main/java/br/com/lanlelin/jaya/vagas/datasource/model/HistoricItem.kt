/*
 * Holds one job application history entry decoded by Moshi from JSON and implements Parcelable by
 * hand so it can travel between Android components. The secondary constructor reads values in
 * exactly the order writeToParcel writes them, and CREATOR sends unparceling through that
 * constructor.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class HistoricItem(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "nome_empresa")
    val companyName: String,
    @field:Json(name = "nome_cargo")
    val roleName: String,
    @field:Json(name = "logo_empresa")
    val companyPicture: String?,
    @field:Json(name = "visualizado")
    val isVisible: Boolean,
    @field:Json(name = "encerrado")
    val isClosed: Boolean,
    ) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order: an int, three strings, then two bytes. A null
     * company or role name comes back as an empty string, while a null picture stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(companyName)
        parcel.writeString(roleName)
        parcel.writeString(companyPicture)
        // Booleans are stored as one byte each, 1 or 0, and any nonzero byte is read back as true.
        parcel.writeByte(if (isVisible) 1 else 0)
        parcel.writeByte(if (isClosed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoricItem> {
        override fun createFromParcel(parcel: Parcel): HistoricItem {
            return HistoricItem(parcel)
        }

        override fun newArray(size: Int): Array<HistoricItem?> {
            return arrayOfNulls(size)
        }
    }

}
