/*
 * Sends the current session user's terms acceptance to the server and, on an HTTP 200 reply, marks
 * the stored TermAccept record as sent. Call build() before sendTermsAcceptance(), because the
 * lateinit observer it hands over is created there. The request runs through addSingleDisposable,
 * and SendingTermsAcceptanceObserver handles the result.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptance
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptanceItem
import br.com.lanlelin.jaya.vagas.presentation.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import retrofit2.Response
import timber.log.Timber

/**
 * Class for managing callbacks from Observables send accept terms API extending from [BaseDisposablePresenter]
 */
class AlertTermsObserver : BaseDisposablePresenter() {

    private lateinit var sendingTermsAcceptanceObserver: SendingTermsAcceptanceObserver

    fun build() {
        sendingTermsAcceptanceObserver = SendingTermsAcceptanceObserver()
    }

    fun sendTermsAcceptance() {
        addSingleDisposable(callSendTermsAcceptance()) { sendingTermsAcceptanceObserver }
    }

    private fun callSendTermsAcceptance(): Single<Response<Void>> {
        // getUser()!! throws a NullPointerException when the session holds no user, so the request
        // is never built.
        return networkApi.sendTermsAcceptance(
            sessionManager.getTokenAuthorization(),
            sessionManager.getUser()!!.id,
            TermsAcceptance(TermsAcceptanceItem(true))
        )
    }

    inner class SendingTermsAcceptanceObserver : DefaultSingleObserver<Void>(
        NoContentBaseListener(),
        this@AlertTermsObserver,
        null
    ) {
        override fun onSuccess(response: Response<Void>) {
            // Only code 200 updates persistence. Any other success code, such as 204, leaves the
            // stored flag unchanged.
            when (response.code()) {
                200 -> {
                    /** If the terms were sent correctly, they are saved as true **/
                    val accept = persistence.retrieve("termAccept", TermAccept::class.java)
                    // If nothing is saved under "termAccept", no record is created and the flag is
                    // lost.
                    accept?.let {
                        it.firstTermsAcceptedSuccessfulSent = true
                        persistence.save("termAccept", it)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            /** Errors sending terms are not communicated to the user **/
            Timber.e(e)
        }

    }
}
