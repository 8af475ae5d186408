/*
 * Shows one job's details and drives its application. onCreate reads the arguments and passes the
 * job's source to the presenter. onViewCreated attaches the view, fills the toolbar and header
 * from the listed Job, and then either asks the presenter for the details or, when it already
 * holds them, shows them at once. updateJobDetails fills the rest. The apply button goes through
 * the presenter, which answers with openAppliedJobAlert or openJobApplicationView; both open
 * JobApplicationResultsActivity, whose RESULT_OK pops this screen. Presenter callbacks may arrive
 * after the view is gone, so they check _binding first.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentSearchDetailsBinding
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertRegisterUser
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JopApplicationShareDetails
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.ViewBanner
import br.com.lanlelin.jaya.vagas.presentation.utils.transformTextIntoHtml
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

/**
 * Job details: header, salary, place, hiring type, PCD and expiry, the description and company
 * tabs, benefits and similar jobs, with the apply button at the bottom. It opens over the screen
 * that listed the job, inside the tab given to newInstance, and loads the details of the job it
 * was given (closed jobs too when asked, as for jobs from the application history).
 */
class SearchDetailsFragment : SessionFragment(), ISearchDetails.View {

    companion object {
        /**
         * Argument keys; each is written by newInstance and read back by readArguments under the
         * same name.
         */
        private const val SEARCH_DETAILS_JOB = "searchDetailsJob"
        private const val SEARCH_DETAILS_TAB = "searchDetailsTab"
        private const val SEARCH_DETAILS_CARD = "searchDetailsCard"
        /**
         * Despite its name, this key carries the isSimilar flag, which is later sent to
         * getJobDetails as isJobClosed.
         */
        private const val SEARCH_DETAILS_IS_JOB_CLOSED = "searchDetailsIsJobClosed"
        /**
         * Tag of the register alert in the child fragment manager, looked up so that a second tap
         * does not stack another alert while one is there.
         */
        private const val REGISTER_USER_ALERT_TAG = "AlertRegisterUser"

        /**
         * jobObject is the job as listed; inflaterAnimation the tab that holds the screen; from the
         * dashboard card it came through; isSimilar asks for the details of closed or suspended
         * jobs as well.
         */
        fun newInstance(
            jobObject: Job,
            inflaterAnimation: MenuViewItems,
            from: CardViews,
            isSimilar: Boolean
        ): SearchDetailsFragment {
            val fragment = SearchDetailsFragment()
            // These values are stored as arguments rather than fields, so the Fragment framework
            // restores them when it recreates the screen.
            fragment.arguments = Bundle().apply {
                putParcelable(SEARCH_DETAILS_JOB, jobObject)
                putParcelable(SEARCH_DETAILS_TAB, inflaterAnimation)
                // CardViews goes in as Serializable and the other two as Parcelable; readArguments
                // reads each back with the matching getter.
                putSerializable(SEARCH_DETAILS_CARD, from)
                putBoolean(SEARCH_DETAILS_IS_JOB_CLOSED, isSimilar)
            }
            return fragment
        }
    }

    /**
     * Injected lazily by Koin. The presenter outlives the view, which is attached in onViewCreated
     * and detached in onDestroyView.
     */
    val presenter: SearchDetailsPresenter by inject()
    private val webViewPresenter: WebViewPresenter by inject()
    private val rxBus: RxBus by inject()

    private var _binding: FragmentSearchDetailsBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that may run then reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate by readArguments, before anything else reads it.
     */
    private lateinit var job: Job
    private var menuItem: MenuViewItems? = null
    /**
     * Defaults to NO_CARDS when the argument is missing or of another type.
     */
    private var cardTypeView: CardViews = CardViews.NO_CARDS
    private var isJobClosed = false

    private var similarPagerAdapter: SimilarPagerAdapter? = null
    private var bannerHolder: ViewBanner? = null
    /**
     * Kept in the fragment, not the view, so the chosen tab is restored when the details are shown
     * again after the view is rebuilt.
     */
    private var isDescriptionTabSelected = true
    /**
     * Set in onResume, cleared in onPause and read through isRunning.
     */
    private var running = false

