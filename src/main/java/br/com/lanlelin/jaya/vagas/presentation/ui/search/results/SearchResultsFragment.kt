/*
 * Shows the paged list of job search results for one filter and lets the user refine the filter,
 * change the order, turn saved-search notifications on or off and open a job's details. Lifecycle
 * callbacks read the filter, tab and saved search from arguments or saved state into the injected
 * presenter, then start or rebuild the list. The presenter calls back through the view methods to
 * fill the adapter, toggle loading and empty views, and enable or disable notifications. The
 * binding outlives the view until onDestroy, so a view re-created from the back stack reuses the
 * same binding and skips re-reading arguments.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentSearchResultsBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.datasource.model.SearchResultsHeader
import br.com.lanlelin.jaya.vagas.presentation.components.EndlessRecyclerViewScrollListener
import br.com.lanlelin.jaya.vagas.presentation.components.HidingScrollListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import org.koin.android.ext.android.inject

class SearchResultsFragment : SessionFragment(), ISearchResults.View,
    SearchResultsDelegate, SearchResultsOrderDelegate {

    /**
     * Injected lazily by Koin; onCreateView hands this fragment to it before any other presenter
     * call.
     */
    val presenter: SearchResultsPresenter by inject()

    private var _binding: FragmentSearchResultsBinding? = null
    /**
     * Throws when read before onCreateView has inflated the layout or after onDestroy has cleared
     * it.
     */
    private val binding: FragmentSearchResultsBinding
        get() = _binding!!

    private var jobsResultsAdapter: JobsResultAdapter? = null
    private var jobsResultsLayoutManager: WrapContentLinearLayoutManager? = null

    /**
     * Container id chosen from the tab (containerMain, containerSearch or containerSavedSearch);
     * openSearchDetails uses it to pick the back-stack name for the details screen.
     */
    private var contentFragmentLayout: Int? = null
    /**
     * Tab this instance was opened from; its index is compared with the menu fragment's tab
     * indexes to pick the container, the back button and the toolbar setup.
     */
    private var typeView: MenuViewItems? = null

    /**
     * Makes onStart start the app-indexing view action once per start/stop cycle; onStop ends it
     * and resets the flag.
     */
    private var wasAppIndexed: Boolean = false

    /**
     * Main-thread handler used only to debounce the saved-search save/delete in runnable.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built when the fragment is constructed, while jobsResultsLayoutManager is still null;
     * buildRecyclerView assigns the real layout manager before attaching it.
     */
    private val endlessRecyclerViewScrollListener =
        object :
            EndlessRecyclerViewScrollListener(jobsResultsLayoutManager) {

            override fun onLoadMore(totalItemsCount: Int, view: RecyclerView, currentPage: Int) {
                // Passing true asks the presenter for the next page; startNewSearch calls
                // getMoreJobs() without it for the first page.
                presenter.getMoreJobs(true)
            }
        }

    /**
     * Shows or hides the activity's bottom bar and sets the toolbar's selected state as the list
     * scrolls.
     */
    private val animatorScrollViewListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Edge checks come first: at the top the bar is shown; at the very bottom it is hidden
            // even if the user stopped scrolling.
            if (!recyclerView.canScrollVertically(-1)) {
                binding.searchResultsToolbar.root.isSelected = false
                (activity as? SessionActivity)?.menuFragment?.showBottomBar()
            } else if (!recyclerView.canScrollVertically(1)) {
                // bottom of list!
                binding.searchResultsToolbar.root.isSelected = true
                (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
            }

            // Direction runs after the edge checks, so it wins when both apply; a dy of 0 (a
            // layout pass) leaves the edge result alone.
            if (dy < 0) {
                binding.searchResultsToolbar.root.isSelected = false
                (activity as? SessionActivity)?.menuFragment?.showBottomBar()
            } else if (dy > 0) {
                binding.searchResultsToolbar.root.isSelected = true
                (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
            }
        }
    }

    /**
     * When true and the user is logged out, onBackPressed asks the menu fragment to return to the
     * previous fragment instead of only showing the bottom bar.
     */
    var tabsSearch = false

    /**
     * Slides the notifications popup out of view on hide; on show it only comes back for a
     * logged-in user.
     */
    private val animationFilterViewListener = object : HidingScrollListener() {
        override fun onHide() {
            hideNotificationsPopup()
        }

        override fun onShow() {
            if (presenter.sessionManager.isLogged()) {
                showNotificationsPopup()
            }
        }
    }

    /**
     * Runs the saved-search change for whatever state the switch is in when the delay ends, so
     * only the final state is sent.
     */
    private val runnable =
        Runnable {
            if (binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked) {
                presenter.saveSearch()
            } else {
                presenter.deleteSearch()
            }
        }

    /**
     * Updates the UI at once, then debounces the server call.
     */
    private val notificationChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableNotifications()
            } else {
                disableNotifications()
            }
            // Cancelling before posting means toggles less than 400 ms apart collapse into one
            // call: on, off, on within 300 ms results in a single saveSearch.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 400)
        }

    private val filterMenuItemOnClickListener = View.OnClickListener {
        // Disabled so a second tap cannot launch another filter screen; onResume enables it again.
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.isEnabled = false
        var facets = presenter.facets()
        // Previous facets take over from the current response's facets when the presenter says so.
        if (presenter.needUsePreviousFacets()) {
            facets = presenter.previousFacets
        }
        // The filter screen opens only when there are facets to show and no full-screen load is
        // running; otherwise nothing opens and the item stays disabled until onResume.
        if (!facets.isEmpty() && binding.loadingView.isGone) {
            val intent = Intent(activity, FilterActivity::class.java)
            val bundle = Bundle().apply {
                // The facets and current filter go in under the public companion keys, which the
                // filter screen's result uses to send the new filter back.
                putParcelable(SEARCH_RESULTS_BUNDLE_FILTER_FACETS, facets)
                putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, presenter.filter)
            }
            intent.putExtras(bundle)
            filterResultLauncher.launch(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as registerForActivityResult requires.
     */
    private val filterResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only RESULT_OK is handled; a cancelled filter screen leaves the filter and list
                // as they are.
                Activity.RESULT_OK -> {
                    updateViewWithFilterIfNeeded(result.data)
                }
            }
        }

    private val notificationsMenuItemOnClickListener = View.OnClickListener {
        if (presenter.sessionManager.isLogged()) {
            showNotificationsPopup()
        }
        animationFilterViewListener.setControlsVisible(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presenter.onTakeView(this)
        // A binding kept from an earlier view is reused as is, so arguments and saved state are
        // read only the first time the view is inflated.
        if (_binding == null) {
            if (savedInstanceState != null) {
                recoverySavedInstanceState(savedInstanceState)
            } else {
                getArgumentsByTypeView()
            }
            _binding = FragmentSearchResultsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before createListeners so setting the switch from the saved search does not itself
        // schedule a save or delete on the first pass.
        buildNotifications()
        updateToolbarFilterIndicator()
        // Needs the binding and the presenter state read in onCreateView; it either starts a
        // search or rebuilds the list from kept data.
        getJobsIfNeeded(savedInstanceState)
        createListeners()
        configToolbar()
    }

    override fun onStart() {
        super.onStart()
        // The action uses the current filter input as title and appends "vagas-de-" plus that
        // input as a path segment of the indexed URI.
        if (!wasAppIndexed) {
            context?.let {
                getRecipeViewAction().let { action ->
                    FirebaseUserActions.getInstance(it).start(action)
                }
                wasAppIndexed = true
            }
        }
        if (!presenter.sessionManager.isLogged()) {
            // A logged-out user never sees the notifications popup.
            disableNotificationsPopup()
        }
    }

    override fun onBackPressed(): Boolean {
        if (!presenter.sessionManager.isLogged() && tabsSearch) {
            (activity as SessionActivity).menuFragment?.returnToPreviousFragment()
        } else {
            (activity as SessionActivity).menuFragment?.showBottomBar()
        }
        // The menu fragment is updated first; the return value of the base class decides whether
        // the back press was consumed.
        return super.onBackPressed()
    }

    private fun getRecipeViewAction(): Action {
        val search = presenter.filter.input
        return Actions.newView(
            search,
            (
                    Uri.parse(
                        "android-app://br.com.lanlelin.jaya.vagas/https/jobs.example/"
                    ).buildUpon().appendPath("vagas-de-$search").build().toString()
                    )
        )
    }

    /**
     * Reapplies the toolbar as the action bar, since another screen may have set its own while
     * this one was paused.
     */
    override fun onResume() {
        super.onResume()
        configActionBar()
        updateConfigView()
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.isEnabled = true
        // Full refresh so rows redraw after returning from another screen.
        jobsResultsAdapter?.notifyDataSetChanged()
        firebaseAnalyticsManager.sendSearchResultsView()
    }

    /**
     * The jobs list is written to a file through the presenter rather than into the bundle; the
     * smaller parcelables go in the bundle and are read back in recoverySavedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveJobsResponseInFile()
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, presenter.filter)
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, typeView)
        outState.putParcelable(
            SEARCH_RESULTS_BUNDLE_SAVED_SEARCH,
            presenter.savedSearch
        )
        outState.putParcelable(
            SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
            presenter.previousFacets
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is handled as a back press.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        if (wasAppIndexed) {
            context?.let {
                getRecipeViewAction().let { action ->
                    FirebaseUserActions.getInstance(it).end(action)
                }
            }
        }
        wasAppIndexed = false
        super.onStop()
    }

    override fun onDestroy() {
        (activity as SessionActivity).menuFragment!!.setSearchResultsByLink("")
        // Drops a pending save/delete before the presenter detaches, so a toggle made less than
        // 400 ms before destruction is not sent.
        handler.removeCallbacks(runnable)
        presenter.detach()
        super.onDestroy()
        // The binding is cleared here, after super.onDestroy, not in onDestroyView, which is what
        // lets onCreateView reuse it.
        _binding = null
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Reads the filter and previous facets sent back by the filter screen and restarts the search
     * only when the filter changed.
     */
    private fun updateViewWithFilterIfNeeded(data: Intent?) {
        data?.let {
            // API 33 and up use the typed getParcelableExtra; older versions use the untyped call
            // plus a cast; a missing extra yields an empty Filter.
            val filter: Filter = Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }
                ?.let {
                    data.getParcelableExtra(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                } ?: (data.getParcelableExtra(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter)
            ?: Filter()

            // Previous facets are replaced on every OK result, even when the filter itself is
            // unchanged.
            presenter.previousFacets = Build.VERSION.SDK_INT
                .takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                    data.getParcelableExtra(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS, Facets::class.java)
                }
                ?: (data.getParcelableExtra(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets)
                    ?: Facets()

            // Compared with !=, that is equals, so sending back the same filter values does not
            // reload the list.
            if (presenter.filter != filter) {
                presenter.filter = filter
                prepareViewForNewFilter()
            }
        }
    }

    /**
     * Builds the layout manager, adapter and scroll listeners only when there is no adapter;
     * startNewSearch clears the adapter first to force a rebuild. Nothing is built while the
     * fragment has no context.
     */
    private fun buildRecyclerView() {
        context?.let { context ->
            if (jobsResultsAdapter == null) {
                jobsResultsLayoutManager = WrapContentLinearLayoutManager(context)
                binding.searchResultsJobsRecyclerView.let {
                    it.itemAnimator = DefaultItemAnimator()
                    it.layoutManager = jobsResultsLayoutManager
                }

                // The adapter gets the presenter's current results list and a header with the
                // total count and the sort order, and reports clicks and order changes back to
                // this fragment.
                jobsResultsAdapter = JobsResultAdapter(
                    searchResultsList = presenter.jobsResponse.viewResultsList,
                    headerInfo =
                    SearchResultsHeader(presenter.jobsResponse.totalItems, presenter.filter.searchOrder),
                    context = context,
                    filter = presenter.filter,
                    firebaseAnalyticsManager = firebaseAnalyticsManager
                ).apply { this.searchResultsDelegate = this@SearchResultsFragment }

                // Stable ids must be set before the adapter is attached to the RecyclerView, which
                // rejects the change once observers are registered.
                jobsResultsAdapter!!.setHasStableIds(true)

                binding.searchResultsJobsRecyclerView.adapter = jobsResultsAdapter
                // Gives the endless listener the layout manager it could not get at construction.
                endlessRecyclerViewScrollListener.layoutManager = jobsResultsLayoutManager

                binding.searchResultsJobsRecyclerView.let {
                    it.addOnScrollListener(animationFilterViewListener)
                    it.addOnScrollListener(endlessRecyclerViewScrollListener)
                }
            }
        }
    }

    private fun getJobsIfNeeded(savedInstanceState: Bundle?) {
        // Starts a search when nothing is loaded. That path builds the RecyclerView itself, so
        // after a restore with a list kept, buildRecyclerView is called directly and the kept jobs
        // are put in its list.
        if (presenter.isEmptyList()) {
            // With no saved state and a non-empty list, such as a return from the back stack, the
            // existing views are left as they are.
            startNewSearch()
        } else savedInstanceState?.let {
            buildRecyclerView()
            buildInitialItems(presenter.jobsResponse.viewResultsList)
        }
        (activity as SessionActivity).menuFragment!!.openSearchTabByLink = false
    }

    /**
     * Order matters: the icon and saved search are reset and notifications turned off before the
     * new search clears and reloads the list. Because the switch listener is attached by then,
     * unchecking a checked switch also schedules deleteSearch.
     */
    private fun prepareViewForNewFilter() {
        updateToolbarFilterIndicator()
        presenter.resetSavedSearch()
        disableNotifications()
        startNewSearch()
    }

    private fun updateToolbarFilterIndicator() {
        // The toolbar filter icon shows off when the filter is empty and on when any filter is
        // set.
        if (presenter.filterIsEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setImageDrawable(
                AppUtils.getDrawableVector(
                    context,
                    R.drawable.ic_toolbar_filter_off
                )
            )
        } else {
            binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setImageDrawable(
                AppUtils.getDrawableVector(
                    context,
                    R.drawable.ic_toolbar_filter_on
                )
            )
        }
    }

    /**
     * Discards the adapter and results, resets the endless listener's page state and asks for the
     * first page; resetState must come before getMoreJobs so paging counts from the start.
     */
    override fun startNewSearch() {
        jobsResultsAdapter = null
        buildRecyclerView()
        if (presenter.sessionManager.isLogged()) {
            showNotificationsPopup()
        }
        endlessRecyclerViewScrollListener.resetState()
        presenter.clearJobsResponse()
        presenter.getMoreJobs()
    }

    private fun buildNotifications() {
        if (presenter.isThereSavedSearch()) {
            enableNotifications()
        } else {
            disableNotifications()
        }
    }

    /**
     * Appends a page: the adapter gets the whole list marked as pagination, then inserts the rows
     * after previousTotalItems.
     */
    override fun addMoreItems(searchResultsList: SearchResultsList, previousTotalItems: Int) {
        jobsResultsAdapter?.let {
            it.updateList(searchResultsList, isPagination = true, hasPagination = presenter.hasPagination())
            it.addMoreItems(previousTotalItems)
        }
    }

    /**
     * Loads the first page; the presenter's list size tells the adapter how many rows to show.
     */
    override fun buildInitialItems(searchResultsList: SearchResultsList) {
        jobsResultsAdapter?.let {
            it.updateList(searchResultsList, isPagination = false, hasPagination = presenter.hasPagination())
            it.loadInitialItems(presenter.getJobsListSize())
        }
    }

    override fun showHeader(totalItems: Int) {
        // Uses the presenter's current order, while updateHeader takes the order as given.
        jobsResultsAdapter?.updateHeader(totalItems, presenter.searchOrder())
    }

    override fun updateHeader(totalItems: Int, searchOrder: SearchOrder) {
        jobsResultsAdapter?.updateHeader(totalItems, searchOrder)
    }

    override fun updateJobItem(job: Job) {
        jobsResultsAdapter?.updateJobItem(job)
    }

    /**
     * Invoked from the adapter's order control; the presenter stores the new order and the list is
     * reloaded from page one.
     */
    override fun updateJobsByOrder(searchOrderSelected: SearchOrder) {
        presenter.updateSearchOrder(searchOrderSelected)
        startNewSearch()
    }

    override fun continuePagination() {
        // Adds the endless listener back to the list and asks for the next page.
        binding.searchResultsJobsRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)
        presenter.getMoreJobs(true)
    }

    private fun configToolbar() {
        (activity as? SessionActivity)?.let {
            // The toolbar becomes the action bar and the menu colors change only when the visible
            // tab is this fragment's tab, so a fragment in a hidden tab does not take over the
            // toolbar.
            if (it.menuFragment?.getCurrentItem() == typeView?.index) {
                configActionBar()
                ThemesColors.changeMenuColor(it, true)
                binding.searchResultsToolbar.root.bringToFront()
            }
        }
    }

    private fun configActionBar() {
        (activity as? AppCompatActivity)?.let { appCompatActivity ->
            appCompatActivity.setSupportActionBar(binding.searchResultsToolbar.root)
            if (fragmentNeedsBackButton()) {
                appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * The search and saved-search tabs get an up arrow; any other tab index, including a null
     * typeView, does not.
     */
    private fun fragmentNeedsBackButton(): Boolean {
        val indexNeedsBackButtonArray = arrayOf(
            (activity as SessionActivity).menuFragment!!.searchItemTab.index,
            (activity as SessionActivity).menuFragment!!.savedSearchItemTab.index
        )
        return indexNeedsBackButtonArray.contains(typeView?.index)
    }

    private fun buildBottomMenu() {
        (activity as? SessionActivity)?.let {
            it.menuFragment?.showBottomBar()
        }
    }

    private fun updateConfigView() {
        buildBottomMenu()
        changeTextsToolbar()
    }

    /**
     * Input only or place only fills the title and hides the subtitle; both fill title and
     * subtitle. When both are empty the toolbar texts are left untouched.
     */
    private fun changeTextsToolbar() {
        val filterInput = presenter.filter.input
        val filterPlace = presenter.filter.place

        if (filterInput.isEmpty() && filterPlace.isNotEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = filterPlace
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.GONE
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
        } else if (filterInput.isNotEmpty() && filterPlace.isEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = filterInput
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.GONE
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
        } else if (filterInput.isNotEmpty() && filterPlace.isNotEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = filterInput
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.text = filterPlace
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the tab from the arguments and, by its index, the container, filter, previous facets
     * and, for the saved-search case, the saved search. The branch conditions are the menu
     * fragment's tab indexes read at run time.
     */
    private fun getArgumentsByTypeView() {
        typeView = Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
            arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, MenuViewItems::class.java)
        } ?: arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW) as? MenuViewItems

        when (typeView?.index) {
            (activity as SessionActivity).menuFragment!!.dashboardItemTab.index -> {
                // Dashboard tab: results and details live in the main container.
                contentFragmentLayout = R.id.containerMain
                presenter.filter =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    } ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter)
                            ?: Filter()
                presenter.previousFacets =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(
                            SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
                            Facets::class.java
                        )
                    }
                        ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets)
                            ?: Facets()
            }

            (activity as SessionActivity).menuFragment!!.searchItemTab.index -> {
                contentFragmentLayout = R.id.containerSearch
                presenter.filter =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    } ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter)
                            ?: Filter()
                presenter.previousFacets =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(
                            SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
                            Facets::class.java
                        )
                    }
                        ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets)
                            ?: Facets()
            }

            else -> {
                // Any other index, a null typeView included, is handled as a saved search; without
                // a filter argument the default filter is ordered by ORDER_NEWS.
                contentFragmentLayout = R.id.containerSavedSearch
                presenter.filter =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    }
                        ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter)
                            ?: Filter(searchOrder = SearchOrder(OrderType.ORDER_NEWS))
                // Left null when the arguments carry no saved search, as for
                // newInstanceOpportunities.
                presenter.savedSearch =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(
                            SEARCH_RESULTS_BUNDLE_SAVED_SEARCH,
                            SavedSearch::class.java
                        )
                    }
                        ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH) as? SavedSearch)
                presenter.previousFacets =
                    Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                        arguments?.getParcelable(
                            SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
                            Facets::class.java
                        )
                    }
                        ?: (arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets)
                            ?: Facets()
            }
        }
    }

    /**
     * Restores the jobs from the presenter's file and the filter, tab and saved search from the
     * bundle. Only the search tab maps to containerSearch; every other index, null included, maps
     * to containerSavedSearch.
     */
    private fun recoverySavedInstanceState(savedInstanceState: Bundle) {
        presenter.recoveryJobsResponse()

        presenter.filter =
            Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                savedInstanceState.getParcelable(
                    SEARCH_RESULTS_BUNDLE_FILTER,
                    Filter::class.java
                )
            }
                ?: (savedInstanceState.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter)
                        ?: Filter()
        typeView = Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
            savedInstanceState.getParcelable(
                SEARCH_RESULTS_BUNDLE_TYPEVIEW,
                MenuViewItems::class.java
            )
        }
            ?: (savedInstanceState.getParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW) as? MenuViewItems)
        presenter.savedSearch =
            Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.TIRAMISU }?.let {
                savedInstanceState.getParcelable(
                    SEARCH_RESULTS_BUNDLE_SAVED_SEARCH,
                    SavedSearch::class.java
                )
            }
                ?: (savedInstanceState.getParcelable(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH) as? SavedSearch)
        contentFragmentLayout =
            if (typeView?.index != (activity as SessionActivity).menuFragment!!.searchItemTab.index) {
                R.id.containerSavedSearch
            } else {
                R.id.containerSearch
            }
    }

    /**
     * The switch listener is attached here, after buildNotifications has set the switch, and the
     * toolbar scroll animation is added to the list once per call.
     */
    private fun createListeners() {
        binding.searchResultsNotificationsPopup.notificationsSwitch.setOnCheckedChangeListener(
            notificationChangeListener
        )
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setOnClickListener(
            filterMenuItemOnClickListener
        )
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.setOnClickListener(
            notificationsMenuItemOnClickListener
        )
        binding.searchResultsJobsRecyclerView.addOnScrollListener(animatorScrollViewListener)
    }

    override fun showEmptyView() {
        // With no filter set, the title is built as HTML: the base text, then the input and place
        // in bold when present. For input "java" and empty place, only the " para <b>java</b>"
        // part is appended.
        if (presenter.filterIsEmpty()) {
            binding.emptyViewArea.searchResultsEmptyViewImage.setImageResource(R.drawable.ic_search_empty)
            binding.emptyViewArea.searchResultsEmptyViewTitle.text =
                Html.fromHtml(
                    getString(R.string.search_results_empty_title) +
                            (if (presenter.filter.input.isEmpty()) "" else " para <b>${presenter.filter.input}</b>") +
                            (if (presenter.filter.place.isEmpty().not()) " em <b>${presenter.filter.place}</b>" else "")
                )
            binding.emptyViewArea.searchResultsEmptyViewSubtitle.text =
                getString(R.string.search_results_empty_message)
            firebaseAnalyticsManager.sendEmptySearchView()
            binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.VISIBLE
            binding.emptyViewArea.searchResultsEmptyViewRetry.visibility = View.GONE
        } else {
            binding.emptyViewArea.searchResultsEmptyViewImage.setImageResource(R.drawable.ic_filter_circle)
            binding.emptyViewArea.searchResultsEmptyViewTitle.text =
                getString(R.string.search_results_empty_filter_title)
            binding.emptyViewArea.searchResultsEmptyViewSubtitle.text =
                getString(R.string.search_results_empty_filter_message)
            firebaseAnalyticsManager.sendEmptySearchWithFiltersView()
            binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.VISIBLE
            binding.emptyViewArea.searchResultsEmptyViewRetry.visibility = View.GONE
        }
    }

    override fun hideEmptyView() {
        binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    override fun showFooterLoading() {
        // Posted so the adapter change runs after the current scroll or layout pass, since this
        // can be reached from onLoadMore inside a scroll callback.
        binding.searchResultsJobsRecyclerView.post {
            jobsResultsAdapter?.showFooterLoading()
        }
    }

    // On error, scrolls to the footer if the last item is fully visible
    override fun hideFooterLoading(currentSize: Int, isError: Boolean) {
        jobsResultsAdapter?.let {
            val isLastVisible =
                jobsResultsLayoutManager?.findLastCompletelyVisibleItemPosition() == it.itemCount - 1
            if (isLastVisible && isError) {
                binding.searchResultsJobsRecyclerView.scrollToPosition(presenter.jobsResponse.viewResultsList.count)
            }
        }
        jobsResultsAdapter?.hideFooterLoading(currentSize)
        // Clearing the flag lets the endless listener ask for the next page on a later scroll.
        endlessRecyclerViewScrollListener.loading = false
        hideLoading()
    }

    override fun failedSavedSearch() {
        showMessage("Não foi possível salvar a busca.")
    }

    override fun failedDeleteSavedSearch() {
        showMessage("falhou ao tentar remover")
    }

    override fun successSavedSearch() {
    }

    private fun showNotificationsPopup() {
        // animate() starts on its own; translationY 0 returns the popup to its laid-out place.
        binding.searchResultsNotificationsPopup.root.animate().translationY(0f)
            .setInterpolator(DecelerateInterpolator(1F))
    }

    private fun hideNotificationsPopup() {
        // Moves the popup up by its own height, above where it is laid out.
        binding.searchResultsNotificationsPopup.root.animate()
            .translationY(-binding.searchResultsNotificationsPopup.root.height.toFloat())
            .setInterpolator(AccelerateInterpolator(1F))
    }

    /**
     * GONE hides it outright, unlike the slide animations, which only move it.
     */
    private fun disableNotificationsPopup() {
        binding.searchResultsNotificationsPopup.root.visibility = View.GONE
    }

    override fun enableNotifications() {
        // Setting the switch fires notificationChangeListener only when its state actually
        // changes, and then the debounced save runs.
        binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked = true
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.visibility =
            View.VISIBLE
    }

    override fun disableNotifications() {
        binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked = false
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.visibility =
            View.GONE
    }

    /**
     * Turns notifications off only when the presenter says the given data matches this fragment's
     * saved search.
     */
    override fun disableNotificationsIfNeeded(data: Any) {
        if (presenter.isSameSavedSearch(data)) {
            disableNotifications()
        }
    }

    /**
     * Details open only with a connection; otherwise an error alert is shown.
     */
    override fun openJobDetails(position: Int) {
        if (presenter.netConnection.isThereInternetConnection()) {
            openSearchDetails(position)
        } else {
            showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    private fun openSearchDetails(position: Int) {
        // Read through the adapter's list.
        val jobItem = jobsResultsAdapter!!.searchResultsList.getJobItem(position)

        // opportunitySource is in the companion object, so the source given to the most recent
        // newInstance call applies here, whichever instance opens the details.
        opportunitySource?.let {
            jobItem.source = it
        }

        // The details are opened only for a position inside a non-empty list while the app is
        // visible.
        if (!jobsResultsAdapter!!.searchResultsList.getResultsList().isNullOrEmpty() &&
            position < jobsResultsAdapter!!.searchResultsList.getResultsList().size &&
            LifecycleHandler.isApplicationVisible()
        ) {
            // Without a tab there is no fragment, and every branch below does nothing.
            val fragment = typeView?.let {
                SearchDetailsFragment.newInstance(
                    jobItem, it, CardViews.NO_CARDS, false
                )
            }
            // Details replace searchResultsLayout in the child fragment manager; the back-stack
            // name depends on the container and, for the main container, on whether the user is
            // logged in.
            when (contentFragmentLayout) {
                R.id.containerMain -> {
                    fragment?.let {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(R.id.searchResultsLayout, it)
                        if (!sessionManager.isLogged()) {
                            transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab1))
                        } else  {
                            transaction.addToBackStack(getString(R.string.back_stack_application_to_details_tab1))
                        }
                        transaction.commit()
                    }
                }

                R.id.containerSearch -> {
                    fragment?.let {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(R.id.searchResultsLayout, it)
                        transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab1))
                        transaction.commit()
                    }
                }

                R.id.containerSavedSearch -> {
                    fragment?.let {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(R.id.searchResultsLayout, it)
                        transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab2))
                        transaction.commit()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The filter and facet keys are public because they are also used in the intent to and
         * from the filter screen.
         */
        const val SEARCH_RESULTS_BUNDLE_FILTER = "searchResultsBundleFilter"
        const val SEARCH_RESULTS_BUNDLE_FILTER_FACETS = "searchResultsBundleFilterFacets"
        const val SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS = "searchResultsBundlePreviousFacets"

        private const val SEARCH_RESULTS_BUNDLE_SAVED_SEARCH = "searchResultsBundleSavedSearch"
        private const val SEARCH_RESULTS_BUNDLE_TYPEVIEW = "searchResultsBundleTypeView"

        /**
         * Shared by all instances and set on every newInstance call; null leaves a job's source as
         * it is.
         */
        private var opportunitySource: Int? = null

        /**
         * Bundles only the tab and filter; with no previous facets in the arguments,
         * getArgumentsByTypeView falls back to an empty Facets.
         */
        fun newInstanceOpportunities(
            filter: Filter,
            menuSearchTabItem: MenuViewItems,
            source: Int?
        ): SearchResultsFragment {
            opportunitySource = source
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, menuSearchTabItem)
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, filter)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Adds the saved search so a saved-search tab can show its notifications state and save or
         * delete it.
         */
        fun newInstanceSavedSearch(
            filter: Filter,
            savedSearch: SavedSearch,
            menuSavedSearchTabItem: MenuViewItems,
            source: Int?
        ): SearchResultsFragment {
            opportunitySource = source
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, menuSavedSearchTabItem)
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, filter)
            bundle.putParcelable(
                SEARCH_RESULTS_BUNDLE_SAVED_SEARCH,
                savedSearch
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
