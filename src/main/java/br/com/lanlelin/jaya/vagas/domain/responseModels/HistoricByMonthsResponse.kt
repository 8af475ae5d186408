/*
 * Turns one HistoricListPage into a page number, a total and a flat item list for a sectioned
 * list. Each month becomes a SECTION_TYPE item holding a HistoricListSection, followed by ROW_TYPE
 * items for that month's rows. createResponse wraps a non-null body and returns null otherwise.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants

/**
 * The no-argument constructor leaves page and total at 0 and the list empty.
 */
class HistoricByMonthsResponse(): SuccessResponseBody<HistoricListPage>() {

    var page = 0
    var total = 0
    var historicList = listOf<HistoricByMonths.HistoricByMonthsItem>()

    constructor(historicListPage: HistoricListPage): this() {
        this.page = historicListPage.page
        this.total = historicListPage.total
        this.historicList = transformInSectionsList(historicListPage.historicList)
    }

    companion object {
        // Flattens the months into one list: a section header per month followed by its rows
        private fun transformInSectionsList(historicSections: List<HistoricByMonths>): List<HistoricByMonths.HistoricByMonthsItem> {
            val list = ArrayList<HistoricByMonths.HistoricByMonthsItem>()

            // map is called here only for the side effect of adding to list, and months and rows
            // keep their input order. For example, two months with 2 and 3 rows give 7 items:
            // header, 2 rows, header, 3 rows.
            historicSections.map { item ->
                list.add(HistoricByMonths.HistoricByMonthsItem().newInstance(
                    HistoricListConstants.SECTION_TYPE,
                    HistoricListSection(item.month, item.year)))

                item.historicItems.map { row -> list.add(  HistoricByMonths.HistoricByMonthsItem().newInstance(
                    HistoricListConstants.ROW_TYPE,
                    row)) }
            }

            return list
        }
    }

    /**
     * A null body yields null rather than an empty response.
     */
    override fun createResponse(body: HistoricListPage?): HistoricByMonthsResponse? {
        return body?.let { HistoricByMonthsResponse(body) }
    }
}
