/*
 * Hosts the logged-in app inside one MenuFragment in containerMain and routes what reaches the
 * activity to it: notification extras, web links and broadcasts. onCreate either restores the
 * saved menu or, through onNewIntent, builds a fresh one from the launch intent. onResume reads
 * the current intent and sets flags or calls the menu. onPostResume then swaps that intent for a
 * plain one, so the same extras are acted on only once. Both receivers are registered in onResume
 * and removed in onPause or onDestroy, but only while a session exists, and many menu calls use
 * menuFragment!!, so they expect the menu to exist first.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityMainBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.ILocal
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.getGoggleSearchJobString
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import com.google.android.gms.ads.MobileAds

import org.koin.android.ext.android.inject

/**
 * backToTutorial and openSplashView implement the session view callbacks; both start their screen
 * in a cleared task.
 */
class SessionActivity : BaseSessionActivity(), ISession.View, ILocal.ActivityView {

    private lateinit var binding: ActivityMainBinding
    private val webViewPresenter: WebViewPresenter by inject()
    private val appUtils: AppUtils by inject()
    private val sharedPreferences: SharedPreferences by inject()
    /**
     * Flag that callers use through addStackOnHistoricList, hasStackOnHistoricToIncrease and
     * resetHistoricStack; nothing else in this class reads or writes it.
     */
    private var increaseOneMoreBackStackToHistoric: Boolean = false
    /**
     * Raised by a CURRICULUM_VIEWED notification and never cleared in this class.
     */
    private var isCurriculumViewedNotificationIntent: Boolean = false
    /**
     * Public flags raised by chat or saved-search notifications, and by chat links. This class
     * never lowers them, so they stay true until a reader resets them.
     */
    var isChatNotificationOrLinkIntent = false
    var isSavedSearchNotificationIntent = false
    /**
     * Replaced on every openFirstFragment and stored in the saved-state bundle under the key
     * menuFragment.
     */
    var menuFragment: MenuFragment? = null
    /**
     * A new instance is made on each logged-in resume.
     */
    private var receiverNotification: MyBroadcastReceiver? = null
    private var deviceRegisteredReceiver = DeviceRegisteredReceiver()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme and background are applied before the layout is inflated, so the new views pick
        // them up.
        setTheme(R.style.AppTheme)
        ThemesColors.setupStatusBarColor(this)
        ThemesColors.setInitialBackground(this)
        // On API 26 the orientation is left as declared; every other version is locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Logged out, a bare MenuFragment is placed without the presenter setup or intent routing.
        val hasSession = sessionManager.isLogged()
        if (hasSession) {
            setLoggedPresets()
            recoveryFragmentIfNeeded(savedInstanceState)
        } else if (!hasSession) {
            openFirstFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume sees the launch or notification intent. After onPostResume the
        // intent has no action or extras, so checkExternalLinksReceived does nothing.
        val intentFromNotification = intent
        checkExternalLinksReceived(intentFromNotification)
        if (sessionManager.isLogged()) {
            // Registered only when logged in; the same check guards unregistering in onPause and
            // onDestroy.
            registerReceiver(
                deviceRegisteredReceiver,
                IntentFilter("registrationComplete")
            )
            val filter = IntentFilter()
            filter.addAction(messageReceivedBroadcast)
            // A fresh receiver each time, since the previous one was unregistered in onPause.
            receiverNotification = MyBroadcastReceiver()
            registerReceiver(receiverNotification, filter)
        }
    }

    override fun onPostResume() {
        // The fragments have read the intent in super, so it is handled once and not again on the
        // next resume.
        super.onPostResume()
        intent = Intent(this, SessionActivity::class.java)
    }

    override fun onPause() {
        if (sessionManager.isLogged()) {
            try {
                unregisterReceiver(deviceRegisteredReceiver)
                receiverNotification?.let { unregisterReceiver(it) }
            } catch (e: IllegalArgumentException) {
            }
        }
        super.onPause()
    }

