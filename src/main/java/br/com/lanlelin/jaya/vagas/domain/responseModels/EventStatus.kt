/*
 * Carries one event's status type, an active flag and an optional update date. It is made
 * Parcelable by writing the enum by name, then the flag as a byte, then the date as a string.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import android.os.Parcel
import android.os.Parcelable

data class EventStatus(
    val eventId: EventStatusType,
    val isActive: Boolean,
    val updateDate: String? = ""
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them. valueOf throws if the
     * stored name matches no EventStatusType constant.
     */
    constructor(parcel: Parcel) : this(
        EventStatusType.valueOf(parcel.readString()!!),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId.name)
        // True is written as 1 and false as 0, and reading treats any non-zero byte as true.
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeString(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventStatus> {
        override fun createFromParcel(parcel: Parcel): EventStatus {
            return EventStatus(parcel)
        }

        override fun newArray(size: Int): Array<EventStatus?> {
            return arrayOfNulls(size)
        }
    }
}
