/*
 * Declares the callbacks a match card screen implements: build the card from MatchCard data, show
 * or hide it, and toggle loading.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IMatchCardView : ISession.View {
    fun buildMatchCard(matchData: MatchCard?)
    fun hideMatchCard()
    fun showMatchCard()
    fun showLoading()
    fun hideLoading()
}