    /**
     * Storing the reference lets recoveryFragmentIfNeeded get back the restored instance instead
     * of a new one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (menuFragment != null) {
            supportFragmentManager.putFragment(outState, "menuFragment", menuFragment!!)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Removes every item, so the toolbar shows no option entries.
        menu.clear()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes to the menu's back handling, and the event is consumed whatever
            // the menu returns.
            android.R.id.home -> {
                menuFragment?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back with an empty child back stack while logged in either closes the app, when the menu's
     * navigation list has nothing earlier, or returns to the previous fragment in it. Otherwise
     * the menu handles back first, and the activity only does if the menu returns false. Back is
     * always consumed; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        try {
            val fragmentBackstack = menuFragment!!
                .parentCurrentFragment.childFragmentManager
                .backStackEntryCount
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (fragmentBackstack == 0 && mainPresenter.sessionManager.isLogged()) {
                    if (menuFragment!!.hasNoBackStackOnNavigationList()) {
                        appUtils.closeApp(this)
                    } else {
                        menuFragment!!.returnToPreviousFragment()
                    }
                } else {
                    if (!menuFragment!!.onBackPressed()) {
                        super.onBackPressed()
                    }
                }
                return true
            }
        } catch (e: NullPointerException) {
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs for intents delivered by the system and also directly from recoveryFragmentIfNeeded on
     * a fresh start.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openMatchActivity(intent)
    }

    private fun openMatchActivity(intent: Intent) {
        if (isFinishing) {
            return
        }
        // Stored so the next onResume reads this intent in checkExternalLinksReceived.
        setIntent(intent)
        // Each new intent puts a new MenuFragment in place of the one in the container;
        // commitNowAllowingStateLoss lets this happen even after state has been saved.
        openFirstFragment()
    }


    /**
     * A notificationType extra takes precedence over link data. Link branches are tried in order:
     * a /vagas/v path, then chat, then AcessoCand, then anything without utm_term=Pesquisa. For
     * example, a /vagas/v123 link containing chat still opens search results.
     */
    private fun checkExternalLinksReceived(intent: Intent) {
        val action = intent.action
        val dataString = intent.dataString

        if (intent.getStringExtra("notificationType") != null) {
            // The fallback only satisfies the type, since the check above excludes null.
            val notificationTypeKey = intent.getStringExtra("notificationType") ?: ""
            buildNotificationView(notificationTypeKey)
        } else if (Intent.ACTION_VIEW == action && dataString != null) {
            showLoading()
            // This also tests the activity's own intent, which here is the same object passed in
            // from onResume.
            if (Intent.ACTION_VIEW == getIntent().action && intent.data != null) {
                when {
                    dataString.contains("/vagas/v") ->
                        buildSearchResultsView(intent.data!!)
                    dataString.contains("chat") ->
                        if (sessionManager.isLogged())
                            openChatFragment()
                    dataString.contains("AcessoCand") ->
                        if (sessionManager.isLogged())
                            buildCurriculumView(dataString)
                    // Links tagged utm_term=Pesquisa match no branch and do nothing. Of the rest,
                    // help pages open the help web view and vagas-de- pages become a search term.
                    !dataString.contains("utm_term=Pesquisa") ->
                        if (dataString.contains("ajuda-candidatos"))
                            buildHelpView()
                        else if (dataString.contains("vagas-de-"))
                            buildGoogleSearchResults(intent.dataString!!)
                        else
                            dataString.contains("ajuda-candidatos/login-senha/recuperar-login")
                }
            }
            // The overlay is hidden here whichever branch ran; hideLoading does nothing when it is
            // already hidden.
            hideLoading()
        }
    }

    private fun openChatFragment() {
        // Only raises the flag; nothing in this class opens the chat itself.
        isChatNotificationOrLinkIntent = true
    }

    /**
     * Both presenters are attached here and detached in onDestroy under the same logged-in check.
     */
    private fun setLoggedPresets() {
        mainPresenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        mainPresenter.registerDeviceOnServerIfNeeded()
        MobileAds.initialize(this)
        checkDevicesForAdsTests()
        // When restartSessionIfNeeded returns true, the toolbar is left unset.
        val isUserChangingProfile = mainPresenter.sessionManager.restartSessionIfNeeded()
        if (!isUserChangingProfile) {
            // The search toolbar becomes the action bar but is hidden at once.
            setSupportActionBar(binding.toolbarSearch.root)
            supportActionBar?.hide()
        }
    }

    private fun checkDevicesForAdsTests() {
    }

