/*
 * Decodes a job posting from JSON, with @Parcelize generating the Parcelable code. Raw
 * underscore-prefixed fields are read through getters that prepare them for display. The getters
 * turn a null logo URL and a null hiring type into empty strings, blank out any location
 * containing "Não informado", and append the position count to the hierarchy text.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class Job(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "cargo")
    val role: String,
    @field:Json(name = "nome_da_empresa")
    val company: String,
    @field:Json(name = "hierarquia")
    val _hierarchy: String,
    @field:Json(name = "local")
    val _local: String,
    @field:Json(name = "modelo_local_trabalho")
    val localDescription: String?,
    @field:Json(name = "data_de_publicacao")
    val dtCreated: String,
    @field:Json(name = "exclusiva_para_deficiente")
    val isPcd: Boolean,
    @field:Json(name = "modelo_contratual")
    val hiringType: String?,
    @field:Json(name = "ja_se_candidatou")
    var isCandidated: Boolean,
    @field:Json(name = "logo_empresa")
    val _pictureCompanyUrl: String?,
    @field:Json(name = "quantidade_de_posicoes")
    val positionsCount: Int?,
    @field:Json(name = "salario")
    var salary: JobDetails.Salary = JobDetails.Salary(),
    @field:Json(name = "fonte")
    var source: Int?
) : Parcelable {

    /**
     * Throws NumberFormatException if id is not a decimal integer.
     */
    fun idInt(): Int {
        return id.toInt()
    }

    fun getPictureCompanyUrl() = _pictureCompanyUrl.orEmpty()

    fun getLocal(): String {
        return if (_local.contains("Não informado"))
            ""
        else
            _local
    }

    /**
     * With _hierarchy "Pleno" and positionsCount 3 this gives "Pleno - 3 vagas". With a count of
     * null, 0 or 1 it gives "Pleno " with a trailing space.
     */
    fun getHierarchy() = "$_hierarchy ${positionsCountFormatted()}"

    fun getSalaryFormatted() = salary.salaryFormatted

    /**
     * This is computed once when the object is constructed and left out of the parcel. Because
     * unparceling calls the constructor, it is derived from hiringType again.
     */
    @IgnoredOnParcel
    val getHiringType = if (hiringType.isNotNullOrEmpty()) hiringType!! else ""

    // Only shown when there is more than one position
    private fun positionsCountFormatted(): String {
        return if (positionsCount == null || positionsCount == 0 || positionsCount == 1)
            ""
        else
            "- $positionsCount vagas"
    }

    companion object

}
