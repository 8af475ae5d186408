/*
 * Handles the user-data response. A successful response is saved under UserData's class name, the
 * terms-acceptance record is updated from it, and only then is the listener told.
 * NoContentBaseListener is passed to the base observer, so any view calls it makes do nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import timber.log.Timber

class UserDataObserver(
        private val userDataListener: UserDataListener,
        val basePresenter: BasePresenter) :
    DefaultSingleObserver<UserData>(
        NoContentBaseListener(),
        basePresenter,
        null) {

    val persistence: Persistence by KoinJavaComponent.inject(Persistence::class.java)

    override fun onSuccess(response: Response<UserData>) {
        // A non-2xx response saves nothing and reports a failure to the listener.
        if (response.isSuccessful) {
            persistence.save(UserData::class.java.name, response.body())
            checkTermsAcceptance()
            userDataListener.userDataReceived()
        } else {
            userDataListener.userDataFailed()
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
        userDataListener.userDataFailed()
    }

    /**
     * Acts only when the stored user data carries termAcceptance. A missing record starts as
     * TermAccept(false, null). When the terms were accepted and no first date exists, the flag and
     * date are set and saved. An existing first date is never overwritten, and a fresh record is
     * not saved in any other case.
     */
    private fun checkTermsAcceptance() {
        val userData = persistence.retrieve(UserData::class.java.name, UserData::class.java)
        var terms = persistence.retrieve("termAccept", TermAccept::class.java)
        if (userData?.termAcceptance != null) {
            if (terms == null) {
                terms = TermAccept(false, null)
            }
            if (userData.termWasAccepted() && terms?.firstTermAcceptedDate == null) {
                terms?.firstTermsAccepted = true
                terms?.firstTermAcceptedDate = userData.termAcceptance?.date
                persistence.save("termAccept", terms)
            }
        }
    }
}