    /**
     * The results of the application screen come back here: the applied screen's button returns
     * RESULT_OK, which leaves the details for the list.
     */
    private val jobApplicationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Pops the details off the parent's back stack, so the user lands back on the
                // list.
                goBack()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: job is lateinit and the next line reads it.
        readArguments()
        // A job opened from a link or a card keeps its source, so the application credits it.
        presenter.setJobSourceDetails(job.source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets the view before getJobDetailsIfNeeded starts a request whose answer
        // comes back through the view.
        presenter.onTakeView(this)
        // configToolbar also makes the toolbar the action bar. buildHeader hides the sections that
        // need details, so nothing empty shows while loading.
        configToolbar()
        buildHeader()
        createListeners()
        buildBanner()
        // The presenter keeps the details while the screen is on the back stack, so coming back
        // to it shows them again without a new request.
        if (presenter.isJobDetailsEmpty()) {
            // Until the details arrive, the buttons follow the listed job's isCandidated;
            // updateJobDetails sets them again from the details.
            buildSearchDetailsButton(job.isCandidated)
            getJobDetailsIfNeeded()
        } else {
            // Reached when the view is rebuilt while the presenter still holds the details.
            updateJobDetails(presenter.jobDetails)
        }
    }

    override fun onResume() {
        super.onResume()
        running = true
        bannerHolder?.resume()
        // Runs on every resume, so the toolbar becomes the action bar again after another screen
        // took it.
        updateActionBar()
    }

    override fun onPause() {
        running = false
        // The banner holder is paused and resumed with the screen and destroyed with its view.
        bannerHolder?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The presenter lets go of the view first, then the binding and adapters are dropped; view
        // callbacks still guard on _binding.
        presenter.detachView()
        bannerHolder?.destroy()
        bannerHolder = null
        similarPagerAdapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is detached for good only when the fragment goes; between views only
        // detachView runs.
        presenter.detach()
        super.onDestroy()
    }

    /**
     * True while the screen is in front, so a tap on a similar job may open its details.
     */
    fun isRunning(): Boolean = running

