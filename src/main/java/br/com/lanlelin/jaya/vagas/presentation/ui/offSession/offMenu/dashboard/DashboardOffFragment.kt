/*
 * Off-session dashboard with login and register buttons, a search field that opens the search tab,
 * and a two-page ViewPager2 of tabs with a sliding indicator. Page swipes reach
 * changeTabsIndicator through the page-change callback, while the two tab buttons set the pager
 * page and call it directly. Tag taps inside the pages come back through tabTagClickResults and go
 * to the session's menu fragment as a Filter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentOffDashboardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabTagListener
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabsViewPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

class DashboardOffFragment : SessionFragment(), TabTagListener {

    private var _binding: FragmentOffDashboardBinding? = null

    /**
     * Throws once onDestroyView has cleared _binding, so listeners must only fire while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOffDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setHasOptionsMenu(true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager(binding.tabsViewPager)

        binding.loginUserButton.setOnClickListener(loginClick)
        binding.registerUserButton.setOnClickListener(registerClick)
        binding.searchTextView.setOnClickListener(searchTextViewClick)
        binding.commonSearchButton.setOnClickListener(commonSearchClick)
        binding.jobSearchButton.setOnClickListener(jobSearchClick)

        addOnPageChangeListener()
    }

    // view lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewPager(viewPager: ViewPager2) {

        // The child fragment manager and this fragment's lifecycle tie the tab pages to this
        // fragment, and passing this as the listener routes tag taps back to tabTagClickResults.
        val mTabsViewPagerAdapter = TabsViewPagerAdapter(
            childFragmentManager, lifecycle,
            this
        )

        viewPager.adapter = mTabsViewPagerAdapter.getFragmentStateAdapter()
    }

    /**
     * Asks the menu fragment to go back and then returns the base class result. It needs a
     * SessionActivity host with a non-null menuFragment, or it throws.
     */
    override fun onBackPressed(): Boolean {
        (activity as SessionActivity).menuFragment!!.returnToPreviousFragment()

        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Re-enables the buttons that their click listeners disabled, so they work again after
        // returning from LoginActivity or RegisterActivity.
        binding.loginUserButton.isEnabled = true
        binding.registerUserButton.isEnabled = true
    }

    // tabs

    private fun changeTabsIndicator(page: TABS) {

        // Target x for the indicator. For the common tab it goes to 0. For the job tab it moves
        // right by its own width, so an indicator 180 px wide animates to x = 180.
        val to = when (page) {
            TABS.COMMON_SEARCH -> 0f
            TABS.JOB_SEARCH -> binding.commonSearchButtonIndicator.width.toFloat()
        }

        // The selected tab gets the semibold font and the other tab the regular one; context!!
        // requires the fragment to be attached.
        val commonTabFont = when (page) {
            TABS.COMMON_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensanssemibold)
            TABS.JOB_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensansregular)
        }

        val alertTabFont = when (page) {
            TABS.COMMON_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensansregular)
            TABS.JOB_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensanssemibold)
        }

        binding.commonSearchButton.typeface = commonTabFont
        binding.jobSearchButton.typeface = alertTabFont

        binding.commonSearchButtonIndicator.animate()
            .x(to)
            .start()
    }

    private fun addOnPageChangeListener() {
        binding.tabsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions match the TABS ordinals; any position beyond 1 falls back to the
                // common tab styling.
                val page = when (position) {
                    0 -> TABS.COMMON_SEARCH
                    1 -> TABS.JOB_SEARCH
                    else -> TABS.COMMON_SEARCH
                }

                changeTabsIndicator(page)
            }
        })
    }

    // listeners

    private val commonSearchClick = View.OnClickListener {
        // Uses the enum ordinal as the page index, so the TABS order must match the adapter's page
        // order.
        binding.tabsViewPager.currentItem = TABS.COMMON_SEARCH.ordinal
        changeTabsIndicator(TABS.COMMON_SEARCH)
    }

    private val jobSearchClick = View.OnClickListener {
        binding.tabsViewPager.currentItem = TABS.JOB_SEARCH.ordinal
        changeTabsIndicator(TABS.JOB_SEARCH)
    }

    private val loginClick = View.OnClickListener {
        // Disabled until onResume so a double tap cannot launch LoginActivity twice.
        binding.loginUserButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchLogin()

        startActivity(Intent(context, LoginActivity::class.java))
    }

    private val registerClick = View.OnClickListener {
        // Same guard as login, re-enabled in onResume.
        binding.registerUserButton.isEnabled = false

        firebaseAnalyticsManager.sendTouchRegister()
        startActivity(Intent(context, RegisterActivity::class.java))
    }

    /**
     * Unlike onBackPressed, this uses safe casts, so it does nothing when the host is not a
     * SessionActivity or has no menu fragment.
     */
    private val searchTextViewClick = View.OnClickListener {
        (activity as? SessionActivity)?.menuFragment?.openOffTabMenuByDashBoardOffSearchTextView(
            MenuViewOffPagerItems.SEARCH_TAB
        )
    }

    // tab listener

    override fun tabTagClickResults(tabEventId: Int) {
        // tabEventId is a string resource id. Its resolved text becomes both the search-results
        // link text and the Filter input handed to the search tab.
        val filter = Filter()
        filter.input = getString(tabEventId)

        (activity as? SessionActivity)?.menuFragment?.apply {

            setSearchResultsByLink(filter.input)

            openOffSearchResultsByTabs(
                MenuViewOffPagerItems.SEARCH_TAB,
                filter
            )
        }
    }

}
