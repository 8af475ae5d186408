/*
 * Carries a candidate id, a job id and a nullable source under the JSON names candidato_id,
 * vaga_id and fonte.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class JobApplicationBody(
    @field:Json(name = "candidato_id")
    val candidateId: Int,
    @field:Json(name = "vaga_id")
    val jobId: Int,
    @field:Json(name = "fonte")
    val source: Int?
        )
