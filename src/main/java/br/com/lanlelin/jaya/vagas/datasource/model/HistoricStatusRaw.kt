/*
 * Decodes an application's status: the job, its list of status events and a list of similar jobs.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

data class HistoricStatusRaw(
    @field:Json(name = "vaga")
    val job: Job,
    @field:Json(name = "eventos")
    val events: List<HistoricStatusEventRaw>,
    @field:Json(name = "vagas_similares")
    val similarJobs: List<Job>
)
