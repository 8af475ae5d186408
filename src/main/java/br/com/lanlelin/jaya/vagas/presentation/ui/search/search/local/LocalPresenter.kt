/*
 * Drives a location search box: each typed text is trimmed, lowercased and checked against a
 * minimum length, then either fetched from the API by its leading characters or filtered from the
 * list already held in the view model. Only one request runs at a time. Typing during a request
 * sets a flag so that the response handler sends one more request for the newest text. A chosen
 * location is saved only while the session is logged in.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetLocalRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

class LocalPresenter(
    private val localUseCase: LocalUseCase,
    val localViewModel: LocalViewModel
) : SessionPresenter(), ILocal.Presenter {

    private var activityView: ILocal.ActivityView? = null
    private var view: ILocal.View? = null
    private var localSubscriber: GetLocalResponseSubscriber? = null

    /**
     * The previous query, compared by prefix with strSearch to choose between a new API call and
     * local filtering.
     */
    private var lastStrSearched: String = ""
    private var strSearch: String = ""
    /**
     * Set while a request runs if the newest text needs its own fetch; handleSuccessResponse acts
     * on it and clears it.
     */
    private var localStrSearchWasChangedDuringARequest: Boolean = false
    private var requestIsInProgress: Boolean = false

    private var mDbWorkerThread: DbWorkerThread? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ILocal.View
    }

    override fun onTakeActivityView(view: ILocal.ActivityView) {
        super.onTakeView(view)
        activityView = view
    }

    override fun searchLocal(localStr: String) {
        // Choosing an auto-complete suggestion sends its label back here, and that label is not
        // searched.
        if (LocalAutoCompleteSuggestions.isASuggestionValue(localStr.trim(), context)) return

        // The old value is shifted before it is overwritten so that mainStringWasChanged can
        // compare the old and new text.
        lastStrSearched = strSearch.trim().lowercase()
        strSearch = localStr.trim().lowercase()

        // Inner spaces do not count. With a minimum of 3, "s p" has only 2 characters and clears
        // the search.
        if (strSearch.filterNot { it.isWhitespace() }.length < localViewModel.minCharsCountToSearch) {
            resetLocalSearch()
            return
        }

        if (strSearch.isEmpty())
            resetLocales()

        // No second request is started; the code only records whether the newest text will need
        // one when this request returns.
        if (requestIsInProgress) {
            view?.showWaitMessage()
            localStrSearchWasChangedDuringARequest = localRequestNeedToBeCalled()
            return
        }

        // With a minimum of 3, going from "sao" to "sao p" keeps the prefix "sao" and only filters
        // again, while "rio" triggers a fetch.
        if (mainStringWasChanged())
            requestLocalResultsFromApi(localStr)
        else filterLocales()
    }

    private fun requestLocalResultsFromApi(localStr: String) {
        resetLocalSearch()
        view?.showWaitMessage()
        requestIsInProgress = true
        // Only the first minCharsCountToSearch characters go to the API; longer text is narrowed
        // locally.
        val localeStr = localStr.substring(0, localViewModel.minCharsCountToSearch)
        getLocalsFromAPI(localeStr)
    }

    override fun resetLocalSearch() {
        localViewModel.resetLocalSearch()
    }

    override fun bringSuggestions(context: Context) {
        LocalAutoCompleteSuggestions.values().forEach {
            localViewModel.addSuggestion(it, context)
        }
    }

    private fun resetLocales() {
        localViewModel.cleanData()
    }

    /**
     * Texts shorter than the minimum clear the data and need no follow-up fetch.
     */
    private fun localRequestNeedToBeCalled(): Boolean {
        if (strSearch.isEmpty()) return false

        if (strSearch.length < localViewModel.minCharsCountToSearch) {
            resetLocales()
            return false
        }

        return if (localViewModel.localListRaw.isEmpty() || mainStringWasChanged())
            true
        else false
    }

    /**
     * Returns true when nothing is cached, when the previous text was too short, or when the
     * leading minCharsCountToSearch characters differ. Both prefixes have the same length, so
     * contains works as a case-sensitive equality test.
     */
    private fun mainStringWasChanged(): Boolean {
        if (localViewModel.localListRaw.isEmpty())
            return true

        if (lastStrSearched.length < localViewModel.minCharsCountToSearch)
            return true
        val strNeededToBeEquals1 = strSearch.subSequence(0, localViewModel.minCharsCountToSearch)
        val strNeededToBeEquals2 =
            lastStrSearched.subSequence(0, localViewModel.minCharsCountToSearch)
        val isEqualsStrings = strNeededToBeEquals1.contains(
            strNeededToBeEquals2,
            false
        )
        if (strSearch.length < localViewModel.minCharsCountToSearch)
            return true

        return !isEqualsStrings
    }

    private fun filterLocales() {
        if (strSearch.isEmpty()) {
            view?.showNonContentMessage()
            return
        }

        localViewModel.cleanData()
        localViewModel.filterAndOrderData(strSearch, context)
        if (localViewModel.localList.isEmpty())
            view?.showNonContentMessage()
        else view?.showFilterResults()
    }

    override fun detachView() {
        if (mDbWorkerThread != null)
            mDbWorkerThread!!.quit()

        this.view = null
        this.activityView = null
        super.detachView()
    }

    private fun getLocalsFromAPI(localeStr: String) {
        addNewSingleDisposable(
            localUseCase.getLocals(
                GetLocalRequest(
                    sessionManager.getToken(),
                    localeStr
                )
            )
        ) { getLocalSubscriber() }
    }

    /**
     * Stored under the class name, which is the same key retrieveLocal reads.
     */
    override fun saveLocal(local: LocalViewData?) {
        if (sessionManager.isLogged())
            persistence.save(LocalViewData::class.java.name, local)
    }

    override fun retrieveLocal(): LocalViewData? {
        return persistence.retrieve(LocalViewData::class.java.name, LocalViewData::class.java)
    }

    /**
     * Responses arrive as Any and are dispatched by their runtime type.
     */
    private inner class GetLocalResponseSubscriber
        : DefaultNewSingleObserver<Any>(
        view,
        this@LocalPresenter,
        null
    ) {

        override fun onSuccess(response: Any) {
            when (response) {
                is LocalsResponse -> {
                    handleSuccessResponse(response)
                }
                is ErrorBody -> handleFailedResponse(response)
            }
        }

        private fun handleSuccessResponse(localsResponse: LocalsResponse) {
            // Cleared so the next keystroke can start a request.
            requestIsInProgress = false

            localViewModel.apply {
                cleanData()
                convertRawData(localsResponse)
                // strSearch may already hold text typed during the request, so results match the
                // newest text and not the text that was sent.
                filterAndOrderData(strSearch, this@LocalPresenter.context)
            }

            if (localViewModel.localList.isEmpty())
                view?.showNonContentMessage()
            else view?.showFilterResults()

            // At most one follow-up is sent, for the newest text, however many keystrokes came in
            // meanwhile.
            if (localStrSearchWasChangedDuringARequest) {
                view?.showWaitMessage()
                requestLocalResultsFromApi(strSearch)
                localStrSearchWasChangedDuringARequest = false
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            requestIsInProgress = false
            view?.showErrorMessage()
        }
    }

    private fun getLocalSubscriber(): GetLocalResponseSubscriber {
        // A disposed observer is replaced; otherwise the same instance serves each request.
        if (localSubscriber == null || localSubscriber!!.isDisposed)
            localSubscriber =
                GetLocalResponseSubscriber()

        return localSubscriber!!
    }

}