    /**
     * Saved-search, curriculum-viewed and chat types record an analytics touch and raise a flag.
     * The SFMC types act directly: curriculum opens a web view, the daily tip leaves a preference
     * behind, and job opportunity consumes a stored link. Every other value counts as general and
     * opens the dashboard tab.
     */
    private fun buildNotificationView(notificationTypeNumber: String) {
        val type = NotificationsType.getNotificationType(notificationTypeNumber)
        when (type) {
            NotificationsType.SAVED_SEARCH_NOTIFICATIONS -> {
                firebaseAnalyticsManager
                    .sendTouchNotification(NotificationsType.SAVED_SEARCH_NOTIFICATIONS.typeId)
                isSavedSearchNotificationIntent = true
            }
            NotificationsType.CURRICULUM_VIEWED -> {
                firebaseAnalyticsManager
                    .sendTouchNotification(NotificationsType.CURRICULUM_VIEWED.typeId)
                isCurriculumViewedNotificationIntent = true
            }
            NotificationsType.CHAT_NOTIFICATIONS -> {
                firebaseAnalyticsManager
                    .sendTouchNotification(NotificationsType.CHAT_NOTIFICATIONS.typeId)
                isChatNotificationOrLinkIntent = true
            }
            NotificationsType.SFMC_CURRICULUM -> webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
            NotificationsType.SFMC_DAILY_TIP -> {
                sharedPreferences
                    .edit()
                    .putBoolean("openTipOfTheDayDetails", true)
                    .apply()
            }
            NotificationsType.SFMC_JOB_OPPORTUNITY -> {
                // The stored link is cleared before it is used, so it opens at most once; an empty
                // string means nothing to open.
                val linkUrl = sharedPreferences.getString("urlJobOpportunityLink", "") ?: ""
                if (linkUrl.isNotEmpty()) {
                    sharedPreferences.edit()
                        .putString("urlJobOpportunityLink", "")
                        .apply()
                    val url = Uri.parse(linkUrl)
                    buildSearchResultsView(url)
                }
            }
            else -> {
                firebaseAnalyticsManager
                    .sendTouchNotification(NotificationsType.GERAL_NOTIFICATIONS.typeId)
                // This needs the menu to be in place already.
                menuFragment!!.openTabMenu(MenuViewPagerItems.DASHBOARD_TAB)
            }
        }
    }

    override fun onDestroy() {
        if (sessionManager.isLogged()) {
            mainPresenter.detachView()
            webViewPresenter.detachView()
            // onPause normally removed both receivers already. The first unregister then throws
            // IllegalArgumentException, which is swallowed here.
            try {
                unregisterReceiver(deviceRegisteredReceiver)
                receiverNotification?.let { unregisterReceiver(it) }
            } catch (e: IllegalArgumentException) {
            }
        }
        super.onDestroy()
    }

    /**
     * These three methods read, set and clear one flag; addStackOnHistoricList(false) has the same
     * effect as resetHistoricStack.
     */
    fun hasStackOnHistoricToIncrease(): Boolean {
        return increaseOneMoreBackStackToHistoric
    }

    fun addStackOnHistoricList(increaseBackStack: Boolean) {
        increaseOneMoreBackStackToHistoric = increaseBackStack
    }

    fun resetHistoricStack() {
        increaseOneMoreBackStackToHistoric = false
    }

    fun updateChatIconNotification(hasNewMessages: Boolean) {
        menuFragment!!.updateChatIconNotification(hasNewMessages)
    }

    /**
     * With a bundle, the fragment manager has already re-added the menu, so only the reference is
     * fetched. Without one, the launch intent goes through onNewIntent, which builds a new menu.
     */
    private fun recoveryFragmentIfNeeded(bundle: Bundle?) {
        if (bundle != null) {
            menuFragment = supportFragmentManager
                .getFragment(bundle, "menuFragment") as MenuFragment?
        } else {
            val intent = intent
            onNewIntent(intent)
        }
    }

    private fun openFirstFragment() {
        // Each call makes a new instance, and any earlier menu is replaced by it.
        menuFragment = MenuFragment()
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // At once, so a menu restored with the activity is gone before its screens are built.
        ft.replace(R.id.containerMain, menuFragment!!).commitNowAllowingStateLoss()
    }

    private fun buildSearchResultsView(url: Uri) {
        // fntReceived takes the value VagasUtils reads from the link, replacing its default.
        fntReceived = VagasUtils.getFntFromUrl(url)

        val receivedUrl = url.path!!
        // The code begins two characters after the first /v found past the start of /vagas. For
        // /vagas/v123/title, the /v is found at 6, so codeStart is 8 and the text is 123/title.
        val codeStart = receivedUrl.indexOf("/v", receivedUrl.indexOf("/vagas") + 1) + 2
        var opportunity = receivedUrl
            .substring(codeStart)

        // When the path continues after the code, as in "/v123/title", the text is cut at the
        // slash after the code, giving "123".
        if (opportunity.isNotNullOrEmpty() && opportunity.contains("/")) {
            opportunity = receivedUrl
                .substring(codeStart, receivedUrl.indexOf("/", codeStart))
        }

        openSearchResultsFragment(opportunity)
    }

