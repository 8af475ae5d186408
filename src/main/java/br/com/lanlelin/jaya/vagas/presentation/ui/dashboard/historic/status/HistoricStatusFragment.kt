/*
 * Shows the status history of one job application: a header with the company picture, name and
 * role, one row per status event, and a pager of similar jobs. `onCreateView` attaches the view to
 * the presenter and fills it either from the saved state bundle or from the application id in the
 * arguments. `onViewCreated` then either asks the presenter to load the history, with results
 * arriving through the `IHistoricStatus.View` callbacks, or rebuilds the screen from data the
 * presenter still holds. The presenter fields `statusList`, `similarJobs`, `currentJob` and
 * `hasHistoricStatus` are the state written to and read back from the bundle. The status bar
 * colour is captured when the screen is shown and restored in `onDestroyView`.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ContentSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.databinding.FragmentHistoricStatusBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricStatusBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatus
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatusType
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SimilarPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

/**
 * Implements the presenter's view contract for the loading, empty and update callbacks, and
 * handles clicks on the job header.
 */
class HistoricStatusFragment : SessionFragment(),
    View.OnClickListener,
    IHistoricStatus.View {

    companion object {
        /**
         * Argument key written by `newInstance`; the saved state stores the same id under
         * `APPLICATION_ID` instead.
         */
        private const val JOB_APPLICATION_ID_BUNDLE = "historic_statuc_fragment_item"
        private const val APPLICATION_ID = "application_id"
        private const val HISTORIC_STATUS_LIST = "historic_status_list"
        private const val SIMILAR_JOBS_LIST = "similar_list"
        private const val CURRENT_JOB = "current_job"
        private const val HAS_HISTORIC_STATUS = "historic_status_saved"

        /**
         * The id stored here is read back by `getNewArguments` only when the fragment starts
         * without saved state.
         */
        fun newInstance(jobApplicationId: Int) = HistoricStatusFragment().apply {
            arguments = Bundle().apply {
                putInt(JOB_APPLICATION_ID_BUNDLE, jobApplicationId)
            }
        }
    }

    /**
     * Koin injection is lazy, so the presenter is resolved on first access in `onCreateView`.
     */
    val historicStatusPresenter: HistoricStatusPresenter by inject()

    private var _binding: FragmentHistoricStatusBinding? = null
    /**
     * Reassigned for every status row, so after a build it refers only to the last row inflated.
     */
    private var _publishedItemBinding: ItemHistoricStatusBinding? = null
    private var _similarJobsBinding: ContentSimilarJobsBinding? = null

    /**
     * Throws if used before inflation or after `onDestroyView` has cleared `_binding`.
     */
    private val binding get() = _binding!!
    /**
     * Set only when there is at least one similar job, so any access is valid only after
     * `addSimilarJobsView` has run.
     */
    private val similarJobsBinding get() = _similarJobsBinding!!
    private val publishedItemBinding get() = _publishedItemBinding!!

    private var jobApplicationId: Int? = null
    private var needToUpdateAllView = true
    private var similarPagerAdapter: SimilarPagerAdapter? = null
    /**
     * The colour in place before this screen made the status bar transparent, captured once per
     * view lifetime.
     */
    private var previousStatusBarColor: Int = 0
    private var hasSavedStatusBarColor = false
    private var similarJobs: MutableList<Job> = mutableListOf()
    /**
     * Pending pager refresh recorded by `updateSimilarJobs`; a position of -1 means none is
     * recorded.
     */
    private var hasNeedSimilarUpdate = false
    private var similarUpdatePosition: Int = -1
    /**
     * True only between `onResume` and `onPause`; it gates opening the details screen.
     */
    var isRunning: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `_binding` is null on first creation and after every `onDestroyView`, so presenter
        // attachment and the analytics event happen once per view created.
        if (_binding == null) {
            historicStatusPresenter.onTakeView(this)
            firebaseAnalyticsManager.sendHistoricStatusView()
            // `also` returns the non-null bundle, so the arguments are read only when there is no
            // saved state.
            savedInstanceState?.also {
                getSavedStateData(it)
            } ?: getNewArguments()
            _binding = FragmentHistoricStatusBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historicStatusPresenter.createUpdateSimilarJobObserver()

        // With no saved state, or a restored state lacking the current job, the history is fetched
        // again; otherwise the screen is rebuilt without a request.
        if (savedInstanceState == null || historicStatusPresenter.currentJob == null) {
            historicStatusPresenter.getHistoricStatus(jobApplicationId)
        } else {
            recoveryView()
        }
        // Applies any similar-job change recorded by `updateSimilarJobs` while this view was away.
        checkIfSimilarJobNeedsUpdate()

        binding.statusJobDetailsLayout.setOnClickListener(this)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbarHistoricStatus.root)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        updateActionBar()
    }

    /**
     * The colour is saved only when `hasSavedStatusBarColor` is false. Later calls from `onResume`
     * and `recoveryView` would otherwise read the already transparent bar and lose the original.
     */
    fun updateActionBar() {
        activity?.let { safeActivity ->
            if (!hasSavedStatusBarColor) {
                previousStatusBarColor = ThemeColorHelper.getStatusBarColor(safeActivity)
                hasSavedStatusBarColor = true
            }
            (safeActivity as SessionActivity).menuFragment?.hideBottomBar()
            ThemesColors.setTransparentStatusBar(safeActivity)
        }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    /**
     * The casts require the presenter lists to be `ArrayList` instances. `jobApplicationId` is
     * always set in `onCreateView`, where `getInt` yields 0 rather than null if the key is absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(
            HISTORIC_STATUS_LIST,
            historicStatusPresenter.statusList as ArrayList<EventStatus>
        )
        outState.putParcelableArrayList(
            SIMILAR_JOBS_LIST,
            historicStatusPresenter.similarJobs as ArrayList<Job>
        )
        outState.putParcelable(CURRENT_JOB, historicStatusPresenter.currentJob)
        outState.putBoolean(HAS_HISTORIC_STATUS, historicStatusPresenter.hasHistoricStatus)
        outState.putInt(APPLICATION_ID, jobApplicationId!!)
    }

    /**
     * The flag is reset so the next view captures the colour again. `_binding` is cleared only
     * after `super`, so nothing after it may use `binding`.
     */
    override fun onDestroyView() {
        ThemeColorHelper.setStatusBarColor(previousStatusBarColor, activity)
        hasSavedStatusBarColor = false
        historicStatusPresenter.detachView()
        (activity as SessionActivity).menuFragment?.showBottomBar()
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        historicStatusPresenter.detach()
        super.onDestroy()
    }

    override fun showLoading() {
        binding.statusProgressView.visibility = View.VISIBLE
        binding.historicStatusLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.historicStatusLayout.visibility = View.VISIBLE
        binding.statusProgressView.visibility = View.GONE
    }

    override fun showEmptyView() {
        binding.statusEmptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.statusEmptyView.visibility = View.GONE
    }

    /**
     * The header is built first, then the status rows. The similar-jobs section follows the last
     * row.
     */
    override fun updateView(historicStatusResponse: HistoricStatusResponse) {
        needToUpdateAllView = false
        buildHeader(historicStatusResponse.job)
        buildStatusListAndSimilarJobs(
            statusList = historicStatusResponse.eventsStatus,
            similarJobsList = historicStatusResponse.similarJobs
        )
    }

    /**
     * Replaces the entry in the same list object handed to the pager adapter. The visible page is
     * refreshed later by `checkIfSimilarJobNeedsUpdate`, and a position outside the list throws.
     */
    override fun updateSimilarJobs(job: Job, position: Int) {
        similarJobs[position] = job
        hasNeedSimilarUpdate = true
        similarUpdatePosition = position
    }

    private fun checkIfSimilarJobNeedsUpdate() {
        if (hasNeedSimilarUpdate && similarUpdatePosition != -1) {
            // Pages are looked up by a tag equal to their position, so only pages currently
            // attached are found. If position 3 is off screen, the view is null and the update
            // stays pending.
            val similarJobView = similarJobsBinding.statusSimilarJobsPager.findViewWithTag<View?>(
                similarUpdatePosition
            )
            if (similarJobView != null) {
                similarPagerAdapter?.updateAlreadyAppliedLayout(similarJobView, true)
                hasNeedSimilarUpdate = false
            }
        }
    }

    /**
     * `getInt` returns 0 when the key is missing.
     */
    private fun getNewArguments() {
        arguments?.also {
            jobApplicationId = it.getInt(JOB_APPLICATION_ID_BUNDLE)
        }
    }

    /**
     * API 33 and above use the typed getters and older versions the deprecated ones. Missing lists
     * become empty lists, and a missing or non-`Job` current job becomes null, which makes
     * `onViewCreated` fetch again.
     */
    private fun getSavedStateData(savedInstanceState: Bundle) {
        historicStatusPresenter.also {
            it.statusList = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(HISTORIC_STATUS_LIST, EventStatus::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList(HISTORIC_STATUS_LIST)
                } ?: arrayListOf()
            )
            it.similarJobs = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(SIMILAR_JOBS_LIST, Job::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList(SIMILAR_JOBS_LIST)
                } ?: arrayListOf()
            )
            it.currentJob = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(CURRENT_JOB, Job::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<Parcelable>(CURRENT_JOB) as? Job
                }
            )
            it.hasHistoricStatus = savedInstanceState.getBoolean(HAS_HISTORIC_STATUS)
        }
        jobApplicationId = savedInstanceState.getInt(APPLICATION_ID)
    }

    /**
     * Can run before `onResume`; the saved-colour flag keeps the second `updateActionBar` call
     * from overwriting the original colour. `currentJob` is non-null here because `onViewCreated`
     * only takes this path when it is set.
     */
    private fun recoveryView() {
        updateActionBar()

        val currentJob = historicStatusPresenter.currentJob!!
        buildHeader(currentJob)
        buildStatusListAndSimilarJobs(
            statusList = historicStatusPresenter.statusList,
            similarJobsList = historicStatusPresenter.similarJobs
        )
    }

    private fun buildHeader(job: Job) {
        fillPictureCompany(job.getPictureCompanyUrl())
        binding.statusJobDetailsTitle.text = job.company
        binding.statusJobDetailsSubtitle.text = job.role
    }

    /**
     * A null or empty URL shows the placeholder directly. Otherwise Glide shows the placeholder
     * while loading and a different drawable on error. The request is skipped when the fragment
     * has no context.
     */
    private fun fillPictureCompany(pictureCompany: String?) {
        when (pictureCompany.isNullOrEmpty()) {
            true -> {
                binding.statusJobDetailsPicture.setImageDrawable(
                    AppUtils.getDrawableVector(
                        context,
                        R.drawable.ic_placeholder_empresa
                    )
                )
            }
            false -> {
                context?.apply {
                    Glide.with(this)
                        .load(pictureCompany)
                        .override(300, 300)
                        .error(
                            AppUtils.getDrawableVector(
                                context,
                                R.drawable.ic_details_company_placeholder
                            )
                        )
                        .centerInside()
                        .placeholder(
                            AppUtils.getDrawableVector(
                                context,
                                R.drawable.ic_placeholder_empresa
                            )
                        )
                        .into(binding.statusJobDetailsPicture)
                }
            }
        }
    }

    /**
     * Each row is inflated without attaching and then appended, so rows add to whatever
     * `statusItemLayout` already holds. Similar jobs are built only at the last index: with 3
     * statuses that is index 2, and with none they are never built.
     */
    private fun buildStatusListAndSimilarJobs(
        statusList: List<EventStatus>,
        similarJobsList: List<Job>
    ) {
        statusList.forEachIndexed { index, status ->
            _publishedItemBinding = ItemHistoricStatusBinding.inflate(
                LayoutInflater.from(context),
                binding.statusItemLayout,
                false
            )
            buildStatusByType(status, publishedItemBinding)
            binding.statusItemLayout.addView(publishedItemBinding.root)
            if (index == statusList.size - 1) {
                buildSimilarJobs(similarJobsList)
            }
        }
    }

    /**
     * An empty list returns before the section is inflated or an adapter is created. The menu
     * fragment must exist, since it is dereferenced with `!!`.
     */
    private fun buildSimilarJobs(similarJobsList: List<Job>) {
        similarJobs = similarJobsList as MutableList<Job>
        if (similarJobs.isEmpty()) {
            return
        }
        addSimilarJobsView()
        context?.let {
            val menuFragment = (activity as SessionActivity).menuFragment!!
            val inflaterAnimation = menuFragment.dashboardItemTab
            similarPagerAdapter = SimilarPagerAdapter(
                context = it,
                menuFragment = menuFragment,
                similarJobsList = similarJobs,
                menuItem = inflaterAnimation,
                cardTypeView = CardViews.HISTORIC_CARD,
                currentFragment = this,
                firebaseAnalyticsManager = firebaseAnalyticsManager
            ).also { pagerAdapter -> pagerAdapter.addOnBackStackChangeListener() }
            similarJobsBinding.statusSimilarJobsPager.adapter = similarPagerAdapter
        }
    }

    /**
     * The section is appended after the status rows already added to the same container.
     */
    private fun addSimilarJobsView() {
        _similarJobsBinding = ContentSimilarJobsBinding.inflate(
            LayoutInflater.from(context),
            binding.statusItemLayout,
            false
        )
        binding.statusItemLayout.addView(similarJobsBinding.root)
    }

    /**
     * The `isRunning` check stops the details screen from opening while the fragment is paused.
     * `addStackOnHistoricList` runs before the null check on the current job, so it runs even when
     * nothing is opened.
     */
    private fun openSearchDetailsView() {
        if (!isRunning) {
            return
        }
        (activity as SessionActivity).addStackOnHistoricList(true)
        val job = historicStatusPresenter.currentJob ?: return
        val menuFragment = (activity as SessionActivity).menuFragment!!
        val inflaterAnimation = menuFragment.dashboardItemTab
        val directionDetails = SearchDetailsFragment.newInstance(
            jobObject = job,
            inflaterAnimation = inflaterAnimation,
            from = CardViews.HISTORIC_CARD,
            isSimilar = true
        )
        // The details screen is added over this one in `historicStatusFrame`, and the back stack
        // entry lets back return here.
        childFragmentManager.beginTransaction().apply {
            add(R.id.historicStatusFrame, directionDetails, "HistoricStatusFragment")
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Colours are applied by the active or inactive builder, which then runs `activeDefaults` to
     * fill in the texts and icon.
     */
    private fun buildStatusView(
        item: EventStatus,
        publishedItem: ItemHistoricStatusBinding,
        activeDefaults: View.() -> Unit
    ) {
        if (item.isActive) {
            buildActivedStatusView(
                item,
                publishedItem
            ) { activeDefaults() }
        } else {
            buildInactivedStatusView(publishedItem) { activeDefaults() }
        }
    }

    /**
     * The lambdas write through the `publishedItemBinding` field rather than the parameter. They
     * match because `buildStatusListAndSimilarJobs` assigns the field just before this call.
     * Active rows show the "on" icon and the update date; inactive rows show the "off" icon and
     * "..." as the date.
     */
    private fun buildStatusByType(statusItem: EventStatus, publishedItem: ItemHistoricStatusBinding) {
        when {
            statusItem.isActive -> {
                buildStatusView(statusItem, publishedItem) {
                    publishedItemBinding.titleStatus.text = statusItem.eventId.statusName
                    publishedItemBinding.subTitleStatus.text =
                        statusItem.eventId.statusDescription
                    publishedItemBinding.iconStatus.setImageResource(
                        statusItem.eventId.statusIconOnId
                    )
                    publishedItemBinding.dateStatus.text = statusItem.updateDate
                }
            }
            else -> {
                buildStatusView(statusItem, publishedItem) {
                    publishedItemBinding.titleStatus.text = statusItem.eventId.statusName
                    publishedItemBinding.subTitleStatus.text =
                        statusItem.eventId.statusDescription
                    publishedItemBinding.iconStatus.setImageResource(
                        statusItem.eventId.statusIconOffId
                    )
                    publishedItemBinding.dateStatus.text = "..."
                }
            }
        }
    }

    /**
     * CLOSED and FINISHED statuses get red title and date colours, and every other active status
     * gets green. The subtitle colour is the same in both cases.
     */
    private fun buildActivedStatusView(
        item: EventStatus,
        publishedItem: ItemHistoricStatusBinding,
        setDefaults: View.() -> Unit
    ) {
        when (item.eventId) {
            EventStatusType.CLOSED, EventStatusType.FINISHED -> {
                publishedItem.titleStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveRed)
                )
                publishedItem.subTitleStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveSubtitle)
                )
                publishedItem.dateStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveRed)
                )
            }
            else -> {
                publishedItem.titleStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveGreen)
                )
                publishedItem.subTitleStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveSubtitle)
                )
                publishedItem.dateStatus.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorStatusActiveGreen)
                )
            }
        }
        // The row root is passed as the lambda receiver, but the lambdas shown do not use it.
        setDefaults(publishedItem.root)
    }

    /**
     * Every inactive status gets the same grey colours, whatever its type.
     */
    private fun buildInactivedStatusView(
        publishedItem: ItemHistoricStatusBinding,
        setDefaults: View.() -> Unit
    ) {
        publishedItem.titleStatus.setTextColor(
            ContextCompat.getColor(context!!, R.color.colorStatusInactiveTitle)
        )
        publishedItem.subTitleStatus.setTextColor(
            ContextCompat.getColor(context!!, R.color.colorStatusInactiveSubtitle)
        )
        publishedItem.dateStatus.setTextColor(
            ContextCompat.getColor(context!!, R.color.colorStatusInactiveTitle)
        )

        setDefaults(publishedItem.root)
    }

    /**
     * Only the job header is handled; clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.statusJobDetailsLayout -> {
                openSearchDetailsView()
            }
        }
    }
}
