/*
 * Decodes one history page from JSON: its page number, a total count and a list of
 * HistoricByMonths.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class HistoricListPage (
    @field:Json(name = "pagina_atual")
    val page: Int,
    @field:Json(name = "total")
    val total: Int,
    @field:Json(name = "candidaturas")
    val historicList: List<HistoricByMonths>
)