    private fun buildHelpView() {
        webViewPresenter.openWebView(WebTypeViews.HELP, this)
    }

    private fun buildCurriculumView(url: String) {
        if (url.contains("ic=")) {
            // The code follows the last ic= in the link. For a link ending in ?ic=42&x=1 the code
            // is 42, and the curriculum opens only when the session accepts that code as its user.
            val cvStart = url.lastIndexOf("ic=") + 3
            // The code ends at the next parameter, or at the end of the link
            val cvEnd = url.indexOf("&", cvStart).let { if (it == -1) url.length else it }
            val cvCode = url.substring(cvStart, cvEnd)
            if (mainPresenter.sessionManager.isAuthenticatedUser(cvCode)) {
                webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
            }
        }
    }

    private fun buildGoogleSearchResults(data: String) {
        openSearchResultsFragment(getGoggleSearchJobString(data))
    }

    /**
     * A null term leaves the menu unchanged but still hides the overlay. The term is set before
     * openSearchTabByLink is raised.
     */
    private fun openSearchResultsFragment(opportunity: String?) {
        if (opportunity != null) {
            menuFragment!!.setSearchResultsByLink(opportunity)
            menuFragment!!.openSearchTabByLink = true
        }
        hideLoading()
    }

    fun showLoading() {
        binding.loadingRelativeLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (binding.loadingRelativeLayout.visibility == View.VISIBLE) {
            binding.loadingRelativeLayout.visibility = View.GONE
        }
    }

    /**
     * Presses back on the menu until the current fragment has no children. On DashboardFragment it
     * instead stops once the child count drops below the menu's own child count, taken at the
     * start. With a start count of 2 and a dashboard holding 3, two presses bring it to 1 and end
     * the loop.
     */
    fun backToInitialMenuView() {
        val initialStackCount = menuFragment!!.childFragmentManager.fragments.size
        while (true) {
            when {
                menuFragment!!.parentCurrentFragment.childFragmentManager.fragments.size == 0 -> {
                    return
                }
                menuFragment!!.parentCurrentFragment is DashboardFragment -> while (true) {
                    if (menuFragment!!.parentCurrentFragment.childFragmentManager
                            .fragments.size < initialStackCount
                    ) {
                        return
                    } else {
                        menuFragment!!.onBackPressed()
                    }
                }
                else -> {
                    menuFragment!!.onBackPressed()
                }
            }
        }
    }

    override fun backToTutorial() {
        val intent = Intent(this, TutorialActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so back cannot
        // return to the session; openSplashView does the same.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun openSplashView() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Handles registrationComplete. A missing authorized extra counts as false and shows the
     * session alert.
     */
    private inner class DeviceRegisteredReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isDeviceAuthorized: Boolean = intent.getBooleanExtra("authorized", false)
            if (!isDeviceAuthorized) {
                showSessionAlert()
            }
        }
    }

    /**
     * Handles messageReceivedBroadcast. Saved-search and chat types mark their tab icon unless
     * that tab is already shown, and other types are ignored. The extras and the notificationType
     * value must be present, since both are asserted non-null.
     */
    private inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.extras!!.getString("notificationType")!!
            when (NotificationsType.getNotificationType(type)) {
                NotificationsType.SAVED_SEARCH_NOTIFICATIONS -> {
                    if (menuFragment!!.getCurrentItem() != MenuViewPagerItems.SAVED_SEARCH_TAB.index) {
                        menuFragment!!.updateSavedSearchIconNotification(true)
                    }
                }
                NotificationsType.CHAT_NOTIFICATIONS -> {
                    if (menuFragment!!.getCurrentItem() != MenuViewPagerItems.CHAT_TAB.index) {
                        menuFragment!!.updateChatIconNotification(true)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Public value that starts empty; this class never reads or changes it.
     */
    var chatParams: String = ""
    /**
     * Keeps 17 until a search link sets it in buildSearchResultsView.
     */
    var fntReceived = 17
}
