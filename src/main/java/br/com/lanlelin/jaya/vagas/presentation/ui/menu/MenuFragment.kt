/*
 * Hosts the main screen's bottom navigation bar and the pager whose pages it switches between,
 * with a different tab set for logged-in and logged-out sessions. onCreate builds the tab list
 * from one of two enums and seeds the tab history kept by the navigation handler. onViewCreated
 * adds those tabs to the bar and attaches the pager adapter. Each tab selection moves the pager
 * and appends to that history, which returnToPreviousFragment walks back. On every resume, flags
 * on the hosting SessionActivity and persisted notification state decide which tab to open and
 * which badges to show.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentMenuBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.ChatNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.RateAppHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewListItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.OnBackPressListener
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters.CustomMenuPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters.FragmentPager
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

import org.koin.android.ext.android.inject

class MenuFragment : SessionFragment(), AHBottomNavigation.OnTabSelectedListener,
    IMenu.View, IMenu.NavigationTabListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws outside
     * that window, so methods that may run without a view check _binding first.
     */
    private var _binding: FragmentMenuBinding? = null
    private var menuViewPagerAdapter: CustomMenuPagerAdapter? = null
    /**
     * Set by callers; when true and logged out, the next tab selection pushes the stored filter
     * into the search page, and the flag is then reset.
     */
    var openSearchResultsByTabs = false
    /**
     * When true, each resume switches to the search tab until openSearchResultsByTabs resets it.
     */
    var openSearchTabByLink = false
    /**
     * Only read in onViewCreated, so setAlertCurriculum affects the next view creation, not the
     * current view.
     */
    private var showAlertCurriculum = false

    private val webViewPresenter by inject<WebViewPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val menuPresenter: MenuPresenter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val sessionSavedCurrentPageIndexName = "opened_fragment"
    /**
     * An empty value means no link result is pending; openSearchResultsByTabs resets it to empty
     * after use.
     */
    private var searchResultByLink = ""

    val binding get() = _binding!!

    private val navigationTab by inject<MenuViewNavigationTabHandler>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    /**
     * Filled once in onCreate. currentItemTab and onTabSelected index this list by bar position,
     * so each entry's position is expected to match its own index.
     */
    val bottomBar = MenuViewListItems()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters are attached only for a logged-in session, so presenter callbacks never reach
        // a logged-out instance.
        if (sessionManager.isLogged()) {
            menuPresenter.onTakeView(this as IBaseView)
            webViewPresenter.onTakeView(this as IBaseView)
        }
        // The list must be filled before index 0 is read; that first tab becomes the first entry
        // in the navigation history.
        buildListBottomBar()
        navigationTab.addTabListNavigationItem(bottomBar.items[0])
    }

    private fun buildListBottomBar() {
        if (this.sessionManager.isLogged()) {
            // Entries are appended in enum declaration order, and that order fixes their bar
            // positions.
            for (items in MenuViewPagerItems.values()) {
                bottomBar.items.add(MenuViewItems(items.index, items.label, items.icon))
            }
        } else {
            for (items in MenuViewOffPagerItems.values()) {
                bottomBar.items.add(MenuViewItems(items.index, items.label, items.icon))
            }
        }
    }

    fun getCurrentItem(): Int {
        return binding.bottomNavigationView.currentItem
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Restores the pager position from a saved bundle before setupViewPager attaches the
        // adapter in onViewCreated.
        recoveryData(savedInstanceState)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        when {
            sessionManager.isLogged() -> {
                // Uses the flag that setAlertCurriculum may have set before the view existed.
                menuPresenter.buildAlertCurriculum(showAlertCurriculum)
                askForRatingApp()
                menuPresenter.setMarketingCloudData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.checkIfHasNotificationFragmentToOpen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the bar position under the key recoveryData reads; the bundle is then emptied
        // after super has written to it.
        outState.putInt(sessionSavedCurrentPageIndexName, binding.bottomNavigationView.currentItem)
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Detaches the presenter before the fragment is torn down. This runs whether or not
        // onCreate attached it.
        menuPresenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // Requires the page at the bar's current position to implement OnBackPressListener; the
        // cast throws if it does not or if the adapter is null.
        return (menuViewPagerAdapter?.getItem(binding.bottomNavigationView.currentItem) as OnBackPressListener).onBackPressed()
    }

    override fun callSearchResultsFragment(
        job: Job,
        cardViews: CardViews,
        transactionTag: String
    ) {
        // Swaps the detail screen into the dashboard container of the visible pager page. Adding
        // it to the back stack lets back return to the previous content. Requires the host to be a
        // SessionActivity whose menuFragment is set.
        parentCurrentFragment.childFragmentManager
            .beginTransaction()
            .replace(
                R.id.container_dashboard,
                SearchDetailsFragment.newInstance(
                    job,
                    (activity as SessionActivity).menuFragment!!.dashboardItemTab,
                    cardViews,
                    false
                ) as Fragment,
                transactionTag
            )
            .addToBackStack(null)
            .commit()
    }

    override fun setAlertCurriculum() {
        showAlertCurriculum = true
    }

    override fun openCurriculumWebView() {
        // With no attached context, nothing opens.
        context?.let {
            webViewPresenter.openWebView(
                WebTypeViews.CURRICULUM,
                it
            )
        }
    }

    override fun setCurrentTabItem(menuItem: MenuViewItems) {
        binding.bottomNavigationView.currentItem = menuItem.index
    }

    override fun setFilter(filter: Filter) {
        menuPresenter.filter = filter
    }

    override fun returnToPreviousFragment() {
        // Takes the previous tab from the navigation history and lets the handler switch back
        // through this view, then shows the bar again in case it was hidden.
        val previousTabItemNavigation = navigationTab.getPreviousTabItemNavigation()
        navigationTab.backToLastTabListNavigationItem(previousTabItemNavigation, this)
        this.showBottomBar()
    }

    override fun hasNoBackStackOnNavigationList(): Boolean {
        // True on the dashboard tab or when the history holds a single tab, meaning there is
        // nowhere earlier to return to.
        return getCurrentItem() == MenuViewPagerItems.DASHBOARD_TAB.index
                || navigationTab.isTabListNavigationIsSingle()
    }

    override fun setSearchResultsByLink(opportunity: String) {
        this.searchResultByLink = opportunity
    }

    override fun getSearchResultsByLink(): String {
        return searchResultByLink
    }

    override fun getSourceResultsByLink(): Int {
        return (activity as SessionActivity).fntReceived
    }

    override fun setDefaultBackgroundResource(intRes: Int) {
        binding.bottomNavigationView.setDefaultBackgroundResource(intRes)
    }

    fun updateSavedSearchIconNotification(hasNewJobs: Boolean) {
        if (sessionManager.isLogged())
            when (hasNewJobs) {
                // A single space shows a badge with no text and an empty string clears it. Only
                // the cleared state is written to persistence here.
                true -> binding.bottomNavigationView.setNotification(
                    " ",
                    MenuViewPagerItems.SAVED_SEARCH_TAB.index
                )
                false -> {
                    SavedSearchNotificationsHelper.setHasNotifications(activity!!, false)
                    binding.bottomNavigationView.setNotification(
                        "",
                        MenuViewPagerItems.SAVED_SEARCH_TAB.index
                    )
                }
            }
    }

    fun updateChatIconNotification(hasNewMessages: Boolean) {
        if (sessionManager.isLogged())
            when (hasNewMessages) {
                true -> {
                    // Unlike saved search, both states are persisted, so the badge survives until
                    // the next resume recomputes it.
                    ChatNotificationsHelper.Persistence.setNotification(activity!!, true)
                    binding.bottomNavigationView.setNotification(
                        " ",
                        MenuViewPagerItems.CHAT_TAB.index
                    )
                }
                false -> {
                    ChatNotificationsHelper.Persistence.setNotification(activity!!, false)
                    binding.bottomNavigationView.setNotification(
                        "",
                        MenuViewPagerItems.CHAT_TAB.index
                    )
                }
            }
    }

    fun openTabMenu(menuItemTab: MenuViewPagerItems) {
        // Does nothing when the view has been destroyed.
        _binding?.let {
            binding.bottomNavigationView.apply {
                exec {
                    binding.bottomNavigationView.itemsCount <= menuItemTab.index
                }
                currentItem = menuItemTab.index
            }
        }

    }

    fun openOffTabMenu(menuItemTab: MenuViewOffPagerItems) {
        _binding?.let {
            binding.bottomNavigationView.apply {
                exec {
                    binding.bottomNavigationView.itemsCount <= menuItemTab.index
                }
                currentItem = menuItemTab.index
            }
        }
    }

    fun openOffTabMenuByDashBoardOffSearchTextView(menuItemTab: MenuViewOffPagerItems) {
        // Rebuilds and reattaches the pager adapter before switching tabs.
        fillingAndUpdatingPageAdapter()
        openOffTabMenu(menuItemTab)
    }

    fun openOffSearchResultsByTabs(menuItemTab: MenuViewOffPagerItems, filter: Filter) {
        // The filter waits in the presenter until onTabSelected calls openSearchResultsByTabs,
        // provided that flag is set.
        menuPresenter.filter = filter
        openOffTabMenu(menuItemTab)
    }

    fun restoreBottomNavigation() {
        _binding?.let {
            binding.bottomNavigationView.apply {
                restoreBottomNavigation()
            }
        }
    }

    /**
     * Throws if the bar position is outside the list or the view is gone.
     */
    val currentItemTab: MenuViewItems
        get() = bottomBar.items[binding.bottomNavigationView.currentItem]

    val savedSearchItemTab: MenuViewItems
        get() = bottomBar.getSavedSearchTabItem(sessionManager.isLogged())

    val searchItemTab: MenuViewItems
        get() = bottomBar.getSearchTabItem(sessionManager.isLogged())

    val dashboardItemTab: MenuViewItems
        get() = bottomBar.getDashboardItemTab(sessionManager.isLogged())

    fun setSearchTabAsCurrentItem() {
        binding.bottomNavigationView.apply {
            currentItem = bottomBar.getSearchTabItem(sessionManager.isLogged()).index
        }
    }

    private fun setChatAsCurrentItem() {
        binding.bottomNavigationView.apply {
            currentItem = bottomBar.getChatTabItem(sessionManager.isLogged()).index
        }
    }

    fun hideBottomBar() {
        binding.bottomNavigationView.hideBottomNavigation()
    }

    fun showBottomBar() {
        binding.bottomNavigationView.restoreBottomNavigation()
    }

    /**
     * Reads the pager's position, not the bar's. The two normally agree because onTabSelected
     * moves the pager on each selection.
     */
    val parentCurrentFragment: BaseFragment
        get() = menuViewPagerAdapter?.getItem(binding.bottomViewPager.currentItem) as BaseFragment

    private fun recoveryData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            binding.bottomViewPager.currentItem = it.getInt(sessionSavedCurrentPageIndexName, 0)
        }
    }

    private fun fillingAndUpdatingPageAdapter() {
        // With no context the adapter stays null and the next line throws.
        menuViewPagerAdapter = context?.let {
            FragmentPager.Factory.pagerAdapter(
                sessionManager.isLogged(),
                it,
                childFragmentManager,
                lifecycle
            )
        }
        menuViewPagerAdapter!!.notifyDataSetChanged()
        binding.bottomViewPager.adapter = menuViewPagerAdapter
    }

    private fun askForRatingApp() {
        RateAppHelper.startRateApp(activity)
        RateAppHelper.showRateDialog(activity, false, view as ViewGroup)
    }

    /**
     * The visible page must be a SearchAutoCompleteFragment. After the filter is handed over, the
     * filter, both flags and the link are reset so it runs once.
     */
    private fun openSearchResultsByTabs() {
        (parentCurrentFragment as SearchAutoCompleteFragment).openSearchResultsByTabs(menuPresenter.filter)
        menuPresenter.filter = Filter()
        openSearchResultsByTabs = false
        openSearchTabByLink = false
        this.setSearchResultsByLink("")
    }

    /**
     * Precedence for a logged-in session: a saved-search notification intent first, then a chat
     * intent or a persisted external link, otherwise the search-by-link check. For a logged-out
     * session, a chat intent is consumed, recorded as a persisted external link and sent to login;
     * after login, the logged-in branch sees that link and opens chat.
     */
    private fun checkIfHasNotificationFragmentToOpen() {
        if (sessionManager.isLogged()) {
            (activity as SessionActivity).let {
                when {
                    it.isSavedSearchNotificationIntent -> this.setCurrentItem(
                        this.bottomBar.getSavedSearchTabItem(true)
                    )
                    it.isChatNotificationOrLinkIntent || ChatNotificationsHelper.Persistence.hasExternalLink(
                        activity!!
                    ) -> {
                        val intent = activity!!.intent
                        // Copies the chat parameters for the chat page, and uses an empty string
                        // when the extra holds null.
                        if (intent.hasExtra("notification_vagas_chat"))
                            (activity as SessionActivity).chatParams =
                                intent.getStringExtra("notification_vagas_chat")
                                    ?: ""
                        // Clears the persisted link so later resumes do not reopen chat.
                        ChatNotificationsHelper.Persistence.setExternalLink(activity!!, false)
                        this.setChatAsCurrentItem()
                    }
                    else -> {
                        this.checkIfHasExternalLinkFragmentToOpen()
                    }
                }
                // Badges are recomputed from persisted state on every logged-in resume, whichever
                // branch ran.
                this.updateSavedSearchIconNotification(
                    SavedSearchNotificationsHelper.hasNotifications(activity!!)
                )
                this.updateChatIconNotification(
                    ChatNotificationsHelper.Persistence.hasNotifications(context!!)
                )
            }
        } else {
            (activity as SessionActivity).let {
                when {
                    it.isChatNotificationOrLinkIntent -> {
                        it.isChatNotificationOrLinkIntent = false
                        ChatNotificationsHelper.Persistence.setExternalLink(activity!!, true)
                        startActivity(
                            Intent(context, LoginActivity::class.java)
                        )
                    }
                    else -> this.checkIfHasExternalLinkFragmentToOpen()
                }
            }
        }
    }

    private fun checkIfHasExternalLinkFragmentToOpen() {
        if (openSearchTabByLink) {
            this.setSearchTabAsCurrentItem()
        }
    }

    private fun setupViewPager() {
        // Lets the bar icons load from vector drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding.bottomNavigationView.apply {
            bottomBar.items.forEach {
                // Each tab's label is a string resource id resolved here. The bar needs a non-null
                // context at this point.
                addItem(AHBottomNavigationItem(this@MenuFragment.context!!.getString(it.label), it.icon))
            }

            setDefaultBackgroundResource(android.R.color.transparent)
            // Colors are stored as strings and parsed here; Color.parseColor throws
            // IllegalArgumentException on an unrecognised format.
            accentColor = Color.parseColor(getString(R.string.bottom_navigation_accent_color))
            inactiveColor = Color.parseColor(getString(R.string.bottom_navigation_inactive_color))
            titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE
            // Sets notification background color
            setNotificationBackgroundColor(
                Color.parseColor(getString(R.string.bottom_navigation_notification_bg_color))
            )
            setUseElevation(false)
            // The bar does not hide on scroll; hideBottomBar and showBottomBar are the only
            // explicit toggles in this fragment.
            isBehaviorTranslationEnabled = false
            bringToFront()
            setOnTabSelectedListener(this@MenuFragment)
        }

        // Built after the bar items so the pages match the same logged-in or logged-out tab set.
        fillingAndUpdatingPageAdapter()
        binding.bottomViewPager.apply {
            // Keeps every tab's page alive offscreen, so switching tabs keeps page state.
            offscreenPageLimit = when (sessionManager.isLogged()) {
                true -> MenuViewPagerItems.values().size
                false -> MenuViewOffPagerItems.values().size
            }
            // Swiping is disabled, so only bar selections change the page.
            isUserInputEnabled = false
        }
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        binding.bottomViewPager.run {
            // Jumps without animation to the selected page.
            setCurrentItem(position, false)
        }

        // Every selection is appended to the history, including reselecting the current tab.
        navigationTab.addTabListNavigationItem(bottomBar.items[position])
        if (!sessionManager.isLogged() && openSearchResultsByTabs &&
            bottomBar.items[position].index == MenuViewOffPagerItems.getByIndexValue(position).index
        ) {
            openSearchResultsByTabs()
            hideKeyboard()
        } else if (position != MenuViewPagerItems.SEARCH_TAB.index)
            hideKeyboard()
        return true
    }

    override fun setCurrentItem(itemTab: MenuViewItems) {
        // Shares setCurrentTabItem's path: the item's index becomes the bar position.
        setCurrentTabItem(itemTab)
    }
}
