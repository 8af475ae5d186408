package br.com.lanlelin.jaya.vagas.remove.executor

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import com.google.gson.JsonSyntaxException

import io.reactivex.observers.DisposableSingleObserver

import retrofit2.Response

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Default Observer to implement [DisposableSingleObserver] for a Retrofit [Response]; the
 * twin of DefaultNewSingleObserver for requests that keep the response wrapper.
 */
open class DefaultSingleObserver<T>(private val baseView: IBaseView?, private val basePresenter: IBasePresenter, private val alertListener: BaseAlertInterface.Error?) : DisposableSingleObserver<Response<T>>() {

    /**
     * A response that is not successful is handed to handleFailedResponse with its status code
     * and message; subclasses override this to read the body.
     */
    override fun onSuccess(response: Response<T>) {
        if (!response.isSuccessful) {
            handleFailedResponse(ErrorBody(response.code(), response.message()))
        }
    }

    override fun onError(e: Throwable) {
        handleErrorResponse(e)
    }

    /**
     * Every error is reported first, with a null error replaced by an empty Throwable. Only then
     * is a message chosen: parse or unknown-host errors show the server message, and timeouts show
     * the connection message.
     */
    fun handleErrorResponse(error: Throwable?) {
        basePresenter.sendCrashToFirebase(error ?: Throwable())

        when {
            (error is JsonSyntaxException) or (error is UnknownHostException) -> {
                baseView?.showAlert(null, Messages.ERROR_SERVER)
            }
            (error is SocketTimeoutException) or (error is TimeoutException) -> {
                baseView?.showAlert(null, Messages.ERROR_CONNECTION_OR_SERVER)
            }
            else -> baseView?.showAlert(null, Messages.ERROR_GENERIC)
        }
    }

    /**
     * Status 401 shows the session alert only if the view implements BaseSessionInterface.View;
     * other client errors show the retry alert, server errors the server message.
     */
    open fun handleFailedResponse(errorBody: ErrorBody) {
        when (errorBody.statusCode) {
            in 300..400 -> {
                basePresenter.sendRequestErrorCrashToFirebase("FailedResponse: ${errorBody.errorDescription}")
                baseView?.showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
            }
            401 -> {
                (baseView as? BaseSessionInterface.View)?.showSessionAlert()
            }
            in 402..499 -> {
                basePresenter.sendRequestErrorCrashToFirebase("FailedResponse: ${errorBody.errorDescription}")
                baseView?.showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
            }
            in 500..511 -> {
                baseView?.showAlert(null, Messages.ERROR_SERVER)
            }
        }
    }
}
