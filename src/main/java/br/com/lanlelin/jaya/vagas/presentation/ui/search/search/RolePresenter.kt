/*
 * Fetches the role list from the API at most about once a day, stores it in the local database,
 * and announces the save on an RxBus. verifyData posts a check to a database worker thread. If the
 * repository is empty and the SharedPreferences timestamp is missing or a day old, a
 * GetRoleResponseSubscriber is subscribed to the use case. On success the presenter writes the
 * current time and hands the roles back to the worker thread for insertion. On failure it resets
 * the timestamp to -1 so the next check fetches again.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRoleRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.RolesResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

import java.util.Date
import java.util.concurrent.TimeUnit

class RolePresenter(
    private val roleUseCase: RoleUseCase,
    private val savedRolesInDatabaseObserver: RxBus,
    private val sharedPreferences: SharedPreferences
) : SessionPresenter(), IRole.Presenter {

    // region Variables

    private val mUiHandler = Handler(Looper.getMainLooper())
    /**
     * Created by startWorkerThreadDatabase and started again whenever it is found not alive; quit
     * in detachView.
     */
    private lateinit var mDbWorkerThread: DbWorkerThread
    /**
     * Cached so that repeated fetches reuse one subscriber until it is disposed.
     */
    private var roleSubscriber: GetRoleResponseSubscriber? = null
    private var sessionView: ISession.View? = null

    open inner class GetRoleResponseSubscriber :
        DefaultNewSingleObserver<Any>(sessionView, this@RolePresenter, null) {

        /**
         * Routes the emission by its runtime type; anything that is neither a RolesResponse nor an
         * ErrorBody is ignored.
         */
        override fun onSuccess(response: Any) {
            if (response is RolesResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody)
                handleFailedResponse(response)
        }

        private fun handleSuccessResponse(rolesResponse: RolesResponse) {
            /**
             * update sharedPreference and database
             **/
            sharedPreferences.edit().putLong(UPDATE_DATE_ROLES_ID, Date().time).apply()
            // The timestamp is written before storing, so an empty or null roles list still counts
            // as a fresh update, and nothing is fetched again for a day.
            storeRolesInDatabase(rolesResponse.roles)
        }

        /**
         * -1 is the same value that checkIfRolesNeedUpdating treats as never updated.
         */
        override fun handleFailedResponse(errorBody: ErrorBody) {
            // reset the update date so the roles are fetched again
            sharedPreferences.edit().putLong(UPDATE_DATE_ROLES_ID, -1).apply()
        }
    }

    // endregion

    companion object {
        const val UPDATE_DATE_ROLES_ID = "updateDateRolesId"
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        sessionView = view as ISession.View
    }

    override fun detachView() {
        // The guard is needed because the thread only exists once verifyData or
        // storeRolesInDatabase has started it.
        if (::mDbWorkerThread.isInitialized)
            mDbWorkerThread.quit()
        sessionView = null
        super.detachView()
    }

    override fun verifyData() {
        if (!mDbWorkerThread.isAlive)
            startWorkerThreadDatabase()

        val task = Runnable {
            // Runs on the worker thread, which keeps the repository query off the main thread; a
            // non-empty repository skips the network entirely.
            if (roleUseCase.repositoryIsEmpty()) {
                getRolesFromAPI()
            }
        }

        mDbWorkerThread.postTask(task)
    }

    override fun startWorkerThreadDatabase() {
        mDbWorkerThread =
            DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    private fun getRolesFromAPI() {
        if (checkIfRolesNeedUpdating()) {
            addNewSingleDisposable(
                roleUseCase.getRoles(GetRoleRequest(sessionManager.getToken())),
                { getRoleSubscriber() }
            )
        }
    }

    private fun getRoleSubscriber(): GetRoleResponseSubscriber {
        if (roleSubscriber == null || checkNotNull(roleSubscriber).isDisposed) {
            roleSubscriber =
                GetRoleResponseSubscriber()
        }
        return checkNotNull(roleSubscriber)
    }

    private fun checkIfRolesNeedUpdating(): Boolean {
        val updateDateMillis = sharedPreferences.getLong(UPDATE_DATE_ROLES_ID, -1)
        val currentDateMillis = Date().time
        return when {
            updateDateMillis == -1L ->
                true
            // DAYS.convert truncates: 25 hours (90,000,000 ms) gives 1 and triggers a fetch, while
            // 23 hours gives 0 and does not.
            TimeUnit.DAYS.convert(currentDateMillis - updateDateMillis, TimeUnit.MILLISECONDS) >= 1 ->
                true
            else -> false
        }
    }

    private fun storeRolesInDatabase(roles: List<Role>?) {
        if (!mDbWorkerThread.isAlive)
            startWorkerThreadDatabase()

        // A null or empty list stores nothing and sends no bus event.
        if (!roles.isNullOrEmpty()) {
            val task = Runnable {
                roleUseCase.addRolesInDatabase(roles)
                // The bus event is posted back to the main thread only after the insert finishes,
                // so listeners react on the UI thread to roles that are already saved.
                mUiHandler.post {
                    savedRolesInDatabaseObserver.send(
                        BusObserverData(
                            ObserverTypes.ROLE_SAVED_IN_DATABASE,
                            null
                        )
                    )
                }
            }
            mDbWorkerThread.postTask(task)
        }
    }
}
