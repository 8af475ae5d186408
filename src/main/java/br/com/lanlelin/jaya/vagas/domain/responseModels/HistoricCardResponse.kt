/*
 * Wraps a HistoricCard as a job count, a Portuguese count label and its item list. A null card
 * leaves the count at 0, the label empty and the list empty.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem

class HistoricCardResponse() : SuccessResponseBody<HistoricCard>() {

        var quantityDescription = ""
        var historicCardList = listOf<HistoricItem>()
        var quantity = 0

        constructor(historicCard: HistoricCard?): this() {
            historicCard?.let {
                quantity = it.countJobs
                // A count of 1 gives "1 vaga " and every other count takes the plural, so 0 gives
                // "0 vagas ". The trailing space is part of the label.
                quantityDescription = if (quantity == 1) "1 vaga " else "$quantity vagas "
                historicCardList = it.historicItems
            }
        }

        override fun createResponse(body: HistoricCard?): Any {
            return HistoricCardResponse(body)
        }

    }