    /**
     * Makes this screen's toolbar the activity's action bar again (also when it comes back from
     * the similar job opened over it) and hides the bottom menu, which would cover the apply
     * button.
     */
    fun updateActionBar() {
        // The method is public, so it may be reached when no view exists; in that case it changes
        // nothing.
        if (_binding == null) {
            return
        }
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.detailsToolbar.root)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            // The up arrow is shown and the title hidden, since the toolbar layout carries its own
            // title and subtitle texts.
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
    }

    //region ISearchDetails.View

    override fun openJobApplicationView(
        alertMessages: JobApplicationMessages,
        message: String,
        incompatibleList: ArrayList<String>?
    ) {
        // Only the incompatible-profile result is reported to analytics before the screen opens.
        if (alertMessages == JobApplicationMessages.INCOMPATIBLE_PROFILE_N4) {
            firebaseAnalyticsManager.sendJobIncompatibleView()
        }
        // A null list is sent as an empty one, so the result screen always gets the extra.
        openJobApplicationResults(alertMessages, message, incompatibleList ?: arrayListOf())
    }

    override fun updateItemSimilarJob(job: Job, position: Int) {
        // The job in the adapter's list is the one the presenter marked, so rebuilding the pages
        // shows it as applied.
        similarPagerAdapter?.notifyDataSetChanged()
    }

    override fun buildSearchDetailsButton(isCandidated: Boolean) {
        if (_binding == null) {
            return
        }
        // Exactly one of the apply and already-applied buttons is shown, and the curriculum button
        // appears only alongside the apply button.
        if (isCandidated) {
            binding.detailsJobApplicationButton.visibility = View.GONE
            binding.detailsCandidateAlreadyButton.visibility = View.VISIBLE
            binding.detailsCurriculumButton.visibility = View.GONE
        } else {
            binding.detailsJobApplicationButton.visibility = View.VISIBLE
            binding.detailsCandidateAlreadyButton.visibility = View.GONE
            // A logged-in user whose curriculum lacks its minimum gets the way to complete it.
            val user = sessionManager.getUser()
            // For example, a logged-in user with cvCompleted false sees the curriculum button.
            // Being logged out, having no stored user or having a completed curriculum hides it.
            binding.detailsCurriculumButton.visibility =
                if (sessionManager.isLogged() && user != null && !user.cvCompleted) View.VISIBLE else View.GONE
        }
    }

    override fun updateJobDetails(jobDetails: JobDetails) {
        if (_binding == null) {
            return
        }
        // Sent on every call, including when cached details are shown again on a rebuilt view.
        firebaseAnalyticsManager.sendSearchDetailsView(jobDetails.code)
        // Replaces the listed job's role and company and fills the code that configToolbar left
        // blank.
        buildToolbarTexts(jobDetails)
        with(binding.searchDetailsLayout) {
            detailsRoleName.text = jobDetails.role
            detailsCompanyName.text = jobDetails.company
            detailsHierarchyName.text = jobDetails.hierarchy

            // setInfo hides a row whose value is null or blank instead of showing it empty.
            setInfo(detailsSalaryHeaderLayout, detailsSalary, jobDetails.salaryFormatted)
            setInfo(detailsLocalHeaderLayout, detailsLocal, jobDetails.localFormatted)
            setInfo(detailsHiringTypeHeaderLayout, detailsHiringType, jobDetails.hiringType)
            detailsPcdHeaderLayout.visibility = if (jobDetails.pcd) View.VISIBLE else View.GONE
            // The PCD row's text is fixed; only its visibility depends on the details.
            detailsPcd.text = getString(R.string.job_details_pcd)
            detailsTimeRemaining.text = jobDetails.timeRemainingFormatted.transformTextIntoHtml()

            // Without mobile applications the server answers with the site-only screen; the user
            // is told beforehand.
            if (jobDetails.mobile) {
                detailsAlertView.visibility = View.GONE
            } else {
                detailsAlertText.text = getString(R.string.job_details_site_only_alert)
                detailsAlertView.visibility = View.VISIBLE
            }

            // When isEmptyDetails is true, the description area shows the details' own fallback
            // text instead.
            detailsJob.text = if (jobDetails.isEmptyDetails()) {
                jobDetails.getEmptyDetailsText()
            } else {
                jobDetails.jobDescription.transformTextIntoHtml()
            }
            detailsCompanyDescription.text = jobDetails.companyDescription.transformTextIntoHtml()
            // The map stays hidden in every case, as in buildHeader.
            detailsMap.visibility = View.GONE
        }
        // Order matters: buildBenefits sets the benefits adapter, and selectDescriptionTab then
        // reads its item count to decide whether the benefits show.
        buildBenefits(jobDetails)
        buildSimilarJobs(jobDetails)
        selectDescriptionTab(isDescriptionTabSelected)
        // Set again from the details, since whether the user applied may have changed since the
        // job was listed.
        buildSearchDetailsButton(jobDetails.isCandidated)
    }

    override fun getJobDetailsIfNeeded() {
        if (presenter.isJobDetailsEmpty()) {
            // Checked again so that a call from elsewhere does not refetch details the presenter
            // already holds; isJobClosed lets closed or suspended jobs load.
            presenter.getJobDetails(job.idInt(), isJobClosed)
        }
    }

    /**
     * The application went through: the lists that show this job mark it as applied, and the
     * applied screen opens with the company logo and the user's name.
     */
    override fun openAppliedJobAlert() {
        firebaseAnalyticsManager.sendJobSuccessView()
        // The bus event carries the details' id, so any list subscribed to JOB_APPLICATION_SUCCESS
        // can find the job.
        rxBus.send(BusObserverData(ObserverTypes.JOB_APPLICATION_SUCCESS, presenter.jobDetails.id))
        // A success carries no error message and no incompatible items.
        openJobApplicationResults(JobApplicationMessages.APPLIED_JOB, "", arrayListOf())
    }

    override fun showLoading() {
        // Null-safe, since the presenter may call it after the view is gone.
        _binding?.searchDetailsProgressView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        _binding?.searchDetailsProgressView?.visibility = View.GONE
    }

    /**
     * Leaves the details for the screen below, unless the state was already saved.
     */
    override fun goBack() {
        // Popping after the state is saved would throw, so the pop is skipped then, not delayed,
        // and the screen stays.
        if (isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun enableJobApplicationButton() {
        _binding?.detailsJobApplicationButton?.apply {
            isEnabled = true
            // The disabled state is shown at 40% opacity, and full opacity is restored here.
            alpha = 1.0f
        }
    }

    override fun disableJobApplicationButton() {
        _binding?.detailsJobApplicationButton?.apply {
            isEnabled = false
            alpha = 0.4f
        }
    }

    //endregion

    private fun readArguments() {
        // Throws when the fragment has no arguments, and the !! below throws when the job is
        // missing, so newInstance is the way to build this screen.
        val args = requireArguments()
        // API 33 added the typed getters; older versions use the deprecated untyped ones.
        job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(SEARCH_DETAILS_JOB, Job::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Job>(SEARCH_DETAILS_JOB)!!
        }
        // May be null; buildSimilarJobs then hides the similar jobs.
        menuItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(SEARCH_DETAILS_TAB, MenuViewItems::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(SEARCH_DETAILS_TAB)
        }
        cardTypeView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable(SEARCH_DETAILS_CARD, CardViews::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(SEARCH_DETAILS_CARD) as? CardViews
        } ?: CardViews.NO_CARDS
        // Defaults to false when absent.
        isJobClosed = args.getBoolean(SEARCH_DETAILS_IS_JOB_CLOSED, false)
    }

    private fun configToolbar() {
        binding.detailsToolbar.detailsToolbarTitle.text = job.role
        binding.detailsToolbar.detailsToolbarSubtitle.text = job.company
        binding.detailsToolbar.detailsToolbarCode.text = ""
        updateActionBar()
    }

    private fun buildToolbarTexts(jobDetails: JobDetails) {
        binding.detailsToolbar.detailsToolbarTitle.text = jobDetails.role
        binding.detailsToolbar.detailsToolbarSubtitle.text = jobDetails.company
        binding.detailsToolbar.detailsToolbarCode.text = jobDetails.code
    }

    /**
     * The header shows what the list already had, until the details arrive.
     */
    private fun buildHeader() {
        with(binding.searchDetailsLayout) {
            // The header comes from the listed Job until updateJobDetails overwrites it from the
            // details.
            detailsRoleName.text = job.role
            detailsCompanyName.text = job.company
            detailsHierarchyName.text = job.getHierarchy()
            detailsAlertView.visibility = View.GONE
            detailsBenefitsLayout.visibility = View.GONE
            detailsSimilarLayout.visibility = View.GONE
            // The fixed tab menu starts hidden; the scroll listener shows it.
            detailsMenuFixed.visibility = View.GONE
            detailsMap.visibility = View.GONE
        }
        loadCompanyPicture(job.getPictureCompanyUrl())
    }

    private fun loadCompanyPicture(pictureUrl: String) {
        // The same URL and placeholder go to both the header logo and the company tab's logo.
        val placeholder = AppUtils.getDrawableVector(context, R.drawable.ic_placeholder_empresa)
        val pictures = listOf(
            binding.searchDetailsLayout.detailsHeaderCompanyPicture,
            binding.searchDetailsLayout.detailsCompanyPicture
        )
        pictures.forEach { picture ->
            if (pictureUrl.isEmpty()) {
                // An empty URL skips Glide and shows the placeholder straight away.
                picture.setImageDrawable(placeholder)
            } else {
                // Loaded at no more than 300 by 300 pixels and scaled to fit; a failed load shows
                // a different company placeholder from the one used while loading.
                Glide.with(this)
                    .load(pictureUrl)
                    .override(300, 300)
                    .centerInside()
                    .placeholder(placeholder)
                    .error(AppUtils.getDrawableVector(context, R.drawable.ic_details_company_placeholder))
                    .into(picture)
            }
        }
    }

    private fun setInfo(layout: View, textView: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            layout.visibility = View.GONE
        } else {
            textView.text = text
            layout.visibility = View.VISIBLE
        }
    }

    private fun buildBenefits(jobDetails: JobDetails) {
        with(binding.searchDetailsLayout) {
            // With no benefits the section is hidden and no adapter is set, so on a fresh view
            // selectDescriptionTab finds no adapter and keeps it hidden.
            if (jobDetails.beneficits.isEmpty()) {
                detailsBenefitsLayout.visibility = View.GONE
                return
            }
            detailsBenefitsRecyclerView.layoutManager = LinearLayoutManager(context)
            // Nested scrolling is off so the list scrolls with the page's scroll view.
            detailsBenefitsRecyclerView.isNestedScrollingEnabled = false
            detailsBenefitsRecyclerView.adapter = BenefitsAdapter(requireContext(), jobDetails.beneficits)
            // Visible only while the description tab is chosen.
            detailsBenefitsLayout.visibility = if (isDescriptionTabSelected) View.VISIBLE else View.GONE
        }
    }

    private fun buildSimilarJobs(jobDetails: JobDetails) {
        val sessionActivity = activity as? SessionActivity
        val menuFragment = sessionActivity?.menuFragment
        val tab = menuItem
        with(binding.searchDetailsLayout) {
            // Similar jobs need a SessionActivity's menu fragment and a tab from the arguments.
            // Without either, or with no similar jobs, the section is hidden.
            if (jobDetails.similar.isEmpty() || menuFragment == null || tab == null) {
                detailsSimilarLayout.visibility = View.GONE
                return
            }
            // The adapter gets this fragment, whose isRunning it can check, along with the tab and
            // card source, so a similar job can open in the same tab.
            similarPagerAdapter = SimilarPagerAdapter(
                context = requireContext(),
                menuFragment = menuFragment,
                similarJobsList = jobDetails.similar,
                menuItem = tab,
                cardTypeView = cardTypeView,
                currentFragment = this@SearchDetailsFragment,
                firebaseAnalyticsManager = firebaseAnalyticsManager
            )
            detailsSimilarPager.adapter = similarPagerAdapter
            detailsSimilarLayout.visibility = View.VISIBLE
        }
    }

    private fun buildBanner() {
        with(binding.searchDetailsLayout) {
            // The holder is kept so that onResume, onPause and onDestroyView can forward the
            // screen's lifecycle to it.
            bannerHolder = ViewBanner(bannerView, adLoadView, bannerTopLineSeparator).also {
                it.bindBanner()
            }
        }
    }

    /**
     * The description tab shows the job text and benefits; the company tab the company's text
     * and logo. The fixed menu, shown once the tabs scroll out of sight, mirrors the choice.
     */
    private fun selectDescriptionTab(isDescription: Boolean) {
        isDescriptionTabSelected = isDescription
        with(binding.searchDetailsLayout) {
            // Indicators go INVISIBLE rather than GONE, so the tab buttons keep their layout when
            // switching.
            val descriptionIndicator = if (isDescription) View.VISIBLE else View.INVISIBLE
            val companyIndicator = if (isDescription) View.INVISIBLE else View.VISIBLE
            detailsDescriptionButtonIndicator.visibility = descriptionIndicator
            detailsDescriptionButtonIndicatorFixed.visibility = descriptionIndicator
            detailsCompanyButtonIndicator.visibility = companyIndicator
            detailsCompanyButtonIndicatorFixed.visibility = companyIndicator

            detailsDescriptionLayout.visibility = if (isDescription) View.VISIBLE else View.GONE
            detailsCompanyDescriptionLayout.visibility = if (isDescription) View.GONE else View.VISIBLE
            // No adapter counts as zero items, for example before buildBenefits has run or when
            // the job has no benefits.
            val hasBenefits = (detailsBenefitsRecyclerView.adapter?.itemCount ?: 0) > 0
            detailsBenefitsLayout.visibility = if (isDescription && hasBenefits) View.VISIBLE else View.GONE
        }
    }

    private fun createListeners() {
        with(binding.searchDetailsLayout) {
            // The in-page tabs and the fixed ones share the same two listeners.
            val descriptionClick = View.OnClickListener { selectDescriptionTab(true) }
            val companyClick = View.OnClickListener { selectDescriptionTab(false) }
            detailsDescriptionButton.setOnClickListener(descriptionClick)
            detailsDescriptionButtonFixed.setOnClickListener(descriptionClick)
            detailsCompanyButton.setOnClickListener(companyClick)
            detailsCompanyButtonFixed.setOnClickListener(companyClick)

            // With detailsButtonLayout's top at 600 px, scrollY 601 shows the fixed menu and 600
            // hides it, because the test is strictly greater.
            detailsScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                detailsMenuFixed.visibility =
                    if (scrollY > detailsButtonLayout.top) View.VISIBLE else View.GONE
            }
        }

        binding.detailsJobApplicationButton.setOnClickListener { applyForJob() }
        binding.detailsCurriculumButton.setOnClickListener {
            firebaseAnalyticsManager.sendTouchCurriculum()
            webViewPresenter.openWebView(WebTypeViews.CURRICULUM, activity)
        }
        binding.detailsToolbar.detailsToolbarShare.setOnClickListener { shareJob() }
        binding.detailsToolbar.detailsToolbarSearch.setOnClickListener { openSearch() }
    }

    /**
     * A logged-out user is invited to register or log in; the job is kept so that, once logged
     * in, it opens again and the application is sent.
     */
    private fun applyForJob() {
        // A logged-in tap is reported and handed to the presenter, which answers through
        // openAppliedJobAlert or openJobApplicationView.
        if (sessionManager.isLogged()) {
            firebaseAnalyticsManager.sendTouchJobApplication()
            presenter.applyJobApplication()
        } else if (childFragmentManager.findFragmentByTag(REGISTER_USER_ALERT_TAG) == null) {
            // Shown only when no alert with that tag is already in the child fragment manager.
            AlertRegisterUser(job).show(childFragmentManager, REGISTER_USER_ALERT_TAG)
        }
    }

    private fun shareJob() {
        val jobDetails = presenter.jobDetails
        // Before the details arrive, the listed job's id, role and place are shared; afterwards,
        // the details' values are used.
        val id = if (presenter.isJobDetailsEmpty()) job.id else jobDetails.id
        val role = if (presenter.isJobDetailsEmpty()) job.role else jobDetails.role
        val city = if (presenter.isJobDetailsEmpty()) job.getLocal() else jobDetails.localFormatted
        AppUtils.shareOpportunity(JobShare(context = context, id = id, city = city, job = role))
        firebaseAnalyticsManager.sendShareJobInDetails()
    }

    /**
     * Goes to the search form for a new search: the search tab, back at its first screen.
     */
    private fun openSearch() {
        firebaseAnalyticsManager.sendTouchSearchInDetails()
        // Outside a SessionActivity, or without its menu fragment, only the analytics event
        // happens.
        val menuFragment = (activity as? SessionActivity)?.menuFragment ?: return
        // The tab is switched first, so parentCurrentFragment below is read with the search tab
        // current.
        menuFragment.setSearchTabAsCurrentItem()
        val searchRoot = menuFragment.parentCurrentFragment
        if (!searchRoot.childFragmentManager.isStateSaved) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the tab's root
            // screen. The pop is skipped once the state is saved, since it would then throw.
            searchRoot.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // Shown again because this screen hid it in updateActionBar.
        menuFragment.showBottomBar()
    }

    private fun openJobApplicationResults(
        messageType: JobApplicationMessages,
        message: String,
        incompatibleList: ArrayList<String>
    ) {
        // Without a context, as when detached, no result screen opens.
        val context = context ?: return
        val jobDetails = presenter.jobDetails
        val intent = Intent(context, JobApplicationResultsActivity::class.java).apply {
            putExtra(JobApplicationResultsActivity.JOB_APPLICATION_TYPE_BUNDLE, messageType)
            putExtra(JobApplicationResultsActivity.JOB_APPLICATION_ERROR_MESSAGE, message)
            putStringArrayListExtra(JobApplicationResultsActivity.JOB_APPLICATION_INCOMPATIBLE_LIST, incompatibleList)
            putExtra(JobApplicationResultsActivity.JOB_APPLICATION_IMAGE_URL, job.getPictureCompanyUrl())
            putExtra(JobApplicationResultsActivity.JOB_APPLICATION_USER_NAME, sessionManager.getUser()?.name ?: "")
            // Empty detail fields fall back to the listed job's values, and a null place to an
            // empty text.
            putExtra(
                JobApplicationResultsActivity.JOB_APPLICATIN_JOB_DATA,
                JopApplicationShareDetails(
                    id = jobDetails.id.ifEmpty { job.id },
                    role = jobDetails.role.ifEmpty { job.role },
                    city = jobDetails.localFormatted ?: ""
                )
            )
        }
        // Launched through the result launcher, so RESULT_OK from the result screen pops these
        // details.
        jobApplicationResultLauncher.launch(intent)
    }
}
