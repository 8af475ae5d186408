/*
 * Holds the count of jobs in progress and the list of recent history items, mapped from Json
 * names.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

data class HistoricCard (@field:Json(name = "vagas_andamento") val countJobs: Int, @field:Json(name = "vagas_recentes") val historicItems: List<HistoricItem>)
