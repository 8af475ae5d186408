/*
 * Carries the device model for the device report. Moshi serializes it under the JSON key "nome",
 * and it is parcelled as one string.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class DeviceModelRequest(
    @field:Json(name = "nome")
    var deviceModel: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceModelRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceModelRequest {
            // Throws if the parcel held a null string, since the model is non-null.
            return DeviceModelRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceModelRequest?> {
            return arrayOfNulls(size)
        }
    }
}
