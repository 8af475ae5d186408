/*
 * Shows the daily match card on the dashboard: getMatchCard fetches it through MatchCardUseCase
 * with the session token, and a GetCardSubscriber turns the result into view calls. A successful
 * card is stored both in persistence and in matchData, a 404 clears both and hides the card, and
 * other error bodies go to the base observer's handling. isCardUpdating stays true from the start
 * of a fetch until its outcome is handled, and hasNeedUpdateMatch reads it so callers don't start
 * a second fetch. onTakeView must run before getMatchCard or detachView, since both rely on the
 * view and the lateinit subscriber it sets up.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import android.content.SharedPreferences

import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetMatchCardRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.MatchCardResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

import java.net.HttpURLConnection

import org.koin.java.KoinJavaComponent

class MatchCardPresenter(private val matchCardUseCase: MatchCardUseCase, private val sharedPreferences: SharedPreferences) : SessionPresenter() {
    /**
     * Null when no view is attached; every view call goes through ?. so nothing reaches a detached
     * view.
     */
    private var cardView: IMatchCardView? = null
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    /**
     * Set when a request starts and cleared on a card, an error body or an error; it is also
     * cleared when there is no connection.
     */
    private var isCardUpdating = false
    /**
     * Assigned in onTakeView; reading it before that throws because it is lateinit.
     */
    private lateinit var matchCardSubscriber: GetCardSubscriber
    var matchData: MatchCard? = null

    /**
     * Error alert callback handed to each subscriber; on retry it obtains the current subscriber,
     * creating one if the old one was disposed.
     */
    private val matchCardAlertListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            getCurrentSubscriber()
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.cardView = view as IMatchCardView
        // Created after cardView is set because GetCardSubscriber passes cardView to its base
        // constructor when it is built.
        this.matchCardSubscriber = this.getNewSubscriber()
    }

    override fun detachView() {
        // Disposing stops a pending card request from calling back after the view is gone.
        if (!this.matchCardSubscriber.isDisposed) {
            this.matchCardSubscriber.dispose()
        }

        cardView = null
        super.detachView()
    }

    /**
     * Passing null clears both the persisted "MatchData" entry and the in-memory copy, as the 404
     * path does.
     */
    private fun saveMatchData(matchData: MatchCard?){
        persistence.save("MatchData", matchData)
        this.matchData = matchData
    }

    private fun getCurrentSubscriber(): GetCardSubscriber {
        // A disposed observer can't be subscribed again, so a fresh one is built and becomes the
        // current subscriber.
        return if (matchCardSubscriber.isDisposed) getNewSubscriber() else matchCardSubscriber
    }

    private fun getNewSubscriber(): GetCardSubscriber {
        matchCardSubscriber = GetCardSubscriber()
        return matchCardSubscriber
    }

    fun getMatchCard() {
        if (netConnection.isThereInternetConnection()) {
            cardView?.showLoading()
            isCardUpdating = true
            val request = GetMatchCardRequest(sessionManager.getTokenAuthorization())
            // The lambda supplies the observer for this request, replacing the stored subscriber
            // only when it has been disposed.
            addNewSingleDisposable(matchCardUseCase.getCard(request)) {
                getCurrentSubscriber()
            }
        } else {
            // Without a connection no request is made, so the flag and loading indicator are reset
            // instead.
            isCardUpdating = false
            cardView?.hideLoading()
        }
    }

    fun hasNeedUpdateMatch(): Boolean {
        // Example: with no request in flight and matchData dated today it returns false; with
        // another date or no data it returns true. While a request runs it always returns false.
        return !isCardUpdating && (VagasUtils.getDateStrNow() != matchData?.date || matchData == null)
    }

    fun hasNeedSendEventMatchBuild(jobId: String?) {
        // The stored date acts as a daily gate: after sending, today's date string is saved, so
        // later calls skip the event until getDateStrNow returns a different value.
        if (sharedPreferences.getString("matchBuildEventAlreadySubmitted", "") != VagasUtils.getDateStrNow()) {
            firebaseAnalyticsManager.sendBuildMatchByDay(jobId)
            sharedPreferences.edit().putString("matchBuildEventAlreadySubmitted", VagasUtils.getDateStrNow()).apply()
        }
    }

    fun hasNeedSendEventMatchOpen(jobId: String?) {
        // Same daily gate as the build event but under its own key, so opening and building are
        // tracked independently.
        if (sharedPreferences.getString("matchOpenEventAlreadySubmitted", "") != VagasUtils.getDateStrNow()) {
            firebaseAnalyticsManager.sendSeeMatchByDay(jobId)
            sharedPreferences.edit().putString("matchOpenEventAlreadySubmitted", VagasUtils.getDateStrNow()).apply()
        }
    }

    /**
     * Inner class so it can reach the presenter's view, state and helpers; cardView is read once,
     * when the subscriber is built.
     */
    inner class GetCardSubscriber :DefaultNewSingleObserver<Any>(cardView, this@MatchCardPresenter, matchCardAlertListener){

        override fun onSuccess(response: Any) {
            super.onSuccess(response)

            // Responses of any other type get only the base handling above.
            when (response) {
                is MatchCardResponse -> {
                    handleSuccessResponse(response)
                }
                is ErrorBody -> {
                    handleFailedResponse(response)
                }
            }
        }

        /**
         * The base onError is not called, so this method only resets the loading state and the
         * flag.
         */
        override fun onError(e: Throwable) {
            cardView?.hideLoading()
            isCardUpdating = false
        }

        private fun handleSuccessResponse(matchCardResponse: MatchCardResponse) {
            saveMatchData(matchCardResponse.matchData)
            // The analytics event uses the job id and is sent before the card is built, at most
            // once per date.
            hasNeedSendEventMatchBuild(matchCardResponse.matchData.job.id)
            cardView?.buildMatchCard(matchCardResponse.matchData)
            cardView?.hideLoading()
            isCardUpdating = false
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            cardView?.hideLoading()
            when (errorBody.statusCode) {
                // A 404 means there is no match, so stored data is cleared and the card hidden
                // instead of showing an error.
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    saveMatchData(null)
                    cardView?.hideMatchCard()
                }
                else -> {
                    super.handleFailedResponse(errorBody)
                }
            }
            isCardUpdating = false
        }
    }
}
