/*
 * Shows a dashboard card for one matched job and lets the user open that job's details. The card's
 * data is a MatchCard held on a presenter injected through Koin. The presenter is attached when
 * the view is first created and detached on view and fragment destruction. It is asked to load
 * data on a fresh start, or on resume when the dashboard tab is current. The match data survives
 * recreation through the saved-state bundle. Opening details disables the button and registers a
 * back stack listener on the parent's child fragment manager, which restores the card once that
 * stack empties.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardMatchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

class MatchCardFragment : SessionFragment(), IMatchCardView, View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: CardDashboardMatchBinding? = null
    private val binding get() = _binding!!

    private val matchCardPresenter: MatchCardPresenter by inject()

    /**
     * Kept so the same listener can be removed before a new one is added, and again when the view
     * is destroyed.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * True between onResume and onPause; job details can be opened only while it is set.
     */
    private var isRunning = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The presenter is attached and saved state restored only while no binding exists.
        if (_binding == null) {
            matchCardPresenter.onTakeView(this)

            // On recreation the saved match data goes back onto the presenter and the back stack
            // listener is re-registered. A details screen already on the parent's stack can then
            // still restore the card when it is popped.
            if (savedInstanceState != null) {
                matchCardPresenter.matchData = (
                    if (Build.VERSION.SDK_INT >= 33) {
                        savedInstanceState.getParcelable(CARD_MATCH_DATA, MatchCard::class.java)
                    } else {
                        savedInstanceState.getParcelable<Parcelable>(CARD_MATCH_DATA) as? MatchCard
                    }
                )
                addOnBackStackChangeListener()
            }

            _binding = CardDashboardMatchBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildListeners()

        // A fresh start asks the presenter for data; a restore rebuilds the card from the data set
        // in onCreateView without a new request.
        if (savedInstanceState == null) {
            requestUpdateMatchCard()
        } else {
            buildMatchCard(matchCardPresenter.matchData)
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true

        // Refreshes only when the menu's current page is the dashboard tab and the presenter
        // reports that an update is needed.
        if (activity != null) {
            val menuFragment = (activity as SessionActivity).menuFragment
            if (menuFragment != null && menuFragment.getCurrentItem() ==
                MenuViewPagerItems.DASHBOARD_TAB.index) {

                if (matchCardPresenter.hasNeedUpdateMatch()) {
                    requestUpdateMatchCard()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // A null matchData is stored as null and read back as null on restore.
            putParcelable(CARD_MATCH_DATA, matchCardPresenter.matchData)
        }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    override fun onDestroyView() {
        // Removed before the binding is cleared, because the listener's callback reaches binding
        // through resetView.
        backStackChangedListener?.let {
            parentFragment?.childFragmentManager?.removeOnBackStackChangedListener(it)
        }
        matchCardPresenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        matchCardPresenter.detachView()
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        openJobDetailsFragment()
    }

    private fun requestUpdateMatchCard() {
        // Skipped while not attached to an activity.
        if (activity == null) {
            return
        }
        matchCardPresenter.getMatchCard()
    }

    private fun buildListeners() {
        binding.seeJobDetails.setOnClickListener(this)
    }

    private fun openJobDetailsFragment() {
        // Without a connection only an alert is shown. With one, navigation happens only if the
        // menu's current parent fragment has child fragments, this fragment is resumed and match
        // data exists.
        if (matchCardPresenter.netConnection.isThereInternetConnection()) {
            val menuFragment = (activity as SessionActivity).menuFragment
            if (menuFragment != null) {
                if (menuFragment.parentCurrentFragment.childFragmentManager.fragments.size != 0
                    && isRunning) {
                    firebaseAnalyticsManager.sendTouchSeeJob()
                    matchCardPresenter.matchData?.apply {
                        matchCardPresenter.hasNeedSendEventMatchOpen(job.id)

                        // Blocks repeated taps until resetView re-enables the button when the back
                        // stack empties.
                        binding.seeJobDetails.isEnabled = false
                        menuFragment.callSearchResultsFragment(job, CardViews.MATCH_CARD,
                            "MatchCardFragmentTag")
                        addOnBackStackChangeListener()
                    }
                }
            }
        } else {
            showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    private fun addOnBackStackChangeListener() {
        // Does nothing when there is no parent fragment.
        parentFragment?.childFragmentManager?.also { parentFragmentManager ->
            backStackChangedListener?.apply {
                parentFragmentManager.removeOnBackStackChangedListener(this)
            }

            // Restores the card once the opened job details are popped off the stack
            backStackChangedListener = FragmentManager.OnBackStackChangedListener {
                val backStackCount = parentFragmentManager.backStackEntryCount
                // Only an empty stack restores the card: popping from 2 entries to 1 does nothing,
                // while popping from 1 to 0 calls resetView.
                if (backStackCount == 0) {
                    resetView()
                }
            }

            backStackChangedListener?.apply {
                parentFragmentManager.addOnBackStackChangedListener(this)
            }
        }
    }

    private fun resetView() {
        // Undoes what opening job details left behind: the button is enabled again, and the menu's
        // bottom bar is shown.
        binding.seeJobDetails.isEnabled = true
        ThemesColors.changeMenuColor(context, false)

        val menuFragment = (activity as SessionActivity).menuFragment
        menuFragment?.showBottomBar()
    }

    private fun getCompanyPlaceholderImg(): Drawable? {
        return AppUtils.getDrawableVector(context, R.drawable.ic_details_company_placeholder)
    }

    override fun buildMatchCard(matchData: MatchCard?) {
        // A null matchData leaves every view untouched.
        matchData?.apply {
            // With a URL, Glide loads the company picture and shows the placeholder meanwhile; if
            // the placeholder or context is null, nothing is loaded. An empty URL shows the
            // placeholder directly.
            if (job.getPictureCompanyUrl().isNotEmpty()) {
                getCompanyPlaceholderImg()?.let { placeholder ->
                    context?.let { ctx ->
                        Glide.with(ctx)
                            .load(job.getPictureCompanyUrl())
                            .placeholder(placeholder)
                            .into(binding.matchCompanyPicture)
                    }
                }
            } else {
                binding.matchCompanyPicture.setImageDrawable(getCompanyPlaceholderImg())
            }

            // Company, role and level are trimmed of surrounding whitespace before display.
            binding.vacancyOtdCompanyName.text = job.company.trim()
            binding.vacancyOtdRoleName.text = job.role.trim()
            binding.vacancyOtdJobLevel.text = job.getHierarchy().trim()
            binding.vacancyOtdDetailsSalary.text = job.getSalaryFormatted()
            binding.vacancyOtdDetailsLocal.text = VagasUtils.getLocalJob(job)
            buildHiringTypeInfo(job.getHiringType)
        }
    }

    private fun buildHiringTypeInfo(hiringType: String) {
        // An empty hiring type hides the description label, and the details text is set to the
        // empty string.
        binding.vacancyOtdHiringTypeDescription.isVisible = hiringType.isNotEmpty()
        binding.vacancyOtdHiringTypeDetails.text = hiringType
    }

    override fun hideMatchCard() {
        // Acts only when the host is a SessionActivity and the menu's current parent fragment is a
        // DashboardFragment. It first returns the activity to its initial menu view, then removes
        // the card from the dashboard pager.
        if (activity is SessionActivity) {
            val menuFragment = (activity as SessionActivity).menuFragment
            val mFragment = menuFragment?.parentCurrentFragment as? DashboardFragment
            mFragment?.let {
                (activity as SessionActivity).backToInitialMenuView()
                it.dashboardPagerAdapter.removeMatchCard()
            }
        }
    }

    override fun showMatchCard() {
        val menuFragment = (activity as SessionActivity).menuFragment
        val mFragment = menuFragment?.parentCurrentFragment as? DashboardFragment
        // Nothing happens unless the menu's current parent fragment is a DashboardFragment.
        mFragment?.dashboardPagerAdapter?.addMatchCard()
    }

    override fun showLoading() {
        binding.cardMatchProgressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.cardMatchProgressView.visibility = View.GONE
    }

    companion object {
        /**
         * Bundle key under which the match data is saved and restored.
         */
        const val CARD_MATCH_DATA = "card_match_data"
    }

}
