/*
 * Loads the user's application history for the dashboard card and pushes it to an
 * IHistoricCardView. onTakeView stores the view and creates the first GetCardSubscriber.
 * getHistoricCard checks the connection, builds a GetHistoricRequest from the session token and
 * user id, and subscribes the use case's single through the current subscriber. That subscriber
 * saves and shows the list or the empty view, or routes an ErrorBody to failure handling.
 * createUpdateObserver reloads after a JOB_APPLICATION_SUCCESS bus event, and detachView disposes
 * both subscriptions and drops the view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricCardResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class HistoricCardPresenter(private val historicCardUseCase: HistoricCardUseCase) :
    SessionPresenter(), BaseAlertInterface.Error {

    /**
     * Nullable so that view calls made after detachView do nothing through the safe calls.
     */
    private var cardView: IHistoricCardView? = null
    /**
     * Assigned in onTakeView, so detachView and getCurrentSubscriber must not run before it.
     */
    private lateinit var historicCardSubscriber: GetCardSubscriber
    /**
     * Stays null until createUpdateObserver runs, which is why detachView disposes it with a safe
     * call.
     */
    private var updateHistoricCardBus: Disposable? = null

    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    /**
     * These hold the last loaded values and start empty; they are public so they can be read after
     * a load.
     */
    var historicList: List<HistoricItem> = ArrayList()
    var quantity: String = ""

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        cardView = view as IHistoricCardView
        historicCardSubscriber = getNewSubscriber()
    }

    override fun detachView() {
        if (!historicCardSubscriber.isDisposed) {
            historicCardSubscriber.dispose()
        }

        updateHistoricCardBus?.dispose()

        cardView = null
        super.detachView()
    }

    private fun saveHistoricList(historicCardList: List<HistoricItem>?) {
        // A null list from the response is stored as an empty list, so historicList never holds
        // null.
        this.historicList = historicCardList ?: ArrayList()
    }

    private fun saveQuantity(quantity: String) {
        this.quantity = quantity
    }

    /**
     * A disposed observer cannot receive again, so one disposed by detachView is replaced with a
     * fresh GetCardSubscriber on the next load.
     */
    private fun getCurrentSubscriber(): GetCardSubscriber {
        return if (historicCardSubscriber.isDisposed) {
            getNewSubscriber()
        } else {
            historicCardSubscriber
        }
    }

    private fun getNewSubscriber(): GetCardSubscriber {
        // Storing it in the field lets later getCurrentSubscriber calls reuse this instance.
        historicCardSubscriber = GetCardSubscriber()
        return historicCardSubscriber
    }

    fun getHistoricCard() {
        if (netConnection.isThereInternetConnection()) {
            cardView?.showLoading()
            val user = sessionManager.getUser()
            val getHistoricRequest = GetHistoricRequest(
                sessionManager.getTokenAuthorization(),
                user?.id ?: 0
            )

            // The observer is supplied through a lambda that returns the current subscriber, or a
            // new one if it was disposed.
            addNewSingleDisposable(
                historicCardUseCase.getCard(getHistoricRequest)
            ) { getCurrentSubscriber() }
        } else {
            // When offline, no loading is shown, and confirming the alert calls getHistoricCard
            // again.
            cardView?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
        }
    }

    fun createUpdateObserver() {
        updateHistoricCardBus = rxBusPresenter.executeRxBusObserver { busObserverData ->
            when (busObserverData.type) {
                // Any other event type is ignored.
                ObserverTypes.JOB_APPLICATION_SUCCESS -> {
                    getHistoricCard()
                }
                else -> {}
            }
        }
    }

    override fun onRetry() {
        getCurrentSubscriber()
    }

    /**
     * Inner so that it can reach cardView and the save methods; the superclass receives whatever
     * cardView holds when the subscriber is created.
     */
    open inner class GetCardSubscriber :
        DefaultNewSingleObserver<Any>(
            cardView,
            this@HistoricCardPresenter,
            this@HistoricCardPresenter
        ) {

        /**
         * The result is typed Any because the single may emit either a HistoricCardResponse or an
         * ErrorBody; any other type only hides loading.
         */
        public override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is HistoricCardResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                handleFailedResponse(response)
            }

            // Loading is hidden on every success path, whichever branch ran.
            cardView?.hideLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            cardView?.hideLoading()
        }

        private fun handleSuccessResponse(historicCardResponse: HistoricCardResponse) {
            saveHistoricList(historicCardResponse.historicCardList)
            saveQuantity(historicCardResponse.quantityDescription)

            // The list and quantity are saved before this check, so an empty response also clears
            // earlier data.
            if (historicCardResponse.historicCardList == null || historicCardResponse.historicCardList.isEmpty()) {
                cardView?.showEmptyView()
            } else {
                cardView?.hideEmptyView()
                cardView?.updateHistoricCard(
                    historicCardResponse.quantityDescription,
                    historicCardResponse.historicCardList
                )
            }
        }
    }

    /**
     * Used only as the callback for the offline alert.
     */
    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onConfirm() {
            getHistoricCard()
        }

        override fun onCancel() {}
    }
}
