/*
 * Loads the user's application history page by page and passes each page to an IHistoricListView.
 * getHistoric checks for more pages and for a connection, moves nextPage forward while
 * previousPage keeps the old value, and routes the use case result to the inner
 * GetHistoricListSubscriber. That subscriber either commits the page and total sent by the server
 * or puts nextPage back on error. A bus observer reloads page 1 after a job application succeeds,
 * and both retry paths repeat the last kind of request.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricListRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricByMonthsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class HistoricListPresenter(
    private val historicListUseCase: HistoricListUseCase
) : SessionPresenter(), BaseAlertInterface.Error {

    private var historicListView: IHistoricListView? = null
    private var historicListSubscriber: GetHistoricListSubscriber? = null
    /**
     * Page of the latest request; it is rolled back to previousPage whenever a request fails or
     * the view detaches mid-request.
     */
    var nextPage: Int = FIRST_PAGE
    var historicAllList: List<HistoricByMonths.HistoricByMonthsItem> = emptyList()
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private var updateHistoricListBus: Disposable? = null
    /**
     * Large start value, so hasMorePage holds before the first response replaces it with the
     * server's total.
     */
    private var totalItems: Int = INTIAL_TOTAL_ITEMS
    private var previousPage: Int = FIRST_PAGE
    private var lastRequestIsFirstPage: Boolean = true

    companion object {
        const val FIRST_PAGE = 1
        const val INTIAL_TOTAL_ITEMS = 99999
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        historicListView = view as IHistoricListView
    }

    /**
     * Puts nextPage back and cancels the request and the bus subscription, but keeps the view
     * reference; detach clears that and runs the parent's detach.
     */
    override fun detachView() {
        nextPage = previousPage
        historicListSubscriber?.dispose()
        updateHistoricListBus?.dispose()
    }

    fun detach() {
        historicListView = null
        super.detachView()
    }

    /**
     * A first-page request always proceeds; a later page needs hasMorePage. For example, with
     * nextPage 3, a later-page call sets previousPage to 3 and requests page 4.
     */
    fun getHistoric(isFirstPage: Boolean) {
        if (hasMorePage() || isFirstPage) {
            lastRequestIsFirstPage = isFirstPage
            if (netConnection.isThereInternetConnection()) {
                previousPage = nextPage
                nextPage = getNextPage(isFirstPage)
                historicListView?.setLoading(true)

                // Page 1 shows the full-screen loader; later pages show the footer loader under
                // the existing rows.
                if (nextPage == FIRST_PAGE) {
                    historicListView?.showLoading()
                } else {
                    historicListView?.showFooterLoading()
                }

                val historicListRequest = GetHistoricListRequest(
                    token = sessionManager.getTokenAuthorization(),
                    userId = sessionManager.getUser()?.id ?: 0,
                    page = nextPage
                )

                // Reuses the subscriber while it is live and makes a new one once it has been
                // disposed, for example after detachView.
                if (historicListSubscriber == null || historicListSubscriber!!.isDisposed) {
                    historicListSubscriber = GetHistoricListSubscriber()
                }

                addNewSingleDisposable(
                    historicListUseCase.getHistoricList(
                        historicListRequest
                    )
                ) { historicListSubscriber!! }
            } else {
                historicListView?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
            }
        }
    }

    fun createUpdateObserver() {
        // Held in updateHistoricListBus so detachView can dispose it; calling this again replaces
        // the stored subscription.
        updateHistoricListBus = rxBusPresenter.executeRxBusObserver { busObserverData: BusObserverData ->
            if (busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                getHistoric(true)
            }
        }
    }

    // Only row entries count towards the total reported by the server
    private fun hasMorePage(): Boolean =
        historicAllList.filter { it.type == HistoricListConstants.ROW_TYPE }.size < totalItems

    private fun getNextPage(isFirstPage: Boolean): Int =
        if (isFirstPage) FIRST_PAGE else nextPage + 1

    /**
     * Retry from the error alert, repeating the last request kind just as the connection alert
     * does.
     */
    override fun onRetry() {
        getHistoric(lastRequestIsFirstPage)
    }

    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onConfirm() {
            // Repeats the last kind of request: page 1 again, or the page after nextPage, which
            // any failure has already rolled back, so the failed page is requested again.
            getHistoric(lastRequestIsFirstPage)
        }

        override fun onCancel() {
            historicListView?.cancelFooterLoading()
        }
    }

    /**
     * The result arrives typed as Any, so success is split by type: a HistoricByMonthsResponse
     * commits the page, and an ErrorBody is handled like a failure.
     */
    inner class GetHistoricListSubscriber :
        DefaultNewSingleObserver<Any>(historicListView, this@HistoricListPresenter, this@HistoricListPresenter) {
        override fun onSuccess(response: Any) {
            super.onSuccess(response)

            if (response is HistoricByMonthsResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                // Rolls back to the page before this request, so the next scroll or retry asks for
                // the failed page again.
                nextPage = previousPage
                handleFailedResponse(response)
                historicListView?.hideLoading()
                historicListView?.hideFooterLoading()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            historicListView?.hideLoading()
            historicListView?.hideFooterLoading()
            nextPage = previousPage
        }

        /**
         * Takes the page number from the response rather than from the request, and sets
         * previousPage to match, so a later rollback cannot step behind this loaded page.
         */
        private fun handleSuccessResponse(historicListResponse: HistoricByMonthsResponse) {
            totalItems = historicListResponse.total
            nextPage = historicListResponse.page
            previousPage = nextPage

            // An empty page is not forwarded, so the rows already shown stay as they are.
            val historicListIsEmpty = historicListResponse.historicList.isEmpty()
            if (!historicListIsEmpty) {
                historicListView?.updateHistoricList(
                    historicListResponse.historicList,
                    historicListResponse.page == FIRST_PAGE
                )
            }
        }
    }
}
