/*
 * Models one job listing under the JSON keys of its payload and lets Android pass it between
 * components as a Parcelable. Moshi fills the properties from those keys. writeToParcel and the
 * private Parcel constructor write and read the same fields in one fixed order, with the nested
 * salary near the end. Any field added, removed or reordered must change both sides together, or
 * later reads shift onto the wrong values.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchRaw(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "cargo")
    val role: String,
    @field:Json(name = "hierarquia")
    val hierarchy: String,
    @field:Json(name = "nome_da_empresa")
    val company: String,
    @field:Json(name = "logo_empresa")
    val companyPicture: String?,
    @field:Json(name = "cidade")
    val city: String,
    @field:Json(name = "local")
    val local: String,
    @field:Json(name = "data_de_publicacao")
    val dtCreated: String,
    @field:Json(name = "exclusiva_para_deficiente")
    val pcd: Boolean,
    @field:Json(name = "permite_candidatura_mobile")
    val mobile: Boolean,
    @field:Json(name = "prc")
    val prc: Boolean,
    @field:Json(name = "ja_se_candidatou")
    val isCandidated: Boolean,
    @field:Json(name = "modelo_local_trabalho")
    val localDescription: String?,
    @field:Json(name = "modelo_contratual")
    val hiringType: String?,
    @field:Json(name = "quantidade_de_posicoes")
    val positionsCount: Int?,
    @field:Json(name = "texto_do_anuncio")
    val jobDescription: String,
    @field:Json(name = "salario")
    var salary: JobDetails.Salary = JobDetails.Salary(),
    @field:Json(name = "fonte")
    val source: Int
) : Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel writes them. Booleans arrive as ints,
     * and any nonzero value is true. Each non-null string uses !!, so a null in its slot throws.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        role = parcel.readString()!!,
        hierarchy = parcel.readString()!!,
        company = parcel.readString()!!,
        companyPicture = parcel.readString(),
        city = parcel.readString()!!,
        local = parcel.readString()!!,
        dtCreated = parcel.readString()!!,
        pcd = parcel.readInt() != 0,
        mobile = parcel.readInt() != 0,
        prc = parcel.readInt() != 0,
        isCandidated = parcel.readInt() != 0,
        localDescription = parcel.readString(),
        hiringType = parcel.readString(),
        positionsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        jobDescription = parcel.readString()!!,
        salary = JobDetails.Salary.CREATOR.createFromParcel(parcel),
        source = parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(role)
            writeString(hierarchy)
            writeString(company)
            writeString(companyPicture)
            writeString(city)
            writeString(local)
            writeString(dtCreated)
            writeInt(if (pcd) 1 else 0)
            writeInt(if (mobile) 1 else 0)
            writeInt(if (prc) 1 else 0)
            writeInt(if (isCandidated) 1 else 0)
            writeString(localDescription)
            writeString(hiringType)
            // The count is written as a presence flag followed by the value. For 3, the apply
            // block writes 1 and then 3 is written. For null, only 0 is written, and the reading
            // constructor maps that back to null.
            writeInt(
                positionsCount?.apply {
                    writeInt(1)
                } ?: 0)
            writeString(jobDescription)
            // The salary writes its own fields here, so JobDetails.Salary.CREATOR must consume
            // exactly those before source is read.
            salary.writeToParcel(parcel, flags)
            writeInt(source)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild MatchRaw instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MatchRaw> {
        override fun createFromParcel(parcel: Parcel): MatchRaw {
            return MatchRaw(parcel)
        }

        override fun newArray(size: Int): Array<MatchRaw?> {
            return arrayOfNulls(size)
        }
    }
}
