/*
 * Declares what HistoricCardPresenter calls on its screen: loading and empty-state toggles, and
 * updateHistoricCard with the quantity text and items.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IHistoricCardView : ISession.View {
    fun showLoading()
    fun hideLoading()
    fun showEmptyView()
    fun hideEmptyView()
    fun updateHistoricCard(quantity: String, historicItems: List<HistoricItem>)
}
