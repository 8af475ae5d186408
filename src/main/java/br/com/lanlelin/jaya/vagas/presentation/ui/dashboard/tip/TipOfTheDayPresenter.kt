/*
 * Fetches the tip of the day through TipOfTheDayUseCase and passes it to the attached
 * ITipOfTheDay.View. onTakeView must be called first: it stores the view and creates the
 * subscriber that detachView later disposes. getTipOfTheDay checks connectivity, shows loading and
 * subscribes with the current subscriber. That subscriber then either saves and shows the tip or
 * asks the view to remove the card. The saved tip and its fetch date let hasNeedUpdateTip decide
 * when a new request is needed.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import br.com.lanlelin.jaya.vagas.domain.requestModels.GetTipOfTheDayRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class TipOfTheDayPresenter(private val tipOfTheDayUseCase: TipOfTheDayUseCase):
    SessionPresenter(), ITipOfTheDay.Presenter{

    private var view: ITipOfTheDay.View? = null
    /**
     * Replaced whenever the previous one is disposed, so each request runs on an undisposed
     * observer.
     */
    private lateinit var tipSubscriber: GetTipOfTheDaySubscriber
    /**
     * Date string of the last successful fetch, compared with today by hasNeedUpdateTip; empty
     * until a tip is saved.
     */
    var updateDate = ""
    var tip: TipOfTheDayResponse? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement ITipOfTheDay.View.
        this.view = view as ITipOfTheDay.View
        tipSubscriber  = newSubscriber
    }

    override fun detachView() {
        // tipSubscriber is lateinit, so calling detachView before onTakeView throws.
        if (!tipSubscriber.isDisposed) {
            tipSubscriber.dispose()
        }
        view = null
        super.detachView()
    }

    override fun getTipOfTheDay() {
        if (netConnection.isThereInternetConnection()) {
            view?.showLoading()
            // The request carries the session's authorization token.
            val request = GetTipOfTheDayRequest(sessionManager.getTokenAuthorization())

            // currentSubscriber reuses the live subscriber, or makes a new one if it was disposed.
            addNewSingleDisposable(tipOfTheDayUseCase.getTipOfTheDay(request)) { currentSubscriber }

        } else {
            // When offline, no request is made; confirming the alert calls getTipOfTheDay again.
            view?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
        }
    }

    override fun getSavedTip() = tip

    /**
     * Reading this has a side effect: each read creates and stores a new subscriber.
     */
    private val newSubscriber: GetTipOfTheDaySubscriber
        get(){
            tipSubscriber = GetTipOfTheDaySubscriber()
            return tipSubscriber
        }

    private val currentSubscriber: GetTipOfTheDaySubscriber
        get(){
            return if (tipSubscriber.isDisposed) newSubscriber else tipSubscriber
        }

    private fun saveTip(tipResponse: TipOfTheDayResponse) {
        this.tip = tipResponse
        updateDate = VagasUtils.getDateStrNow()
    }

    /**
     * True when no tip is saved or the saved date differs from today, so it is always true while
     * updateDate is still empty.
     */
    fun hasNeedUpdateTip() = VagasUtils.getDateStrNow() != updateDate || tip == null

    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onConfirm() {
            getTipOfTheDay()
        }
        override fun onCancel() {}
    }

    private val tipOfTheDayAlertListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            // Only reads currentSubscriber, which replaces a disposed subscriber; no request is
            // started here.
            currentSubscriber
        }
    }

    open inner class GetTipOfTheDaySubscriber: DefaultNewSingleObserver<Any>(view,
        this@TipOfTheDayPresenter, tipOfTheDayAlertListener
    ) {

        override fun onSuccess(response: Any) {
            super.onSuccess(response)

            // A response of any other type only hides the loading view.
            if (response is TipOfTheDayResponse) {
                if(response.isValid()) {
                    handleSuccessResponse(response)
                } else {
                    removeTipOfTheDayCard()
                }
            } else if (response is ErrorBody) {
                removeTipOfTheDayCard()
            }

            view?.hideLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            // After handleErrorResponse processes the error, the card is removed as well.
            removeTipOfTheDayCard()

            view?.hideLoading()
        }

        private fun handleSuccessResponse(tipOfTheDayResponse: TipOfTheDayResponse) {
            saveTip(tipOfTheDayResponse)
            view?.updateTipOfTheDay(
                tipOfTheDayResponse.photoUrl,
                tipOfTheDayResponse.title,
                tipOfTheDayResponse.readingTimeFormatted
            )
        }

        private fun removeTipOfTheDayCard() {
            // Empty strings are what the fragment reads as a request to remove the card.
            view?.updateTipOfTheDay("", "", "")
        }
    }
}
