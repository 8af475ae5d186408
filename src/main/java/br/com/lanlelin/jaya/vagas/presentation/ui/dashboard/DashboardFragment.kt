/*
 * Dashboard screen: shows a greeting with the user's first name, the profile photo, a pager of
 * cards and a curriculum button, and opens screens requested by notifications or saved flags. Koin
 * supplies the presenters, and the fragment attaches itself to them in onCreate so they can call
 * back view methods such as fillUserData, showPictureLoading and updateUserPicture. A photo change
 * runs from the photo click to the choice dialog, then the media permission helper, then
 * mediaCallback, then the gallery intent, and the picked Uri goes to the presenter. The view
 * binding is valid only between onCreateView and onDestroy. A child back stack listener shows the
 * bottom bar again when the child stack empties.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentDashboardBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.transformDashboardCard
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.HistoricHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.MediaPermission
import br.com.lanlelin.jaya.vagas.presentation.utils.MediaPermissionHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.koin.android.ext.android.inject
import timber.log.Timber

class DashboardFragment : SessionFragment(),
    IDashboard.View,
    View.OnClickListener,
    MediaPermission.Listener {

    private var _binding: RootFragmentDashboardBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroy, so
     * binding calls belong inside that window.
     */
    private val binding get() = _binding!!

    val presenter: DashboardPresenter by inject()
    val webViewPresenter: WebViewPresenter by inject()
    val sharedPreferences: SharedPreferences by inject()
    lateinit var dashboardPagerAdapter: DashboardCardFragmentPageAdapterInterface
    /**
     * Built at construction with this fragment as its listener. Its result registration happens in
     * onCreate, before the fragment starts.
     */
    private val mediaPermission: MediaPermission.Helper = MediaPermissionHelper(this)
    /**
     * Holds the gallery Uri between the activity result and the presenter's updateUserPicture or
     * clearPictureStored callback.
     */
    private var userPictureUri: Uri? = null
    /**
     * Written by pageChangeCallback with each newly selected card position.
     */
    private var lastPage = 0
    /**
     * Kept so the previous listener can be removed before a new one is added, which stops
     * callbacks from piling up on repeat calls.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    companion object {
        const val FIRST_MENU_ITEM = 0
        const val IMAGE_TYPE = "image/*"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both presenters get this view before onViewCreated calls into them.
        presenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        ThemesColors.setCurriculumTheme(ThemesColors.IncompleteCurriculumTheme)
        mediaPermission.registerForResult(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RootFragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the presenter for user info and subscribes to user updates. fillUserData then draws
        // whatever the presenter already holds.
        presenter.getUserInfo()
        presenter.registerUpdateUserObservable()
        checkIfHasPendingStatusNotification()
        fillUserData()
        setupCards()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button that openCurriculum disabled, so the curriculum can be opened
        // again after returning.
        binding.dashboardContent.dashCurriculumButton.isEnabled = true
        activity?.let { binding.dashboardContent.dashCurriculumButton.setActivity(it) }
        // These three checks repeat on every resume, so flags set while the screen was hidden are
        // handled when it returns.
        checkIfHasNotificationScreenToOpen()
        checkIfHasUnloggedApplyJobRequest()
        presenter.checkIfHasRecentSearchToSend()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy. The binding is cleared only here, not
        // in onDestroyView.
        presenter.detachView()
        super.onDestroy()
        _binding = null
    }

    fun openHistoricStatusByNotification(historicId: Int) {
        val fragment = HistoricStatusFragment.newInstance(historicId)
        // The listener is installed before the status fragment is pushed, so popping back to an
        // empty child stack restores the action bar.
        addOnBackStackChangeListener()
        HistoricHelper.addHistoricStatus(childFragmentManager, fragment)
    }

    private fun updateActionBar() {
        (activity as SessionActivity).menuFragment?.showBottomBar()
        // Called from the back stack listener once the child stack count reaches zero.
        ThemesColors.changeMenuColor(activity, false)
    }

    private fun checkIfHasPendingStatusNotification() {
        activity?.let {
            if (HistoricStatusHelper.hasPendingNotification(it)) {
                val historicStatus = HistoricStatusHelper.getHistoricStatus(it)
                openHistoricStatusByNotification(historicStatus)
                // Stores 0 as the status id after opening it.
                HistoricStatusHelper.saveHistoricStatusId(it, 0)
            }
        }
    }

    private fun checkIfHasUnloggedApplyJobRequest() {
        // When an application-wide job request is set, opens search results with no cards under a
        // fixed tag and watches the child back stack.
        val job = VagasApplication.instance.unloggedJobCandidatureRequestJob
        if (job != null) {
            (activity as SessionActivity).menuFragment?.callSearchResultsFragment(
                job,
                CardViews.NO_CARDS,
                "UnloggedJobRequestTag"
            )
            addOnBackStackChangeListener()
        }
    }

    private fun fillPhoto(path: String) {
        // An empty path shows the placeholder directly. A non-empty path loads through Glide as a
        // circle crop. If the placeholder drawable or the context is null, nothing is loaded and
        // the old image stays.
        if (path.isNotEmpty()) {
            val errorPlaceHolder = AppUtils.getDrawableVector(context, R.drawable.ic_placeholder_user)
            if (errorPlaceHolder != null && context != null) {
                Glide.with(context!!)
                    .load(path)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(errorPlaceHolder)
                    .into(binding.dashboardContent.photo)
            }
        } else {
            binding.dashboardContent.photo.setImageDrawable(
                AppUtils.getDrawableVector(
                    context,
                    R.drawable.ic_placeholder_user
                )
            )
        }
    }

    private fun fillName() {
        // Keeps only the text before the first space, so "Ana Souza" becomes "Ana", and passes it
        // to the dashboard title format.
        var name = getString(R.string.dashboard_title, presenter.getUserName()?.substringBefore(" "))
        binding.dashboardContent.title.text = name
    }

    private fun setupCards() {
        // Uses the child fragment manager and this fragment's lifecycle, so card fragments live
        // and die with the dashboard.
        dashboardPagerAdapter = DashboardCardFragmentPagerAdapter(childFragmentManager, lifecycle)
        binding.dashboardContent.cardsViewPager.apply {
            transformDashboardCard(activity!!)
            // Keeps up to three pages on each side of the current card alive.
            offscreenPageLimit = 3
            adapter = dashboardPagerAdapter.getFragmentStateAdapter()
            currentItem = FIRST_MENU_ITEM
        }
    }

    private fun openCurriculum() {
        // Disabled to ignore repeated taps until onResume turns it back on.
        binding.dashboardContent.dashCurriculumButton.isEnabled = false
        context?.let { webViewPresenter.openWebView(WebTypeViews.CURRICULUM, it) }
    }

    private fun setupListeners() {
        binding.dashboardContent.dashCurriculumButton.setOnClickListener(this)
        // Registers the analytics callback declared at the end of the class.
        binding.dashboardContent.cardsViewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.dashboardContent.dashboardPhotoLayout.setOnClickListener(this)
    }

    private fun checkIfHasNotificationScreenToOpen() {
        activity?.let {
            // A one-shot flag. It is cleared before opening the tip, so one notification opens the
            // details once.
            if (sharedPreferences.getBoolean("openTipOfTheDayDetails", false)) {
                sharedPreferences.edit().putBoolean("openTipOfTheDayDetails", false)
                    .apply()
                openTipOfTheDay()
            }
        }
    }

    private fun addOnBackStackChangeListener() {
        val fragmentManager = childFragmentManager
        backStackChangedListener?.let {
            fragmentManager.removeOnBackStackChangedListener(it)
        }
        // The listener captures childFragmentManager and reacts only when its back stack becomes
        // empty.
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            if (fragmentManager.backStackEntryCount == 0) {
                updateActionBar()
            }
        }
        fragmentManager.addOnBackStackChangedListener(backStackChangedListener!!)
    }

    private fun openTipOfTheDay() {
        // Jumps to the tip card, refreshes the adapter, then fetches that page's fragment. The
        // cast throws if the page is not a TipOfTheDayCardFragment.
        binding.dashboardContent.cardsViewPager.currentItem = dashboardPagerAdapter.getTipPosition()
        dashboardPagerAdapter.getFragmentStateAdapter().notifyDataSetChanged()
        val fragment = dashboardPagerAdapter.getItem(binding.dashboardContent.cardsViewPager.currentItem)
        (fragment as TipOfTheDayCardFragment).openTipOfTheDay()
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the binding's views. Other views do
        // nothing.
        when (v) {
            binding.dashboardContent.dashCurriculumButton -> {
                firebaseAnalyticsManager.sendTouchCurriculumInDashboard()
                openCurriculum()
            }
            binding.dashboardContent.dashboardPhotoLayout -> {
                firebaseAnalyticsManager.sendTouchPhotoInDashboard()
                showChoicePictureDialog()
            }
            else -> {}
        }
    }

    private fun showChoicePictureDialog() {
        activity?.let {
            val builder = AlertDialog.Builder(it)

            // The dialog holds one item, so any selection leads to the gallery permission request.
            val arrayAdapter = ArrayAdapter<String>(it, android.R.layout.simple_list_item_1)
            arrayAdapter.add(getString(R.string.choiceNewPhotoItem))

            builder.setAdapter(arrayAdapter) { dialog, _ ->
                requestForPermissionGallery()
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    private fun requestForPermissionGallery() {
        // The helper handles the permission step. The listener method mediaCallback below is the
        // path into openGallery.
        activity?.let { mediaPermission.callMediaIntent(it) }
    }

    private fun openGallery() {
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = IMAGE_TYPE
        }
        activity?.let {
            it.packageManager?.let {
                // The picker launches only if some activity resolves a GET_CONTENT request for
                // images. Otherwise the call does nothing.
                if (intent.resolveActivity(it) != null) {
                    openGalleryIntent.launch(intent)
                }
            }
        }
    }

    override fun fillUserData() {
        fillPhoto(presenter.getUserPhotoUrl())
        fillName()
    }

    override fun showPictureLoading() {
        binding.dashboardContent.userPictureProgressView.visibility = View.VISIBLE
    }

    override fun hidePictureLoading() {
        binding.dashboardContent.userPictureProgressView.visibility = View.GONE
    }

    override fun clearPictureStored() {
        userPictureUri = null
    }

    override fun updateUserPicture() {
        // A null Uri becomes an empty path, and fillPhoto then shows the placeholder.
        val path = userPictureUri?.toString() ?: ""
        fillPhoto(path)
    }

    override fun mediaCallback() {
        openGallery()
    }

    override fun showPermissionErrorAlert() {
        showAlert(callback = null, type = Messages.PERMISSION_REQUIRED)
    }

    /**
     * Registered when the fragment is constructed, as the activity result API requires
     * registration before the fragment starts.
     */
    private val openGalleryIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val data = result.data
                // The Uri is stored before the presenter is told, so a later updateUserPicture can
                // draw it. A result with no Uri is ignored.
                data?.data?.let { userPictureUri = it; presenter.onImageSelected(it) }
            }
            // A cancellation is only logged. Any other non-OK code shows the load error alert.
            Activity.RESULT_CANCELED -> {
                Timber.i("Chat arquivo: Usuário cancelou a ação")
            }
            else -> {
                showAlert(callback = null, type = Messages.LOAD_FILE_ERROR)
            }
        }
    }

    // Card positions shift by one when there is no match card
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // With a match card, positions 0, 1 and 2 map to the match, historic and tip events.
        // Without it, 0 is historic and 1 is tip. Any other position sends nothing.
        override fun onPageSelected(position: Int) {
            lastPage = position
            if (dashboardPagerAdapter.hasMatchCard()) {
                when (position) {
                    0 -> firebaseAnalyticsManager.sendMatchCardView()
                    1 -> firebaseAnalyticsManager.sendHistoricCardView()
                    2 -> firebaseAnalyticsManager.sendTipOfTheDayCardView()
                }
            } else {
                when (position) {
                    0 -> firebaseAnalyticsManager.sendHistoricCardView()
                    1 -> firebaseAnalyticsManager.sendTipOfTheDayCardView()
                }
            }
        }
    }
}
