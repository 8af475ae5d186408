/*
 * Extends the user shape with mutable fields and a nullable TermAcceptanceList, mapped by Moshi
 * and parcelled for Android. Whether the term was accepted depends only on whether that nested
 * object is present. The parcel layout follows User's but adds a presence flag and the nested
 * fields before email, so the writer and reader must change together.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class UserData(
    @field:Json(name = "id")
    var id: Int,
    @field:Json(name = "identidade")
    var identity: String,
    @field:Json(name = "nome")
    var name: String,
    @field:Json(name = "foto")
    var _picture: String?,
    @field:Json(name = "token")
    var token: String,
    @field:Json(name = "minimo_preenchido")
    var cvCompleted: Boolean = false,
    @field:Json(name = "termo_de_aceite")
    val termAcceptance: TermAcceptanceList?,
    var email: String
) : Parcelable {

    fun getPicture() = _picture ?: ""
    fun setPicture(value: String) {
        _picture = value
    }

    /**
     * A null termAcceptance counts as not accepted; this check and termWasAccepted always give
     * opposite answers.
     */
    fun termWasNotAccepted() = termAcceptance == null

    fun termWasAccepted() = termAcceptance != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(identity)
        parcel.writeString(name)
        parcel.writeString(_picture)
        parcel.writeString(token)
        parcel.writeInt(if (cvCompleted) 1 else 0)
        // A 0 or 1 marker comes before the nested fields. For example, a present object writes 1
        // and then its four strings, so the reader knows whether to consume them.
        if (termAcceptance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            termAcceptance.writeToParcel(parcel, flags)
        }
        // email comes last in both writer and reader, after the optional block, so the optional
        // fields must not be moved past it.
        parcel.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // Reached only when the marker read above is nonzero; it consumes the four
                    // strings in the order TermAcceptanceList wrote them.
                    TermAcceptanceList.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }
}
