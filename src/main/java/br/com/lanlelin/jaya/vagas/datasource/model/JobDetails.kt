/*
 * Holds one job posting's full details as parsed from JSON under Portuguese keys, and adds helpers
 * that turn raw fields into display text, some with HTML bold tags. It is Parcelable by hand:
 * writeToParcel streams every field in one fixed order, nesting Salary, each Beneficit and each
 * similar Job, and the CREATOR reads them back in exactly that order. Any field added or moved
 * must therefore change both methods together. Nullable Ints go out as a presence flag followed by
 * the value, and Booleans go out as 1 or 0.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils

import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

class JobDetails(
    @field:Json(name = "id")
    var id: String = "",
    @field:Json(name = "codigo")
    var code: String = "",
    @field:Json(name = "cargo")
    var role: String = "",
    @field:Json(name = "fonte")
    var source: Int? = null,
    @field:Json(name = "nome_da_empresa")
    var company: String? = "",
    @field:Json(name = "hierarquia")
    var hierarchy: String? = "",
    @field:Json(name = "salario")
    var salary: Salary = Salary(),
    @field:Json(name = "dias_para_expirar")
    var timeRemaining: Int = -1,
    @field:Json(name = "cidade")
    var city: String? = "",
    @field:Json(name = "local")
    var local: String? = "",
    @field:Json(name = "modelo_local_trabalho")
    var localDescription: String? = "",
    @field:Json(name = "data_de_publicacao")
    var dtCreated: String = "",
    @field:Json(name = "beneficios")
    var beneficits: List<Beneficit> = emptyList(),
    @field:Json(name = "data_de_expiracao")
    var dtExpiration: String = "",
    @field:Json(name = "texto_do_anuncio")
    var _jobDescription: String? = "",
    @field:Json(name = "texto_da_empresa")
    var _companyDescription: String? = "",
    @field:Json(name = "quantidade_de_posicoes")
    var positions: Int? = 0,
    @field:Json(name = "modelo_contratual")
    var hiringType: String? = "",
    @field:Json(name = "exclusiva_para_deficiente")
    var pcd: Boolean = false,
    @field:Json(name = "permite_candidatura_mobile")
    var mobile: Boolean = false,
    @field:Json(name = "prc")
    var prc: Boolean = false,
    @field:Json(name = "ja_se_candidatou")
    var isCandidated: Boolean = false,
    @field:Json(name = "similares")
    var similar: List<Job> = emptyList()
) : Parcelable {

    // The text depends on the days left: 3 gives "Anúncio expira em <b>3 dias</b>", while 0 or the
    // default -1 gives the "hoje" text.
    val timeRemainingFormatted get() = when {
        this.timeRemaining > 0 -> "Anúncio expira em <b>${this.timeRemaining} dias</b>"
        else -> "Anúncio expira <b>hoje</b>"
    }

    val salaryFormatted get() = this.salary.salaryFormatted

    val localFormatted get() = VagasUtils.getLocalJob(this.local, this.localDescription)

    // Falls back to a fixed notice when the raw company text is null or empty, so callers always
    // get non-empty text.
    val companyDescription get() = when {
        !this._companyDescription.isNullOrEmpty() -> this._companyDescription as String
        else -> "Não há informações sobre a empresa."
    }

    // Turns a null raw description into an empty string, which isEmptyDetails relies on.
    val jobDescription get() = when {
        this._jobDescription.isNullOrEmpty() -> ""
        else -> this._jobDescription as String
    }

    // True only when there is no description text and no benefits; it pairs with
    // getEmptyDetailsText for the empty state.
    fun isEmptyDetails() = this.jobDescription.isEmpty() && this.beneficits.isEmpty()

    fun getEmptyDetailsText(): String = "A empresa não informou detalhes sobre a vaga."

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.code)
        dest.writeString(this.role)

        // This is the presence flag for the nullable Int: null writes just 0, while 5 writes 1
        // then 5. createFromParcel reads the flag first to decide whether a second int follows.
        if(this.source == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.source!!)
        }

        dest.writeString(this.company)
        dest.writeString(this.hierarchy)
        this.salary.writeToParcel(dest, flags)
        dest.writeInt(this.timeRemaining)
        dest.writeString(this.city)
        dest.writeString(this.local)
        dest.writeString(this.localDescription)
        dest.writeString(this.dtCreated)

        // The count precedes the items so the reader knows how many Beneficit records to consume.
        dest.writeInt(this.beneficits.size)
        this.beneficits.forEach { beneficit -> beneficit.writeToParcel(dest, flags) }

        dest.writeString(this.dtExpiration)
        dest.writeString(this._jobDescription)
        dest.writeString(this._companyDescription)

        if(this.positions == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.positions!!)
        }

        dest.writeString(this.hiringType)
        // Booleans are written as ints, 1 for true and 0 for false, and any nonzero value is read
        // back as true.
        dest.writeInt((if(this.pcd) 1 else 0))
        dest.writeInt((if(this.mobile) 1 else 0))
        dest.writeInt((if(this.prc) 1 else 0))
        dest.writeInt((if(this.isCandidated) 1 else 0))


        // Similar jobs come last, and each Job writes itself after the count.
        dest.writeInt(this.similar.size)
        this.similar.forEach { job -> job.writeToParcel(dest, flags) }
    }

    // Wraps only the preformatted salary text from the "formatado" JSON key, and its parcel form
    // is that single string.
    class Salary(
        @field:Json(name = "formatado")
        var salaryFormatted: String = ""
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.salaryFormatted)
        }

        companion object CREATOR : Parcelable.Creator<JobDetails.Salary> {

            override fun createFromParcel(parcel: Parcel) : JobDetails.Salary {
                return JobDetails.Salary(
                    parcel.readString() as String
                )
            }

            override fun newArray(size: Int): Array<JobDetails.Salary?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<JobDetails> {

        override fun createFromParcel(parcel: Parcel): JobDetails {
            // The cast assumes the writer stored a non-null string, which holds because these
            // properties are non-null.
            val id = parcel.readString() as String
            val code = parcel.readString() as String
            val role = parcel.readString() as String
            // Reads the presence flag, and reads the following int as the value only when the flag
            // is nonzero, matching the writer's layout.
            val source = if(parcel.readInt() == 0) null else parcel.readInt()
            val company = parcel.readString()
            val hierarchy = parcel.readString()
            // Salary reads its single string at the same point where writeToParcel nested it.
            val salary = JobDetails.Salary.CREATOR.createFromParcel(parcel)
            val timeRemaining = parcel.readInt()
            val city = parcel.readString()
            val local = parcel.readString()
            val localDescription = parcel.readString()
            val dtCreated = parcel.readString() as String

            var beneficitCount: Int = parcel.readInt()
            val beneficits = ArrayList<Beneficit>(beneficitCount)

            //Array Beneficit begins
            for(i in 0 until beneficitCount) {
                beneficits.add(Beneficit.CREATOR.createFromParcel(parcel))
            }

            val dtExpiration = parcel.readString() as String
            val jobDescription = parcel.readString()
            val companyDescription = parcel.readString()
            val positions = if(parcel.readInt() == 0) null else parcel.readInt()
            val hiringType = parcel.readString()
            val pcd = if(parcel.readInt() == 0) false else true
            val mobile  = if(parcel.readInt() == 0) false else true
            val prc = if(parcel.readInt() == 0) false else true
            val isCandidated  = if(parcel.readInt() == 0) false else true

            val jobsCount = parcel.readInt()
            val jobs = ArrayList<Job>(jobsCount)

            for(i in 0 until jobsCount) {
                // Each similar Job is rebuilt through Job's creator, looked up by
                // parcelableCreator, reading the records in the order they were written.
                jobs.add(parcelableCreator<Job>().createFromParcel(parcel))
            }

            // Arguments follow the constructor's parameter order, so the description strings go
            // into the raw _jobDescription and _companyDescription fields.
            return JobDetails(
                id, code, role, source, company, hierarchy, salary,
                timeRemaining, city, local, localDescription, dtCreated,
                beneficits, dtExpiration, jobDescription, companyDescription,
                positions, hiringType, pcd, mobile, prc, isCandidated, jobs
            )
        }

        override fun newArray(size: Int): Array<JobDetails?> = arrayOfNulls(size)
    }
}
