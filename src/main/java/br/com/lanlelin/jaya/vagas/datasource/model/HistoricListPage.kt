package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class HistoricListPage (
    @Json(name = "pagina_atual")
    val page: Int,
    @Json(name = "total")
    val total: Int,
    @Json(name = "candidaturas")
    val historicList: List<HistoricByMonths>
)
