/*
 * Contract between the tip-of-the-day view and presenter: the presenter loads a tip or returns the
 * saved one, and the view shows loading and the tip's photo, title and reading time.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ITipOfTheDay {

    interface View : ISession.View {
        fun showLoading()
        fun hideLoading()
        fun updateTipOfTheDay(photoUrl: String, title: String, readingTime: String)
    }

    interface Presenter : ISession.Presenter {
        fun getTipOfTheDay()
        fun getSavedTip(): TipOfTheDayResponse?
    }
}
