/*
 * Holds an access token, its expiry value and the token type read from JSON, and parcels the three
 * strings in that order. token() prefixes the raw token with "Bearer ".
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

open class Session (
    @field:Json(name = "access_token")
    val _token: String,
    @field:Json(name = "expires_in")
    val date: String,
    @field:Json(name = "token_type")
    val type: String
): Parcelable {

    /**
     * Example: a raw token "abc" gives "Bearer abc"; the type field is not consulted.
     */
    fun token(): String = "Bearer $_token"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_token)
        parcel.writeString(date)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<Session> {

            // Reads the three strings in the order writeToParcel wrote them; !! throws on a null
            // string, which the non-null properties never write.
            override fun createFromParcel(parcel: Parcel): Session {
                return Session(
                    _token = parcel.readString()!!,
                    date = parcel.readString()!!,
                    type = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)

        }
    }

    inner class OffSession(token: String, date: String, type: String):
        Session(token, date, type)

}
