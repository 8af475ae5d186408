/*
 * View contract for the history list: loader and footer-loader control, and row delivery.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IHistoricListView : ISession.View {
    fun showLoading()
    fun hideLoading()
    fun showFooterLoading()
    fun hideFooterLoading()
    fun cancelFooterLoading()
    fun setLoading(isLoading: Boolean)
    /**
     * When clearList is true, the rows replace the current list; the presenter sets it for page 1.
     */
    fun updateHistoricList(
        historicList: List<HistoricByMonths.HistoricByMonthsItem>,
        clearList: Boolean
    )
}
