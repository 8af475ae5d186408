/*
 * Carries registration data whose field names Moshi maps to the Portuguese JSON keys in the
 * annotations, and lets that data travel between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them back in that same
 * sequence. Any field that is added, removed or reordered must therefore change in both places
 * together. Nested Documents and Terms objects are written inline through their own writeToParcel
 * and rebuilt through their creators.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class RegisterRequest (
        @field:Json(name = "identidade") var identity: String,
        @field:Json(name = "nome") var name: String,
        @field:Json(name = "data_de_nascimento") var dtBirthday: String,
        @field:Json(name = "cpf") var personalId: String?,
        @field:Json(name = "idioma_cv") var language: Int,
        @field:Json(name = "email") var email: String,
        @field:Json(name = "senha") var password: String,
        @field:Json(name = "documentos") var documents: Documents?,
        @field:Json(name = "termo_de_aceite") var terms: Terms?,
        @field:Json(name = "confirma_duplicado") var isForced: Boolean,
        @field:Json(name = "fonte") var source: Int?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so this sequence must match the constructor arguments in
     * createFromParcel exactly, or every later value shifts. personalId may be null because
     * writeString accepts null and readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.identity)
        parcel.writeString(this.name)
        parcel.writeString(this.dtBirthday)
        parcel.writeString(this.personalId)
        parcel.writeInt(this.language)
        parcel.writeString(this.email)
        parcel.writeString(this.password)
        // A nullable object gets an int flag before its data. A 0 means nothing follows, and a 1
        // means the object's own fields follow immediately.
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            documents?.writeToParcel(parcel, flags)
        }
        if (terms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            terms?.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (this.isForced) 1 else 0)
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value follows its flag, so a present source of 7 is written as 1 and then 7.
            parcel.writeInt(source!!)
        }
    }

    /**
     * Holds a country, a type and a number, which are written as two ints and a string.
     */
    class Documents(
            @field:Json(name = "pais")val countryId: Int,
            @field:Json(name = "tipo") val type: Int,
            @field:Json(name = "numero") val number: String) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.countryId)
            parcel.writeInt(this.type)
            parcel.writeString(this.number)
        }

        companion object CREATOR : Parcelable.Creator<Documents> {
            override fun createFromParcel(parcel: Parcel): Documents {
                // Reads the fields in the sequence writeToParcel wrote them: countryId, type, then
                // number. The !! throws a NullPointerException if the number string read is null.
                return Documents(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Documents?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RegisterRequest> {
        /**
         * Kotlin evaluates arguments left to right, which keeps each read aligned with the
         * matching write. The !! on identity, name, birth date, email and password throws if a
         * null string is read for any of them.
         */
        override fun createFromParcel(parcel: Parcel): RegisterRequest {
            // Nullable members are preceded by a presence flag (0 = absent)
            return RegisterRequest(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Documents.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Terms.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<RegisterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
