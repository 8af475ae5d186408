/*
 * Represents a user as Moshi maps it from JSON and as it travels between Android components in a
 * Parcel. The picture is kept nullable in _picture and exposed through getPicture, which gives an
 * empty string in place of null, and through setPicture. writeToParcel and createFromParcel must
 * keep the seven fields in the same order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class User(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "identidade")
    val identity: String,
    @field:Json(name = "nome")
    val name: String,
    @field:Json(name = "foto")
    var _picture: String?,
    @field:Json(name = "token")
    val token: String,
    @field:Json(name = "minimo_preenchido")
    val cvCompleted: Boolean = false,
    var email: String
) : Parcelable {

    /**
     * Callers get "" instead of null when no picture is set.
     */
    fun getPicture() = _picture ?: ""
    fun setPicture(value: String) {
        _picture = value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(identity)
        parcel.writeString(name)
        parcel.writeString(_picture)
        parcel.writeString(token)
        // The boolean travels as an int; the reader maps any nonzero value back to true.
        parcel.writeInt(if (cvCompleted) 1 else 0)
        parcel.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Only the picture is read without !!, since it alone may have been written as null; a
            // null in any other string slot throws here.
            return User(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
