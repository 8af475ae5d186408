/*
 * Shows the user's saved job searches as a list tab and acts as the view for SavedSearchPresenter,
 * which holds the savedSearches list and calls back here to toggle loading, empty and retry
 * states. The adapter is built from the presenter's savedSearches on each resume, and taps on a
 * row come back through the delegate methods. Opening a row turns the saved search into a Filter
 * and puts SearchResultsFragment in a child container on the child back stack. A back stack
 * listener unblocks further openings and refreshes the tab badge once that stack is empty again.
 * Notification state is split between SavedSearchNotificationsHelper, the presenter and the menu
 * fragment's saved search icon.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentSavedSearchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import org.koin.android.ext.android.getDefaultScope

class SavedSearchFragment : SessionFragment(), ISavedSearch.View, SavedSearchDelegate {
    /**
     * Kept so that a new registration can first remove the previous listener; without this, each
     * opened result would add another listener.
     */
    private var backStackChangedListener : FragmentManager.OnBackStackChangedListener? = null

    private var savedSearchAdapter : SavedSearchAdapter? = null
    private var savedSearchLayoutManager : LinearLayoutManager? = null
    private var savedSearchTypeView : MenuViewPagerItems = MenuViewPagerItems.SAVED_SEARCH_TAB
    /**
     * Set when results are opened and cleared only when the child back stack empties, so fast
     * repeated taps open a single results screen.
     */
    private var blockOpenSearchResults : Boolean = false
    /**
     * Resolved from the Koin default scope on first access.
     */
    private val savedSearchPresenter : SavedSearchPresenter by lazy {
        getDefaultScope().get<SavedSearchPresenter>()
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding = null as RootFragmentSavedSearchBinding?
    private val binding get() = _binding!!

    private val retrySavedSearchListener = View.OnClickListener { v ->
        savedSearchPresenter.getSavedSearchs()
    }

    private val animatorScrollViewListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(-1) is true once the list has moved off its top, so the toolbar
            // is selected only while content is scrolled under it.
            binding.savedSearchToolbar.root.isSelected = recyclerView.canScrollVertically(-1)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RootFragmentSavedSearchBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The view is attached before onViewCreated asks the presenter for data, so the
        // presenter's callbacks have a view to reach.
        savedSearchPresenter.onTakeView(this)

        // After recreation, the child manager can restore a results screen that never went through
        // openSearchResults, so the listener is registered here to still see its pop.
        if (savedInstanceState != null) {
            addOnBackStackChangeListener()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createListeners()
        // The list is requested again every time the view is created.
        savedSearchPresenter.getSavedSearchs()
    }

    override fun onStart() {
        super.onStart()

        firebaseAnalyticsManager.sendSavedSearchView()
    }

    override fun onResume() {
        super.onResume()

        // Handles a pending notification intent and the badge first; then notifications are merged
        // and a fresh adapter is bound.
        buildView()
        savedSearchPresenter.updateSavedSearchsWithNotifications()
        // A new adapter and layout manager replace the old ones on every resume.
        buildRecyclerView()
    }

    override fun onDestroyView() {
        // The presenter lets go of the view before the binding is cleared.
        savedSearchPresenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    private fun createListeners() {
        binding.savedSearchContentArea.savedSearchRecyclerView.addOnScrollListener(animatorScrollViewListener)
        binding.savedSearchContentArea.savedSearchRetryView.savedSearchRetryViewRetry.setOnClickListener(retrySavedSearchListener)
    }


    private fun buildView() {
        val activity = activity as? SessionActivity

        // Colours, bottom bar and notifications are touched only when the menu's current page is
        // this tab.
        activity?.menuFragment?.let { menuFragment ->
            if (menuFragment.getCurrentItem() == savedSearchTypeView.index) {
                ThemesColors.changeMenuColor(this.activity as Context, true)
                (this.activity as SessionActivity).menuFragment?.showBottomBar()
                buildNotifications()
            }
        }
    }

    private fun buildNotifications() {
        buildViewWhenNotificationIsTouched()
        fillNotifications()
    }

    private fun buildRecyclerView() {
        activity?.let { context ->
            savedSearchAdapter = SavedSearchAdapter(savedSearchPresenter.savedSearches, this, context)
            savedSearchLayoutManager = LinearLayoutManager(context)
            binding.savedSearchContentArea.savedSearchRecyclerView.layoutManager = savedSearchLayoutManager
            binding.savedSearchContentArea.savedSearchRecyclerView.adapter = savedSearchAdapter
        }
    }

    private fun backToInitialView() {
        // Each onBackPressed call is expected to drop one child fragment; the loop ends only when
        // the child fragment list is empty.
        while (childFragmentManager.fragments.size != 0) {
            onBackPressed()
        }
    }

    private fun addOnBackStackChangeListener() {
        backStackChangedListener?.let {
            childFragmentManager.removeOnBackStackChangedListener(it)
        }
        // Runs on every child back stack change but acts only at zero entries, that is, after
        // returning from results.
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                blockOpenSearchResults = false

                fillNotifications()
            }
        }
        childFragmentManager.addOnBackStackChangedListener(backStackChangedListener!!)
    }

    // Set of actions
    override fun updateSavedSearchList() {
        // The whole list is redrawn, since the callback does not say which rows changed.
        savedSearchAdapter?.notifyDataSetChanged()

        fillNotifications()
    }

    override fun showEmptyView() {
        binding.savedSearchContentArea.savedSearchEmptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.savedSearchContentArea.savedSearchEmptyView.visibility = View.GONE
    }

    override fun showRetryView() {
        binding.savedSearchContentArea.savedSearchRetryView.root.visibility = View.VISIBLE
    }

    override fun hideRetryView() {
        binding.savedSearchContentArea.savedSearchRetryView.root.visibility = View.GONE
    }

    override fun showLoading() {
        binding.savedSearchContentArea.savedSearchLoading.root.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.savedSearchContentArea.savedSearchLoading.root.visibility = View.GONE
    }

    override fun addSavedSearch(savedSearch: SavedSearch) {
        savedSearchAdapter?.addSavedSearch(savedSearch)
    }

    // Saved search delegates
    override fun deleteSavedSearch(savedSearch: SavedSearch) {
        savedSearchPresenter.deleteSearch(savedSearch)
    }

    override fun successDeleteSavedSearch(savedSearch: SavedSearch) {
        // When an adapter exists, it is the one that removes the entry.
        savedSearchAdapter?.removeSavedSearchFromList(savedSearch)
        // With this tab's list never built there is no adapter to take the search out of the list.
        if (savedSearchAdapter == null) savedSearchPresenter.savedSearches.remove(savedSearch)
        (activity as SessionActivity).menuFragment?.showBottomBar()

        // The empty view is shown once the last search is removed; nothing on this path hides it
        // again.
        if (savedSearchPresenter.savedSearches.isEmpty()) {
            showEmptyView()
        }
    }

    override fun failedDeleteSavedSearch(savedSearch: SavedSearch) {
        savedSearchAdapter?.failedDeleteSavedSearch(savedSearch)
        // The adapter restores the row state, and the user gets a fixed message.
        showMessage("Não foi possível remover a busca. Por favor, tente novamente mais tarde.")
    }

    /**
     * adapterPosition is used directly as an index into the presenter's savedSearches, so both
     * must hold the same order.
     */
    override fun openSearchResults(adapterPosition: Int) {
        if (!blockOpenSearchResults) {
            blockOpenSearchResults = true
            val savedSearch = savedSearchPresenter.savedSearches[adapterPosition]

            // Results open ordered by newest first; a null locals becomes an empty list, and the
            // list after it always starts empty.
            val filter = Filter(
                savedSearch.getInputKey(), savedSearch.getLocalKey(),
                SearchOrder(OrderType.ORDER_NEWS, true),
                ArrayList(savedSearch.benefits), ArrayList(savedSearch.areas), ArrayList(savedSearch.levels), ArrayList(savedSearch.locals
                    ?: ArrayList()), ArrayList(),
                 savedSearch.isPCD, savedSearch.isPET)

            firebaseAnalyticsManager.sendOpenSavedSearch()
            firebaseAnalyticsManager.sendOpenSavedSearchWithData(filter.input, filter.place)

            // The source is passed only when newest is positive; for example, newest = 2 passes
            // savedSearch.source, while newest = 0 passes null.
            val source : Int? = if (savedSearch.newest > 0) savedSearch.source else null

            val fragment = SearchResultsFragment.newInstanceSavedSearch(filter, savedSearch,
                (this.activity as SessionActivity).menuFragment!!.currentItemTab, source)
            val fm: FragmentManager = childFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()

            // Padding is removed so the results screen fills the container.
            binding.containerSavedSearch.setPadding(0, 0, 0, 0)

            ft.replace(R.id.containerSavedSearch, fragment, "SavedSearchResultsFragment")
            ft.addToBackStack(getString(R.string.back_stack_saved_search_to_results))
            // The listener is registered before commit, so the later pop back to zero entries is
            // observed.
            addOnBackStackChangeListener()
            ft.commit()

            // The notification is cleared after the transaction has been committed.
            clearNotification(savedSearch)
        }
    }

    // Notification behaviors
    private fun buildViewWhenNotificationIsTouched() {
        var activity = this.activity as? SessionActivity

        activity?.let { context ->
            if (context.isSavedSearchNotificationIntent) {
                backToInitialView()

                context.menuFragment?.restoreBottomNavigation()

                context.isSavedSearchNotificationIntent = false
            }
        }
    }

    override fun fillNotifications() {
        // Nothing is refreshed unless the presenter reports true from
        // updateSavedSearchsWithNotifications, which onResume also calls.
        if (this.activity != null && savedSearchPresenter.updateSavedSearchsWithNotifications()) {
            val activity = this.activity as? SessionActivity

            activity?.let { activity ->
                if (activity.menuFragment != null && activity.menuFragment!!.getCurrentItem() == MenuViewPagerItems.SAVED_SEARCH_TAB.index) {
                    // With results open inside the tab the badge follows the stored notifications, otherwise it is cleared
                    if (activity.menuFragment?.parentCurrentFragment != null &&
                            activity.menuFragment!!.parentCurrentFragment!!.childFragmentManager.fragments.size != 0) {
                        activity.menuFragment?.updateSavedSearchIconNotification(SavedSearchNotificationsHelper.hasNotifications(activity))
                    } else {
                        activity.menuFragment?.updateSavedSearchIconNotification(false)
                    }
                }
            }

            // Rows are redrawn so the per-item notification marks follow the merged data.
            savedSearchAdapter?.notifyDataSetChanged()
        }
    }

    private fun clearNotification(savedSearch: SavedSearch) {
        var activity: SessionActivity? = null
        activity = this.activity as? SessionActivity

        activity?.let { context ->
            SavedSearchNotificationsHelper.deleteItemVisible(context, savedSearch.id)
            savedSearchPresenter.clearNotificationAlertForItem(savedSearch.id)
            savedSearchAdapter?.updateNotificationItem(savedSearch)

            if (!SavedSearchNotificationsHelper.hasNewJobs(context)) {
                context.menuFragment?.updateSavedSearchIconNotification(false)
            }
        }
    }
}
