/*
 * Runs a job search results screen: it loads pages of jobs for the current filter, merges them
 * into one stored JobsResponse, and tells the attached view which loaders, empty states, headers
 * and items to show. getMoreJobs builds a request from the filter and the session token and passes
 * the use case result to addNewSingleDisposable with a fresh GetJobsListSubscriber, whose success
 * path stores the page and updates the view. Saving and deleting a saved search each go through
 * their own subscriber, which publishes a success event on the RxBus. A bus observer, registered
 * in onTakeView, reacts to those events and to job application events by updating savedSearch, the
 * notification toggle and single job items. detachView stops in-flight requests, while detach also
 * drops the bus observer and the view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.JobRequest
import br.com.lanlelin.jaya.vagas.datasource.model.JobRequestQueryFields
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SaveSearchRequest
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetDeleteSearchRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobsRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetSaveSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.DeleteSearchResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobsResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.SaveSearchResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class SearchResultsPresenter(
        private val searchResultsUseCase: SearchResultsUseCase,
        private val saveSearchUseCase: SaveSearchUseCase,
        private val deleteSearchUseCase: DeleteSearchUseCase,
        private val bus: RxBus
) : SessionPresenter(), ISearchResults.Presenter {

    /**
     * Assigned only in getMoreJobs, so detachView checks isInitialized because no jobs request may
     * have run yet.
     */
    private lateinit var jobsSubscriber: GetJobsListSubscriber
    /**
     * Reused across saves while it is not disposed; saveSearch builds a new one only when none
     * exists yet or the old one is disposed.
     */
    private lateinit var saveSearchSubscriber: SaveSearchSubscriber
    /**
     * Replaced on every delete by getDeleteSearchSubscriber, which disposes the previous instance
     * first.
     */
    private lateinit var deleteSearchSubscriber: DeleteSearchSubscriber

    /**
     * The saved search that matches the current results, or null. Success of a save sets it, and a
     * matching delete event clears it. isThereSavedSearch reads it to decide whether saveSearch or
     * deleteSearch do anything.
     */
    var savedSearch: SavedSearch? = null

    /**
     * Bus subscription made in createObservableSavedSearchDelete. Only detach disposes it, so it
     * outlives detachView.
     */
    private var savedSearchDeleteObserver: Disposable? = null

    /**
     * Resolved by Koin on first access, which is the first onTakeView.
     */
    val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    /**
     * Holds every page loaded so far. Its page and totalPages fields drive hasPagination and the
     * page guard in getMoreJobs.
     */
    var jobsResponse = JobsResponse()
    var count = 0
    var filter = Filter()
    /**
     * needUsePreviousFacets is true only when no jobs are loaded and this holds facets.
     */
    var previousFacets = Facets()

    /**
     * The cast throws ClassCastException for any view that is not an ISearchResults.View. The bus
     * observer is registered afterwards, and its guard prevents a second subscription when the
     * view is taken again.
     */
    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISearchResults.View
        createObservableSavedSearchDelete()
    }

    /**
     * Hides both loaders and disposes whichever subscribers exist, so no late response reaches the
     * view. The view reference and the bus observer are kept.
     */
    override fun detachView() {
        view?.hideFooterLoading(getJobsListSize(), true)
        view?.hideLoading()

        if(::jobsSubscriber.isInitialized) jobsSubscriber.dispose()
        if(::saveSearchSubscriber.isInitialized) saveSearchSubscriber.dispose()
        if(::deleteSearchSubscriber.isInitialized) deleteSearchSubscriber.dispose()
    }

    /**
     * The bus observer is disposed and view is set to null before super.detachView, so every later
     * view?. call does nothing.
     */
    override fun detach() {
        savedSearchDeleteObserver?.dispose()
        view = null
        super.detachView()
    }

    private fun showRespectiveLoading(isPagination: Boolean) {
        if (isPagination) view?.showFooterLoading()
        else view?.showLoading()
    }

    /**
     * Example: page 2 of 5 gives true and page 5 of 5 gives false. Right after clearJobsResponse,
     * page 0 is less than 99999, so it gives true.
     */
    override fun hasPagination(): Boolean {
        return jobsResponse.page < jobsResponse.totalPages
    }

    /**
     * A new search clears the stored results first, which sets page 0 and totalPages 99999 so that
     * the guard below passes. A pagination call does nothing once the last page is loaded. An
     * empty token shows a request error alert whose retry calls getMoreJobs(true), and no
     * connection shows a plain connection alert.
     */
    override fun getMoreJobs(isPagination: Boolean) {
        if (netConnection.isThereInternetConnection()) {
            if (!isPagination) clearJobsResponse()

            if (jobsResponse.page < jobsResponse.totalPages) {

                sessionManager.getToken().run {
                    if (this.isNotEmpty()) {

                        showRespectiveLoading(isPagination)

                        // Example: stored page 3 with pagination asks for "4". A new search always
                        // asks for "1".
                        val page = if (isPagination) (jobsResponse.page + 1).toString() else "1"

                        val getJobsRequest = GetJobsRequest(this, buildJobRequest(page))

                        // The jobs subscriber is rebuilt for each request, so its isPagination flag
                        // always matches the mode of the request and it hides the matching loader.
                        jobsSubscriber = GetJobsListSubscriber(isPagination)
                        // The filter ids go beside the query map from buildJobRequest. The lambda
                        // hands over the subscriber assigned just above.
                        addNewSingleDisposable(
                                searchResultsUseCase.getJobsList(getJobsRequest,
                                        filter.getBenefitsIds(),
                                        filter.getAreasIds(),
                                        filter.getLevelsIds(),
                                        filter.getLocalsIds(),
                                        filter.getHiringTypesIds()),
                                { jobsSubscriber })
                    } else
                        view?.showErrorAlert(getMorJobsRequestListener, AlertMessages.ERROR_REQUEST)
                }
            }
        } else view?.showAlert(null, Messages.ERROR_CONNECTION)
    }

    /**
     * Counts the jobs across every page merged so far.
     */
    override fun getJobsListSize(): Int = jobsResponse.viewResultsList.jobList.size

    override fun saveJobsResults(jobsResponse: JobsResponse) {
        // A first page replaces everything stored before it. Later pages are added to the stored
        // jobs, in a list of its own, and the counters take the values from the response.
        if(jobsResponse.page == 1) this.jobsResponse.clear()
        this.jobsResponse.apply {
            // Example: 20 stored jobs plus a page 2 with 20 jobs gives a new list of 40, and page
            // becomes 2. A page 1 response starts from the list that clear() left.
            viewResultsList = SearchResultsList().also { it.jobList = viewResultsList.jobList + jobsResponse.viewResultsList.jobList }
            totalItems = jobsResponse.totalItems
            facets = jobsResponse.facets
            totalPages = jobsResponse.totalPages
            page = jobsResponse.page
        }
    }

    /**
     * clear() runs first, then every counter is set explicitly, so the stored state matches a
     * search that has not started.
     */
    override fun clearJobsResponse() {
        jobsResponse.apply {
            clear()
            totalItems = 0
            facets = Facets()
            // Large placeholder so the first page request passes the page < totalPages check
            totalPages = 99999
            page = 0
        }

    }

    override fun isEmptyList(): Boolean = jobsResponse.viewResultsList.jobList.isEmpty()

    override fun updateSearchOrder(searchOrder: SearchOrder){
        filter.searchOrder = searchOrder
    }

    override fun searchOrder(): SearchOrder = filter.searchOrder

    override fun filterIsEmpty(): Boolean = filter.isEmpty()

    override fun facets(): Facets = jobsResponse.facets

    /**
     * Example: an empty list with non-empty previousFacets gives true. Once any job is loaded, the
     * result is false.
     */
    override fun needUsePreviousFacets(): Boolean = isEmptyList() && !previousFacets.isEmpty()

    /**
     * After a cleared first request the page is 0, so this pagination retry still asks for page
     * "1" (0 + 1), but it shows the footer loader.
     */
    private val getMorJobsRequestListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            getMoreJobs(true)
        }
    }

    /**
     * Passed to GetJobsListSubscriber's base observer. It shows the full loader and then leaves
     * the choice of request to retryGetJobs.
     */
    private val getJobListRequestListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            view!!.showLoading()
            retryGetJobs()
        }
    }

    /**
     * A retry reruns all of saveSearch, including the connection, saved search and token checks.
     */
    private val saveSearchRequestListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            saveSearch()
        }
    }

    /**
     * A retry reruns all of deleteSearch, with its connection and token checks.
     */
    private val deleteSearchRequestListener: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            deleteSearch()
        }
    }

    /**
     * The presenter sends no request here. The view restarts the search when no page is stored, or
     * else continues paging.
     */
    override  fun retryGetJobs() {
        if(isFirstPageRetry()) view?.startNewSearch()
        else view?.continuePagination()


    }

    /**
     * This is true only when the stored page is 0. After clearJobsResponse the page is 0, so a
     * retry then starts a new search rather than continuing pagination.
     */
    private fun isFirstPageRetry() = jobsResponse.page + 1 == 1

    /**
     * Every key comes from JobRequestQueryFields. The PET and PCD keys are written only when the
     * filter value is non-null, so a null leaves them out of the request.
     */
    private fun buildJobRequest(page: String): JobRequest = JobRequest().apply {
        jobRequest[JobRequestQueryFields.PAGE.value] = page
        jobRequest[JobRequestQueryFields.ORDER.value] = filter.searchOrder.orderType.orderId
        jobRequest[JobRequestQueryFields.INPUT.value] = filter.input
        jobRequest[JobRequestQueryFields.LOCAL.value] = filter.place
        filter.isPET?.let { jobRequest[JobRequestQueryFields.IS_PET.value] = it }
        filter.isPCD?.let { jobRequest[JobRequestQueryFields.IS_PCD.value] = it }
    }

    /**
     * view is read when the subscriber is constructed, so it receives the view attached at that
     * moment. isPagination picks the loader to hide on failure.
     */
    inner class GetJobsListSubscriber(private val isPagination: Boolean) : DefaultNewSingleObserver<Any>(view, this@SearchResultsPresenter, getJobListRequestListener ) {

        /**
         * Confirming the connection alert from onError retries through retryGetJobs. Cancelling
         * does nothing.
         */
        private val alertCallback = object : IAlert.View {
            override fun onConfirm() {
                retryGetJobs()
            }

            override fun onCancel() {}
        }

        /**
         * Server errors arrive here as an ErrorBody rather than through onError. A response of any
         * other type is ignored.
         */
        override fun onSuccess(response: Any) {
            when(response) {
                is JobsResponse -> handleSuccessResponse(response)
                is ErrorBody -> {
                    super.handleFailedResponse(response)

                    if(!isPagination) view?.hideLoading()
                    else view?.hideFooterLoading(getJobsListSize(), true)
                }
            }
        }

        /**
         * After the base handling, the loader for this request's mode is hidden and a connection
         * alert with a button is shown, wired to alertCallback.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)

            if(!isPagination) view?.hideLoading()
            else view?.hideFooterLoading(getJobsListSize(), true)

            view?.showAlert(alertCallback, Messages.ERROR_CONNECTION_WITH_BUTTON)
        }

        /**
         * For page 1, the empty state and header are set, the stored results are replaced and the
         * view rebuilds its items. For a later page, countBefore is read before saveJobsResults
         * grows the list. Example: 20 loaded, then page 2 gives addMoreItems(list, 20).
         */
        private fun handleSuccessResponse(response: JobsResponse) {
            if (response.page == 1) {
                with(response.viewResultsList.jobList) {
                    if(isNotEmpty()) view?.hideEmptyView() else view?.showEmptyView()
                }
                view?.hideLoading()
                view?.updateHeader(response.totalItems, searchOrder())

                saveJobsResults(response)
                view?.buildInitialItems(response.viewResultsList)
            } else {
                val countBefore = getJobsListSize()
                saveJobsResults(response)
                view?.addMoreItems(response.viewResultsList, countBefore)
                // Here the response page and false are passed, where the failure paths pass the
                // list size and true.
                view?.hideFooterLoading(response.page, false)

                // The check looks only at the jobs in this response, not at the merged list.
                with(response.viewResultsList.jobList) {
                    if(isNotEmpty()) view?.hideEmptyView() else view?.showEmptyView()
                }
            }
        }
    }

    /**
     * Disposing the previous instance leaves one live delete subscriber. The new one captures
     * savedSearch as it is at this call.
     */
    private fun getDeleteSearchSubscriber(): DeleteSearchSubscriber {
        if(::deleteSearchSubscriber.isInitialized)
            deleteSearchSubscriber.dispose()
        deleteSearchSubscriber = DeleteSearchSubscriber(savedSearch)
        return deleteSearchSubscriber
    }

    /**
     * Keeps the savedSearch reference given at creation, so the success event carries the search
     * this request deleted.
     */
    inner class DeleteSearchSubscriber(private val savedSearch: SavedSearch?) : DefaultNewSingleObserver<Any>(
            view, this@SearchResultsPresenter, deleteSearchRequestListener
    ) {

        /**
         * An ErrorBody means the search is still saved, so the view marks the delete as failed and
         * turns notifications back on.
         */
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            when(response) {
                is DeleteSearchResponse -> handleSuccessResponse()
                is ErrorBody -> {
                    view?.showMessage("Não foi possível remover sua busca. Por favor, tente novamente mais tarde.")
                    view?.failedDeleteSavedSearch()
                    view?.enableNotifications()
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            view?.enableNotifications()
        }

        /**
         * savedSearch is not cleared here. The bus observer resets it when the event's data equals
         * the current savedSearch.
         */
        private fun handleSuccessResponse() {
            firebaseAnalyticsManager.sendTouchSavedSearchOn()
            bus.send(BusObserverData(ObserverTypes.DELETE_SEARCH_SUCCESS, savedSearch))
        }
    }

    /**
     * No retry listener is given to the base observer, unlike the jobs and delete subscribers.
     */
    inner class SaveSearchSubscriber :
            DefaultNewSingleObserver<Any>(view, this@SearchResultsPresenter, null) {

        /**
         * An ErrorBody means nothing was saved, so the view marks the save as failed and turns
         * notifications off.
         */
        override fun onSuccess(response: Any) {
            when(response) {
                is SaveSearchResponse -> handleSuccessResponse(response)
                is ErrorBody -> {
                    view?.showMessage("Não foi possível salvar sua busca. Por favor, tente novamente mais tarde.")
                    view?.failedSavedSearch()
                    view?.disableNotifications()
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            view?.disableNotifications()
        }

        /**
         * The event is sent on the bus first, and then the result becomes the presenter's
         * savedSearch.
         */
        private fun handleSuccessResponse(response: SaveSearchResponse) {
            firebaseAnalyticsManager.sendTouchSavedSearchOn()
            bus.send(BusObserverData(ObserverTypes.SAVE_SEARCH_SUCCESS, response.saveSearchResult))
            savedSearch = response.saveSearchResult
        }
    }

    /**
     * True only for a SavedSearch that equals the current one. Any other type, or a null
     * savedSearch with non-null data, gives false.
     */
    override fun isSameSavedSearch(data: Any): Boolean = data is SavedSearch && data == savedSearch

    override fun isThereSavedSearch(): Boolean = savedSearch != null

    /**
     * Does nothing when a saved search already exists. The request copies the current filter's
     * text, place, id lists and PCD/PET flags. UI changes in the failure branches are posted to
     * the main thread through GlobalScope.
     */
    override fun saveSearch() {
        if(netConnection.isThereInternetConnection()) {
            if(!isThereSavedSearch()) {
                val searchRequest =  SaveSearchRequest(
                        input = filter.input,
                        location = filter.place,
                        benefits = filter.getBenefitsIds(),
                        areas = filter.getAreasIds(),
                        levels = filter.getLevelsIds(),
                        locals = filter.getLocalsIds(),
                        hiringTypes = filter.getHiringTypesIds(),
                        isPCD = filter.isPCD,
                        isPET = filter.isPET
                )
                sessionManager.getToken().run {
                    if(this.isNotEmpty()) {
                        val request = GetSaveSearchRequest(
                                this,
                                searchRequest.request
                        )
                        // The same subscriber serves repeated saves until it is disposed, for
                        // example by detachView.
                        if (!::saveSearchSubscriber.isInitialized || saveSearchSubscriber.isDisposed) {
                              saveSearchSubscriber = SaveSearchSubscriber()
                        }
                        addNewSingleDisposable(saveSearchUseCase.saveSearch(request), { saveSearchSubscriber })
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            view?.disableNotifications()
                            view?.showErrorAlert(saveSearchRequestListener, AlertMessages.ERROR_REQUEST)
                        }
                    }
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                view?.disableNotifications()
                view?.showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

    /**
     * Does nothing when there is no saved search. An empty token reports a connection error here,
     * not a request error. savedSearch?.let skips the request if the field is null by then.
     */
    override fun deleteSearch() {
        if(netConnection.isThereInternetConnection()) {
            if(isThereSavedSearch()) {
                sessionManager.getToken().run {
                    if(this.isNotEmpty()) {
                        savedSearch?.let {
                            val request = GetDeleteSearchRequest(
                                    this,
                                    it.id
                            )
                            // Each delete gets a fresh subscriber from getDeleteSearchSubscriber,
                            // and the previous one is disposed.
                            addNewSingleDisposable(deleteSearchUseCase.deleteSearch(request), { getDeleteSearchSubscriber() })
                        }
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            view?.enableNotifications()
                            view?.showAlert(null, Messages.ERROR_CONNECTION)
                        }
                    }
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                view?.enableNotifications()
                view?.showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

    override fun resetSavedSearch() {
        savedSearch = null
    }

    /**
     * The guard keeps one live subscription. A save success matching savedSearch turns
     * notifications on. A delete success matching it lets the view react and then clears
     * savedSearch. A job application marks the loaded job with that id as applied. Other event
     * types are ignored.
     */
    private fun createObservableSavedSearchDelete() {
        if(savedSearchDeleteObserver == null || savedSearchDeleteObserver?.isDisposed == true) {
            savedSearchDeleteObserver = rxBusPresenter.executeRxBusObserver {
                if (it.type == ObserverTypes.SAVE_SEARCH_SUCCESS && it.data == savedSearch)
                    view?.enableNotifications()
                if (it.type == ObserverTypes.DELETE_SEARCH_SUCCESS && it.data == savedSearch) {
                    view?.apply {
                        disableNotificationsIfNeeded(it.data!!)
                    }
                    resetSavedSearch()
                }
                if(it.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                    // Only the first loaded job with a matching id is changed. If that job is not
                    // loaded, nothing happens.
                    jobsResponse.viewResultsList.jobList.firstOrNull { job -> job.id == it.data }?.let {
                        it.isCandidated = true

                        view?.updateJobItem(it)
                    }

                }
            }
        }
    }

    /**
     * Set in onTakeView and cleared in detach. The subscribers receive its value when they are
     * constructed.
     */
    private var view: ISearchResults.View? = null

    /**
     * Reads the persisted response under the class name key. A null result becomes an empty
     * JobsResponse, and saveJobsResults merges either one into the current list unless its page is
     * 1.
     */
    override fun recoveryJobsResponse() = persistence.retrieve(JobsResponse::class.java.name, JobsResponse::class.java).run { saveJobsResults(this ?: JobsResponse()) }

    /**
     * Writes all the merged pages under the same key that recoveryJobsResponse reads.
     */
    override fun saveJobsResponseInFile() {
        persistence.save(JobsResponse::class.java.name, jobsResponse)
    }

}
