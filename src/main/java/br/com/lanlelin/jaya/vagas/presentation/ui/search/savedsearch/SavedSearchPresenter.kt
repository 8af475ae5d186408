/*
 * Presents a list of saved searches: it loads them through a use case, deletes one at a time, and
 * keeps an in-memory list in step with bus events and with stored notification counts. onTakeView
 * must run first, because it stores the view and opens the bus subscription; detachView disposes
 * the load, delete and bus subscriptions and drops the view. Searches that arrive from loads or
 * from the bus are merged into savedSearches, which is then re-sorted by id, highest first. A
 * successful delete is posted on deleteSavedSearchBus as a DELETE_SEARCH_SUCCESS event.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearchNotification
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetDeleteSearchRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetSavedSearchsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.DeleteSearchResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.SavedSearchsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class SavedSearchPresenter(
        private val deleteSavedSearchBus: RxBus,
        private val savedSearchesUseCase: SavedSearchsUseCase,
        private val deleteSavedSearchesUseCase: DeleteSearchUseCase)
    : SessionPresenter(), ISavedSearch.Presenter {

    private var view: ISavedSearch.View? = null
    private var deleteSavedSearchSubscriber: DeleteSavedSearchesSubscriber? = null
    private var savedSearchesSubscriber: GetSavedSearchesSubscriber? = null
    /**
     * Remembered by deleteSearch so that the retry listener can repeat the most recent delete
     * request.
     */
    private var savedSearchToDelete: SavedSearch? = null
    private var updateSavedSearch: Disposable? = null
    /**
     * Shared by the bus observer, the load merge and the notification merge; each of them re-sorts
     * it by descending id after adding or changing entries.
     */
    var savedSearches = ArrayList<SavedSearch>()
    /**
     * Resolved lazily from Koin the first time it is used, which is inside onTakeView.
     */
    val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISavedSearch.View
        // A new bus subscription is opened on every attach; the one from the previous attach has
        // already been disposed in detachView.
        createObservableSavedSearch()
    }

    override fun detachView() {
        this.savedSearchesSubscriber?.dispose()
        this.deleteSavedSearchSubscriber?.dispose()
        updateSavedSearch?.dispose()
        view = null
        super.detachView()
    }

    private fun createObservableSavedSearch() {
        updateSavedSearch = rxBusPresenter.executeRxBusObserver {
            // A saved search broadcast on the bus is appended, the list is re-sorted, and the view
            // receives only that single item rather than a full refresh.
            if (it.type == ObserverTypes.SAVE_SEARCH_SUCCESS){
                if (it.data is SavedSearch){
                    val search = it.data as SavedSearch
                    savedSearches.add(search)
                    reorderSavedSearchList()
                    view?.addSavedSearch(search)
                    view?.hideEmptyView()
                    view?.hideRetryView()
                }
            }
            // The view alone is told about the deletion; savedSearches keeps the entry here.
            if (it.type == ObserverTypes.DELETE_SEARCH_SUCCESS){
                if (it.data is SavedSearch){
                    val search = it.data as SavedSearch
                    view?.successDeleteSavedSearch(search)
                }
            }
        }
    }

    /**
     * Bound to one search so that both the failure callbacks and the broadcast can name it; the
     * view captured at construction and the retry listener are handed to the base observer.
     */
    private inner class DeleteSavedSearchesSubscriber(private val savedSearch: SavedSearch) : DefaultNewSingleObserver<Any>(view, this@SavedSearchPresenter, deleteSavedSearchRequestListener) {

        /**
         * The response arrives untyped: DeleteSearchResponse counts as success and ErrorBody as
         * failure, while any other type only hides the loading indicator.
         */
        override fun onSuccess(response: Any) {
            if (response is DeleteSearchResponse){
                handleSuccessResponse()
            }else {
                if (response is ErrorBody) {
                    view?.failedDeleteSavedSearch(savedSearch)
                }
            }
            view?.hideLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            view?.failedDeleteSavedSearch(savedSearch)
        }

        private fun handleSuccessResponse(){
            // On success an analytics event is sent, then the deleted search is broadcast so that
            // observers of that bus can react.
            firebaseAnalyticsManager.sendTouchSavedSearchOff()
            deleteSavedSearchBus.send(BusObserverData(ObserverTypes.DELETE_SEARCH_SUCCESS, savedSearch))
        }
    }

    private fun getDeleteSavedSearchSubscriber(savedSearch: SavedSearch): DeleteSavedSearchesSubscriber {
        // The previous delete observer is disposed first, so only the latest delete request
        // reports back to the view.
        deleteSavedSearchSubscriber?.dispose()
        deleteSavedSearchSubscriber = DeleteSavedSearchesSubscriber(savedSearch)
        return deleteSavedSearchSubscriber as DeleteSavedSearchesSubscriber
    }

    private val deleteSavedSearchRequestListener = object : BaseAlertInterface.Error {
        // Repeats the last deleteSearch call, using the search stored in savedSearchToDelete; it
        // does nothing if no delete has been made yet.
        override fun onRetry() {
            if (savedSearchToDelete != null){
                deleteSearch(savedSearchToDelete as SavedSearch)
            }
        }
    }

    /**
     * Takes no retry listener, unlike the delete observer.
     */
    inner class GetSavedSearchesSubscriber : DefaultNewSingleObserver<Any>(view, this@SavedSearchPresenter, null) {

        override fun onSuccess(response: Any) {
            // The when has no else branch, so an unexpected response type skips straight to hiding
            // the loading indicator.
            when(response){
                is SavedSearchsResponse -> handleSuccessResponse(response)
                is ErrorBody -> {
                    handleFailedResponse(response)
                    view?.showRetryView()
                    view?.hideEmptyView()
                }
            }
            view?.hideLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            view?.showRetryView()
            view?.hideEmptyView()
            view?.hideLoading()
        }

        private fun handleSuccessResponse(response: SavedSearchsResponse){
            updateSavedSearches(response)
            view?.updateSavedSearchList()
            // The empty view depends on the merged list, not on the response; a response with no
            // items keeps earlier entries on screen.
            if (savedSearches.size == 0) {
                view?.showEmptyView()
                view?.hideRetryView()
            }else{
                view?.hideEmptyView()
                view?.hideRetryView()
            }
        }
    }

    private fun updateSavedSearches(response: SavedSearchsResponse) {
        val list = response.savedSearchs
        // Merges by id: when both lists have items, only response items whose id is not already
        // present are added, and existing entries stay unchanged. For example, held ids [5, 3] and
        // response ids [3, 7] add 7, and the sort then gives [7, 5, 3]. An empty response leaves
        // the list as it is.
        if (savedSearches.isNotEmpty() && list.isNotEmpty()) {
            list.forEach { newSavedSearch ->
                val savedSearch =
                        savedSearches.firstOrNull { it.id == newSavedSearch.id }
                if (savedSearch == null) {
                        savedSearches.add(newSavedSearch)
                }
            }
        }else{
            if(list.isNotEmpty()){
                savedSearches.addAll(list)
            }
        }
        reorderSavedSearchList()
    }

    override fun clearSavedSearchs() {
        this.savedSearches.clear()
    }

    override fun getSavedSearchs() {
        // When there is no connection, no request is made and only a connection alert is shown.
        if (netConnection.isThereInternetConnection()) {
            view?.showLoading()
            view?.hideRetryView()
            view?.hideEmptyView()
            val request = GetSavedSearchsRequest(sessionManager.getTokenAuthorization())
            // Reuse the current subscriber unless it is missing or already disposed
            if (savedSearchesSubscriber == null || savedSearchesSubscriber!!.isDisposed) {
                savedSearchesSubscriber = GetSavedSearchesSubscriber()
            }

            // The observer is supplied through a lambda, so the subscriber picked above is the one
            // subscribed to the request.
            addNewSingleDisposable(
                    savedSearchesUseCase.getSavedSearchs(request)
            ) { savedSearchesSubscriber as GetSavedSearchesSubscriber }
        } else {
            view?.showAlert(null, Messages.ERROR_CONNECTION)
            view?.hideLoading()
        }
    }

    override fun deleteSearch(savedSearch: SavedSearch) {
        // Stored before the connection check, so a later retry targets this search even after an
        // offline attempt.
        savedSearchToDelete = savedSearch
        if (netConnection.isThereInternetConnection()) {
            val request = GetDeleteSearchRequest(sessionManager.getTokenAuthorization(), savedSearch.id)
            addNewSingleDisposable(deleteSavedSearchesUseCase.deleteSearch(request)) {
                getDeleteSavedSearchSubscriber(savedSearch)
            }
        } else {
            view?.showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    /**
     * Returns true only when both the held list and the stored notifications are non-empty. Each
     * matching entry's newest value is overwritten by the notification count, and source is set
     * only when that count is above zero. For example, {id 4, count 2} sets newest to 2 and sets
     * source, while a count of 0 sets newest to 0 and keeps the earlier source.
     */
    override fun updateSavedSearchsWithNotifications(): Boolean {

        val savedSearchNotificationList = SavedSearchNotificationsHelper.getSavedSearchNotificationsList(context)
        val notificationSource = SavedSearchNotificationsHelper.getSavedSearchSource(context)
        if (savedSearches.isNotEmpty() && !savedSearchNotificationList.isNullOrEmpty()){
            for (notification: SavedSearchNotification in savedSearchNotificationList){
                val savedSearch = savedSearches.firstOrNull { it.id == notification.id }
                savedSearch?.let {
                    savedSearch.newest = notification.count
                    if (savedSearch.newest > 0){
                        savedSearch.source = notificationSource
                    }
                }
            }
            reorderSavedSearchList()
            return true
        }
        return false
    }

    /**
     * The parameter is an id; if no entry has that id, nothing changes.
     */
    override fun clearNotificationAlertForItem(savedSearch: Int){
        val search = savedSearches.firstOrNull { it.id == savedSearch }
        search?.let {
            search.newest = 0
            search.source = null
        }
    }

    private fun reorderSavedSearchList(){
        // Lists with fewer than two items are already in order; sortByDescending is stable, so
        // entries with equal ids keep their relative order.
        if (savedSearches.size > 1 ){
            savedSearches.sortByDescending { it.id }
        }
    }
}
