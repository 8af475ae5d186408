/*
 * Keeps the attached view and resolves shared services lazily from Koin's global container.
 * onTakeView and detachView mark the start and end of the view's lifetime, and the two report
 * methods forward errors to the analytics manager.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import org.koin.java.KoinJavaComponent.inject

open class BasePresenter : IBasePresenter {
    /**
     * Null until onTakeView and again after detachView; it is private, so subclasses cannot read
     * it.
     */
    private var view: IBaseView? = null
    /**
     * Each injected service is resolved on first access, so Koin must be started before any of
     * them is read.
     */
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject(FirebaseAnalyticsManager::class.java)
    val sessionManager: SessionManager by inject(SessionManager::class.java)
    val persistence: Persistence by inject(Persistence::class.java)
    val context: Context by inject(Context::class.java)
    val networkApi: NetworkApi by inject(NetworkApi::class.java)
    val netConnection: NetConnection by inject(NetConnection::class.java)

    override fun onTakeView(view: IBaseView) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun sendCrashToFirebase(errorDescription: Throwable) {
        this.firebaseAnalyticsManager.sendCrash(errorDescription)
    }

    override fun sendRequestErrorCrashToFirebase(errorResponse: String) {
        this.firebaseAnalyticsManager.sendErrorResponseCrash(errorResponse)
    }
}
