/*
 * Decodes a created job application: its own id, the job's id, the role and a source code.
 * @Parcelize makes it Parcelable.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class JobApplication(
    @field:Json(name = "id")
    val id: Int,
    @field:Json(name = "vaga_id")
    val jobId: Int,
    @field:Json(name = "cargo")
    val role: String,
    @field:Json(name = "fonte")
    val source: Int
    ) : Parcelable
