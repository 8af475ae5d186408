package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * Request body; source is nullable so it can be left out of the request.
 */
class JobApplicationBody(
    @Json(name = "candidato_id")
    val candidateId: Int,
    @Json(name = "vaga_id")
    val jobId: Int,
    @Json(name = "fonte")
    val source: Int?
        )
