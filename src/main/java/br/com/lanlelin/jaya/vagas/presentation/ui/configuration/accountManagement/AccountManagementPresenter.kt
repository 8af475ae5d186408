/*
 * Asks the backend whether the logged-in user already has an account-deletion request, and turns
 * the HTTP result into an InProgressResponse for the view. verifyDeletionAccountSolicitation
 * builds the request from the session token and user id and passes it to addSingleDisposable
 * together with one reused observer. Every observer callback forwards to the view through view?.,
 * so results that arrive after detachView are dropped.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import io.reactivex.Single

import retrofit2.Response

class AccountManagementPresenter : SessionPresenter(), AccountManagement.Presenter {
    private var view: AccountManagement.View? = null
    /**
     * A single instance serves every check, and its inner-class callbacks read the presenter's
     * current view.
     */
    private val accountDeletionObserver = VerifyAccountDeletionSolicitationObserver()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as AccountManagement.View
    }

    override fun detachView() {
        this.view = null
        super.detachView()
    }

    override fun verifyDeletionAccountSolicitation() {
        addSingleDisposable(
            callVerifySolicitation(),
        ) { accountDeletionObserver }
    }

    private fun callVerifySolicitation(): Single<Response<Void>> {
        // Requires a logged-in user, because getUser()!! throws when the session has none.
        return networkApi.verifyAccountDeletionSolicitation(
            sessionManager.getTokenAuthorization(),
            sessionManager.getUser()!!.id
        )
    }

    inner class VerifyAccountDeletionSolicitationObserver :
        DefaultSingleObserver<Void>(NoContentBaseListener(), this@AccountManagementPresenter, null) {

        override fun onSuccess(response: Response<Void>) {
            // For example, 200 gives IN_PROGRESS. A 404, 422, 500 or 503 all give NOT_FOUND and
            // lead to the deletion info screen. Any other code, such as 401, gives ERROR_RESPONSE.
            when (response.code()) {
                200 -> view?.handleSolicitationResponse(InProgressResponse.IN_PROGRESS)
                404, 422, 500, 503 -> view?.handleSolicitationResponse(
                    InProgressResponse.NOT_FOUND
                )
                else -> view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
            }
        }

        /**
         * A transport error and a failed response both map to ERROR_RESPONSE, so the view shows
         * the same error dialog for either.
         */
        override fun onError(e: Throwable) {
            view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
        }
    }
}
