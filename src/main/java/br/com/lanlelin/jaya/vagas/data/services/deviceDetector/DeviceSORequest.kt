/*
 * Holds the operating system name and version for the device report, which Moshi maps to "nome"
 * and "versao".
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class DeviceSORequest(
    @field:Json(name = "nome")
    var soName: String,
    @field:Json(name = "versao")
    var soVersion: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(soName)
        parcel.writeString(soVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceSORequest> {
        override fun createFromParcel(parcel: Parcel): DeviceSORequest {
            // Reads the values in the order writeToParcel wrote them, soName then soVersion.
            // Swapping either side swaps the fields, and a null string throws.
            return DeviceSORequest(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceSORequest?> {
            return arrayOfNulls(size)
        }
    }
}
