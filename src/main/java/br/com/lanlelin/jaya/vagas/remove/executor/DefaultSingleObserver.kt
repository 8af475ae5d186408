package br.com.lanlelin.jaya.vagas.remove.executor

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

import retrofit2.Response

/**
 * [DefaultNewSingleObserver] for requests that keep the Retrofit [Response] wrapper: errors and
 * failed statuses are handled as it handles them.
 */
open class DefaultSingleObserver<T>(baseView: IBaseView?, basePresenter: IBasePresenter, alertListener: BaseAlertInterface.Error?) :
    DefaultNewSingleObserver<Response<T>>(baseView, basePresenter, alertListener) {

    /**
     * A response that is not successful is handed to handleFailedResponse with its status code
     * and message; subclasses override this to read the body.
     */
    override fun onSuccess(response: Response<T>) {
        // Statuses from 200 to 299 count as successful and do nothing here. Others become an
        // ErrorBody, e.g. ErrorBody(404, reason phrase).
        if (!response.isSuccessful) {
            handleFailedResponse(ErrorBody(response.code(), response.message()))
        }
    }
}
