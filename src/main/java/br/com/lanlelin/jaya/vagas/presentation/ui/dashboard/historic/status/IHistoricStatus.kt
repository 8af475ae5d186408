/*
 * Contract between the historic status screen and its presenter. The view shows loading and empty
 * states, renders a loaded HistoricStatusResponse and refreshes one similar job by list position.
 * The presenter requests the history by application id and releases its view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IHistoricStatus {
    interface View : ISession.View {
        fun showLoading()
        fun hideLoading()
        fun updateView(historicStatusResponse: HistoricStatusResponse)
        fun showEmptyView()
        fun hideEmptyView()
        fun updateSimilarJobs(job: Job, position: Int)
    }

    interface Presenter : ISession.Presenter {
        fun getHistoricStatus(jobApplicationId: Int?)
        fun detach()
    }
}
