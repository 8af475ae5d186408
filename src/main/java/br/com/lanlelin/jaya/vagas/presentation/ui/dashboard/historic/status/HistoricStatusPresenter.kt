/*
 * Loads the status history of one job application for a view and keeps the returned similar jobs,
 * event list and current job. A request runs only with a non-null id, no history already loaded,
 * and a network connection; with no connection the view gets an alert instead. GetStatusSubscriber
 * receives the result: it stores the data through the presenter's save methods and sets
 * hasHistoricStatus, or clears that flag and shows the empty view on failure. A separate bus
 * subscription marks a similar job as applied to when a job application success event carries its
 * id.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricStatusRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatus
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import io.reactivex.disposables.Disposable

import java.util.ArrayList

import org.koin.java.KoinJavaComponent

class HistoricStatusPresenter(
    private val historicStatusUseCase: HistoricStatusUseCase
) : SessionPresenter(), IHistoricStatus.Presenter {

    /**
     * Set only by the subscriber; while true, getHistoricStatus returns early, so a successful
     * load is fetched once per presenter.
     */
    var hasHistoricStatus = false
    private var historicStatusSubscriber: GetStatusSubscriber? = null
    private var historicStatusView: IHistoricStatus.View? = null
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    var updateStatusBus: Disposable? = null
    var similarJobs: List<Job> = ArrayList()
    var currentJob: Job? = null
    var statusList: List<EventStatus> = ArrayList()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        historicStatusView = view as IHistoricStatus.View
        // Created after the view is assigned because the subscriber keeps the view reference it is
        // given at construction.
        historicStatusSubscriber = getNewSubscriber()
    }

    override fun detachView() {
        // A disposed subscriber is replaced by getCurrentSubscriber on the next request.
        historicStatusSubscriber?.dispose()
        updateStatusBus?.dispose()
        super.detachView()
    }

    override fun detach() {
        // Only clears this field; subscribers already built keep their own view reference.
        historicStatusView = null
    }

    override fun getHistoricStatus(jobApplicationId: Int?) {

        if (jobApplicationId == null) return
        if (hasHistoricStatus) return
        if (netConnection.isThereInternetConnection()) {
            historicStatusView?.showLoading()
            val request = GetHistoricStatusRequest(sessionManager.getTokenAuthorization(), jobApplicationId)
            val observable = historicStatusUseCase.getHistoricStatus(request)
            // The lambda supplies the observer, reusing the stored subscriber unless it is
            // disposed.
            addNewSingleDisposable(observable) { getCurrentSubscriber() }
            return
        }
        historicStatusView?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
    }

    fun createUpdateSimilarJobObserver() {
        updateStatusBus = rxBusPresenter.executeRxBusObserver { busObserverData ->
            if (busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS)
                // Other event types are ignored.
                updateSimilarCard(busObserverData.data)
        }
    }

    private fun updateSimilarCard(data: Any?) {
        if (data == null) return
        // data is compared to job.id with equals, so an event carrying 42 matches the job whose id
        // is 42; no match leaves the list untouched.
        val similarJob = similarJobs.firstOrNull { job -> job.id == data }
        similarJob?.let { job ->
            val index = similarJobs.indexOf(job)
            job.isCandidated = true
            historicStatusView?.updateSimilarJobs(job, index)
        }
    }

    private fun getNewSubscriber(): GetStatusSubscriber {
        // Also stores the new subscriber so later calls reuse it.
        return GetStatusSubscriber(historicStatusView, this).also {
            historicStatusSubscriber = it
        }
    }

    private fun getCurrentSubscriber(): GetStatusSubscriber {
        return historicStatusSubscriber?.let { subscriber ->
            if (subscriber.isDisposed) getNewSubscriber() else subscriber
        } ?: getNewSubscriber()
    }

    inner class GetStatusSubscriber(
        private val historicStatusView: IHistoricStatus.View?,
        private val historicStatusPresenter: HistoricStatusPresenter
    ) : DefaultNewSingleObserver<Any>(historicStatusView, historicStatusPresenter, statusHistoricAlertListener) {

        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            // A response of any other type only hides the loading indicator.
            when (response) {
                is HistoricStatusResponse -> handleSuccessResponse(response)
                is ErrorBody -> {
                    historicStatusPresenter.hasHistoricStatus = false
                    historicStatusView?.showEmptyView()
                    handleFailedResponse(response)
                }
            }
            historicStatusView?.hideLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            historicStatusPresenter.hasHistoricStatus = false
            historicStatusView?.showEmptyView()
            historicStatusView?.hideLoading()
        }

        private fun handleSuccessResponse(historicStatusResponse: HistoricStatusResponse) {
            historicStatusPresenter.saveSimilarJobs(historicStatusResponse.similarJobs)
            historicStatusPresenter.saveStatusList(historicStatusResponse.eventsStatus)
            historicStatusPresenter.saveCurrentJob(historicStatusResponse.job)
            historicStatusPresenter.hasHistoricStatus = true
            historicStatusView?.hideEmptyView()
            historicStatusView?.updateView(historicStatusResponse)
        }
    }

    /**
     * Both actions do nothing, so closing the connection alert leaves the screen unchanged.
     */
    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onCancel() {}
        override fun onConfirm() {}
    }

    private val statusHistoricAlertListener =
        object : BaseAlertInterface.Error {
            override fun onRetry() {
                // Returns a live subscriber, replacing a disposed one; the request itself is only
                // sent by getHistoricStatus.
                getCurrentSubscriber()
            }
        }

    private fun saveSimilarJobs(similarJobs: List<Job>) {
        this.similarJobs = similarJobs
    }

    private fun saveStatusList(statusList: List<EventStatus>) {
        this.statusList = statusList
    }

    private fun saveCurrentJob(job: Job) {
        this.currentJob = job
    }

}
