/*
 * Shows recent searches in an attached view, reading them from the local store on a DbWorkerThread
 * and posting each result back to the main thread through a Handler. onTakeView starts the worker
 * thread, and detachView disposes the API subscriber, quits the thread and drops the view; because
 * the thread field is lateinit, the read and save methods must run after onTakeView. The shared
 * preference flag RECENTS_SEARCHS_FROM_API records whether the server list has been loaded. While
 * a logged-in session has it false, getRecentsSearchs fetches from the API. A successful response
 * sets the flag, stores the list and shows it again.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecentsPresenter(
    private val recentsSearchsUseCase: RecentsSearchsUseCase,
    private val sharedPreferences: SharedPreferences
) :
    SessionPresenter(), IRecents.Presenter {

    /**
     * Created in onTakeView, and created again by any task-posting method that finds it no longer
     * alive, for example after detachView quit it.
     */
    private lateinit var mDbWorkerThread: DbWorkerThread
    private var view: IRecents.View? = null
    private val mUiHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the last list read on the main thread and is used only by thereAreRecentSearches. It
     * stays null until a read completes.
     */
    private var recentsList: List<RecentSearch>? = null
    /**
     * Reused across API calls until disposed; getRecentsSubscriber makes a new one after that.
     */
    private var recentsSubscriber: GetRecentsSearchsResponseSubscriber? = null

    companion object{
        const val RECENTS_SEARCHS_FROM_API: String = "recentsSearchsFromAPI"
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as IRecents.View
        startWorkerThreadDatabase()
    }

    override fun detachView() {
        if (recentsSubscriber != null && recentsSubscriber?.isDisposed == false) {
            recentsSubscriber?.dispose()
        }
        // Detaching before onTakeView ever created the thread would otherwise throw on the
        // lateinit access.
        if (::mDbWorkerThread.isInitialized) {
            mDbWorkerThread.quit()
        }
        view = null;
        super.detachView()
    }

    private fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    override fun getRecentsSearchs(isStateSaved: Boolean) {
        // Restarts a quit thread so the posted task still runs.
        if (!mDbWorkerThread.isAlive)
            startWorkerThreadDatabase()

        // The local read runs on the worker thread even when the API branch is taken, and its
        // result is then unused.
        val task = Runnable {
            val resp = recentsSearchsUseCase.getRecentsSearchs()
            // Logged in with the flag false goes to the API. Logged out, or with the flag true,
            // shows the local rows.
            if (sessionManager.isLogged() && sharedPreferences.getBoolean(RECENTS_SEARCHS_FROM_API, false)
                ==
                false
            ) {
                getRecentsSearchsFromAPI()
            } else {
                // recentsList is set even for an empty result, so thereAreRecentSearches turns
                // false, while the view is left unchanged.
                mUiHandler.post {
                    recentsList = resp
                    if (!resp.isNullOrEmpty()) {
                        view?.buildRecentsList(resp.toMutableList(), isStateSaved)
                    }
                }
            }
        }
        mDbWorkerThread.postTask(task)
    }

    private fun getRecentsSubscriber(): GetRecentsSearchsResponseSubscriber {
        // A disposed observer cannot receive again, so a fresh one replaces it.
        if (recentsSubscriber == null || recentsSubscriber?.isDisposed == true) {
            recentsSubscriber = GetRecentsSearchsResponseSubscriber()
        }
        return recentsSubscriber!!
    }

    private fun getRecentsSearchsFromAPI() {
        // The request carries the session's authorization token, and the subscriber is supplied as
        // a function that returns the current or a new one.
        addNewSingleDisposable(
            recentsSearchsUseCase.getRecentsSearchsFromAPI(
                GetRecentSearchRequest(
                    sessionManager.getTokenAuthorization()
                )
            ), { getRecentsSubscriber() }
        )
    }

    inner class GetRecentsSearchsResponseSubscriber :
        DefaultNewSingleObserver<Any>(view, this@RecentsPresenter, null) {
        override fun onSuccess(response: Any) {
            // Any other response type is ignored.
            if (response is RecentSearchResponse)
                handleSuccessResponse(response)
            else if (response is ErrorBody)
                handleFailedResponse(response)
        }

        private fun handleSuccessResponse(recentsResponse: RecentSearchResponse) {
            // Set before the rows are stored, so the next getRecentsSearchs reads locally.
            sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, true).apply()
            storeRecentsSearchsInDatabase(recentsResponse)
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            // Cleared so the next logged-in getRecentsSearchs calls the API again.
            sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, false).apply()
        }
    }

    /**
     * @param recentsResponse Recebe a response de buscas recentes da API.
     * responsável por fazer atualização na base local, e mandar atualizar a view.
     */
    private fun storeRecentsSearchsInDatabase(recentsResponse: RecentSearchResponse) {
        if (!mDbWorkerThread.isAlive)
            startWorkerThreadDatabase()
        val task = Runnable {
            recentsSearchsUseCase.saveAllRecentsSearchs(recentsResponse)
            // Reads back after saving, so the view shows the stored rows rather than the raw
            // response.
            val resp = recentsSearchsUseCase.getRecentsSearchs()
            // Unlike getRecentsSearchs, an empty read posts nothing, so recentsList keeps its
            // previous value.
            if (!resp.isNullOrEmpty()) {
                mUiHandler.post {
                    recentsList = resp
                    if (!resp.isNullOrEmpty()) {
                        view?.buildRecentsList(resp.toMutableList())
                    }
                }
            }
        }
        mDbWorkerThread.postTask(task)
    }

    override fun resetRecentsSearchs() {
        // The flag below is cleared at once on the calling thread, without waiting for this
        // deletion.
        GlobalScope.launch(Dispatchers.IO) {
            recentsSearchsUseCase.deleteAllRecentsSearchs()
        }
        sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, false).apply()
    }

    override fun saveRecentSearch(recentSearch: RecentSearch) {
        if (!mDbWorkerThread.isAlive)
            startWorkerThreadDatabase()

        val task = Runnable {
            // Writes on the worker thread. The recentsSearchsSent key is separate from
            // RECENTS_SEARCHS_FROM_API.
            recentsSearchsUseCase.saveRecentSearch(recentSearch)
            // marca as buscas recentes como ainda não enviadas
            sharedPreferences.edit().putBoolean("recentsSearchsSent", false)
                .apply()
        }
        mDbWorkerThread.postTask(task)
    }

    /**
     * Reflects only the last list loaded, not rows added later by saveRecentSearch.
     */
    override fun thereAreRecentSearches() = (recentsList?.size ?: 0) > 0
}
