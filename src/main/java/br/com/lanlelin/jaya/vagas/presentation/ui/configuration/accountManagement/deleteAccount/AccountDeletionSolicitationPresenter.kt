/*
 * Sends an account-deletion request for the logged-in user and turns the outcome into an alert for
 * the attached view. `sendDeletionAccountSolicitation` builds a `Single` from the session token
 * and user id, then registers it through `addSingleDisposable` with the inner observer. The
 * observer reads the HTTP status: 200 logs the session out and reports success, 422 reports the
 * deletion as already in progress, and any other status, a thrown error or a failed response
 * reports an error. The view is set in `onTakeView` and cleared in `detachView`, so results that
 * arrive after detaching reach no view because of the safe calls.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import retrofit2.Response

class AccountDeletionSolicitationPresenter : BaseDisposablePresenter(), AccountDeletionSolicitation.Presenter {

    private var view: AccountDeletionSolicitation.View? = null
    private val accountDeletionObserver = AccountDeletionSolicitationObserver()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws `ClassCastException` if the given view does not implement
        // `AccountDeletionSolicitation.View`.
        this.view = view as AccountDeletionSolicitation.View
    }

    override fun detachView() {
        // Cleared before the base detach so that later observer callbacks find a null view and do
        // nothing.
        view = null
        super.detachView()
    }

    override fun sendDeletionAccountSolicitation() {
        addSingleDisposable(callDeletionAccountSolicitation()) { accountDeletionObserver }
    }

    private fun callDeletionAccountSolicitation(): Single<Response<Void>> {
        val tokenAuthorization = sessionManager.getTokenAuthorization()
        // Throws if the session holds no user, so this must only run while a user is stored.
        val user = sessionManager.getUser()!!

        return networkApi.deletionAccountRequest(tokenAuthorization, user.id)
    }

    inner class AccountDeletionSolicitationObserver : DefaultSingleObserver<Void>(
        NoContentBaseListener(),
        this@AccountDeletionSolicitationPresenter,
        null
    ) {

        override fun onSuccess(response: Response<Void>) {
            when (response.code()) {
                200 -> {
                    // The session is cleared before the view is told, so whatever the view does
                    // next already sees a logged-out state.
                    sessionManager.logout(context)
                    view?.handleSolicitationResponse(AlertMessages.ACCOUNT_DELETION_SUCCESS)
                }
                422 -> view?.handleSolicitationResponse(AlertMessages.ACCOUNT_DELETION_IN_PROGRESS)
                else -> view?.handleSolicitationResponse(AlertMessages.ACCOUNT_DELETION_ERROR)
            }
        }

        override fun onError(e: Throwable) {
            view?.handleSolicitationResponse(AlertMessages.ACCOUNT_DELETION_ERROR)
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.handleSolicitationResponse(AlertMessages.ACCOUNT_DELETION_ERROR)
        }
    }
}
