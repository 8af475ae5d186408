/*
 * Turns the user's role and place inputs into a search Filter, and looks up role suggestions in
 * the local database on a worker thread. Database lookups only run once the shared timestamp shows
 * a role list has been saved. Results reach the attached view on the main thread.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteSuggestions
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

import io.reactivex.disposables.Disposable

import org.koin.java.KoinJavaComponent

class SearchAutoCompletePresenter(
    private val roleUseCase: RoleUseCase,
    private val sharedPreferences: SharedPreferences
) : SessionPresenter(), ISearchAutoComplete.Presenter {

    private lateinit var mDbWorkerThread: DbWorkerThread
    private var view: ISearchAutoComplete.View? = null
    /**
     * Resolved through Koin only on first access.
     */
    val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private var updateLocalItemsBus: Disposable? = null
    private val mUiHandler = Handler(Looper.getMainLooper())
    private var roles: List<Role> = listOf()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISearchAutoComplete.View
    }

    override fun detachView() {
        if (::mDbWorkerThread.isInitialized)
            mDbWorkerThread.quit()
        updateLocalItemsBus?.dispose()
        view = null
        super.detachView()
    }

    override fun startWorkerThreadDatabase() {
        mDbWorkerThread =
            DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    /**
     * A null context yields an empty Filter with neither input nor place set. When the place text
     * matches a local suggestion, that suggestion's expanded filters go into locals instead of
     * place; otherwise the raw text becomes place.
     */
    override fun getFilter(context: Context?, local: String?, role: String): Filter {
        val filter = Filter()
        if (context != null) {
            val isLocalSuggestionValue =
                local != null && LocalAutoCompleteSuggestions.isASuggestionValue(local, context)
            if (isLocalSuggestionValue) {
                val suggestion =
                    if (local != null)
                        LocalAutoCompleteSuggestions.getSuggestionByValue(local, context)
                    else
                        null

                filter.input = role
                filter.locals = LocalAutoCompleteSuggestions.getFilters(context, suggestion!!)
            } else {
                filter.input = role
                if (local != null)
                    filter.place = local
            }
        }
        return filter
    }

    override fun searchRolesFromDatabase(input: String) {
        // This is the same key RolePresenter writes; -1 means no successful fetch has been stored,
        // so the search is skipped.
        if (sharedPreferences.getLong("updateDateRolesId", -1) != -1L) {
            if (!mDbWorkerThread.isAlive)
                startWorkerThreadDatabase()

            val job = Runnable {
                // The query runs on the worker thread; only the view update hops to the main
                // looper.
                val results = roleUseCase.searchInDatabase(input)
                mUiHandler.post {
                    // An empty result leaves the previous list on screen and in roles untouched.
                    if (results.isNotEmpty()) {
                        roles = results
                        view?.updateRoleList(results.toMutableSet())
                    }
                }
            }
            mDbWorkerThread.postTask(job)
        }
    }
}
