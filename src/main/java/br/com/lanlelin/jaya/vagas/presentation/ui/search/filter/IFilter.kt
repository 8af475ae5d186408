package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

interface IFilter {

    interface Presenter : IBasePresenter {
        /**
         * Check which Hiring Type the user added on filter
         * @param actualChosenHiringTypes new items Hiring Types that the user Selected
         * @param oldChosenHiringTypes Hiring Types that the user had selected before
         */
        fun checkIfHasHiringTypesEventToSend(
            actualChosenHiringTypes: List<FilterType>,
            oldChosenHiringTypes: List<FilterType>
        )
    }

    interface View : IBaseView {
        /**
         * Called once per newly added hiring type with a non-empty value.
         */
        fun sendHiringTypeToAnalytics(hiringType: String?): AnalyticsEvent?
    }

}
