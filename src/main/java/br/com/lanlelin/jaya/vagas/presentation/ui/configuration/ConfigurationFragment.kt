/*
 * Shows the settings screen: the session user's picture and name, the app version, a notifications
 * switch that mirrors the system setting, and rows for help, rating, account management, résumé
 * update and logout. Both presenters are attached in onCreate and detached in onDestroy. The view
 * binding exists only from onCreateView until onDestroy. onViewCreated registers the presenter's
 * user observer, fills the header and wires the click listeners; onResume re-enables the rows and
 * buttons that clicks disable and resynchronizes the switch. The rate-option flag can be cleared
 * by the presenter through disableRateOptionAction and is set back to true on each resume.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.app.NotificationManagerCompat

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentConfigurationBinding
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import org.koin.java.KoinJavaComponent

class ConfigurationFragment : SessionFragment(), IConfiguration.View {

    private var _binding: RootFragmentConfigurationBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy has cleared the backing field.
     */
    private val binding get() = _binding!!

    private var user: UserData? = null

    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)
    private val configPresenter: ConfigurationPresenter by KoinJavaComponent.inject(ConfigurationPresenter::class.java)

    /**
     * Read by the presenter through getRateOptionIsEnabled; only disableRateOptionAction clears
     * it, and onResume sets it back.
     */
    private var rateOptionsIsEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configPresenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        _binding = RootFragmentConfigurationBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configPresenter.registerUpdateUserObserver()

        getVersionApp()
        buildHeader()
        setListeners()

        activity?.let {
            // Assumes the host is a SessionActivity and recolors the menu only when the
            // configuration tab is the current pager item.
            if ((it as SessionActivity).menuFragment?.getCurrentItem() == MenuViewPagerItems.CONFIG_TAB.ordinal) {
                ThemesColors.changeMenuColor(it, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores controls that click handlers disable before leaving the screen, such as the
        // résumé button, which stays disabled until the fragment resumes again.
        rateOptionsIsEnabled = true
        binding.contentConfigArea.helpTableRow.isClickable = true
        binding.contentConfigArea.opinionTableRow.isClickable = true
        binding.contentConfigArea.updateCVButton.isEnabled = true
        activity?.let {
            binding.contentConfigArea.updateCVButton.setActivity(it)
        }
        // Runs on every resume so the switch reflects any change made in the system notification
        // settings while the app was away.
        buildSwitches()
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendConfigurationView()
    }

    override fun onDestroy() {
        configPresenter.detachView()
        webViewPresenter.detachView()
        super.onDestroy()
        // Cleared after the presenters are detached, so later binding access in this fragment
        // throws.
        _binding = null
    }

    private val helpTableRowOnClick = android.view.View.OnClickListener {
        // The row is unclickable only while the help call runs and is made clickable again right
        // after it returns.
        binding.contentConfigArea.helpTableRow.isClickable = false
        firebaseAnalyticsManager.sendTouchLinkInConfigView("https://help.jobboard.example/kb/app")
        firebaseAnalyticsManager.sendHelpView()
        activity?.let { it1 ->
            HelpPage.checkAndDecideWithHelpCall(
                it1,
                it1.supportFragmentManager,
                webViewPresenter,
            )
        }
        binding.contentConfigArea.helpTableRow.isClickable = true
    }

    private val opinionTableRowOnClick = android.view.View.OnClickListener {
        binding.contentConfigArea.opinionTableRow.isClickable = true
        // Does nothing when the fragment has no activity.
        activity?.let { configPresenter.openRateDialog(it) }
    }

    private val logoutButtonOnClick = android.view.View.OnClickListener {
        logout()
    }

    private val updateCVButtonOnClick = android.view.View.OnClickListener {
        // Disabled so repeated taps do not open the curriculum web view more than once; onResume
        // enables it again.
        binding.contentConfigArea.updateCVButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchCurriculumInConfigView()
        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, activity as Context?)
    }

    private val notificationsTableRowOnClick = android.view.View.OnClickListener {
        openNotificationsConfig()
    }

    private val accountManagementOnClick = android.view.View.OnClickListener {
        // Puts the account management fragment in place of configurationLayout through the child
        // fragment manager, with enter, exit, pop-enter and pop-exit animations, and records a
        // named back stack entry so Back returns to this screen.
        val accountManagementFragment = AccountManagementFragment()

        val transaction = childFragmentManager
            .beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        transaction.replace(
            R.id.configurationLayout,
            accountManagementFragment,
            "AccountManagementFragment",
        )
        transaction.addToBackStack(getString(R.string.back_stack_management_account_to_configuration))
        transaction.commit()
        // Applies the slide animation to the activity transition as well, and is skipped when the
        // fragment is detached.
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

    }

    /**
     * Ignores the new checked state; any toggle opens the system settings, and buildSwitches
     * rereads the real state on the next resume.
     */
    private val onCheckedChangedNotifications =
        CompoundButton.OnCheckedChangeListener { _, _ -> openNotificationsConfig() }

    override fun showMessage(message: String) {
        Snackbar.make(binding.contentConfigArea.configLinearLayout, message, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun buildHeader() {
        // With no session user, the picture is left unchanged and the name text is set to null.
        user = sessionManager.getUser()

        if (user != null) {
            // An empty picture value shows the vector placeholder; otherwise Glide loads it with a
            // circle crop, showing the placeholder while loading, and is skipped if there is no
            // context.
            if (user!!.getPicture().isEmpty()) {
                binding.contentConfigArea.pictureImageView.setImageDrawable(
                    AppUtils.getDrawableVector(
                        context,
                        R.drawable.circle_shape_placeholder_user
                    )
                )
            } else {
                context?.let {
                    Glide.with(it)
                        .load(user!!.getPicture())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(
                            AppUtils.getDrawableVector(
                                context,
                                R.drawable.circle_shape_placeholder_user
                            )
                        )
                        .into(binding.contentConfigArea.pictureImageView)
                }
            }
        }

        binding.contentConfigArea.nameEditText.text = user?.name
    }

    override fun getRateOptionIsEnabled(): Boolean {
        return rateOptionsIsEnabled
    }

    override fun disableRateOptionAction() {
        rateOptionsIsEnabled = false
    }

    // region Private Methods

    private fun setListeners() {

        binding.contentConfigArea.helpTableRow.setOnClickListener(helpTableRowOnClick)
        binding.contentConfigArea.accountManagementRow.setOnClickListener(accountManagementOnClick)
        binding.contentConfigArea.opinionTableRow.setOnClickListener(opinionTableRowOnClick)

        binding.contentConfigArea.logoutButton.setOnClickListener(logoutButtonOnClick)

        binding.contentConfigArea.updateCVButton.setOnClickListener(updateCVButtonOnClick)

        binding.contentConfigArea.notificationsTableRow.setOnClickListener(
            notificationsTableRowOnClick
        )

    }


    private fun openNotificationsConfig() {
        val intent = Intent()

        // Both branches use the same settings action; API 26 and later identify the app with
        // EXTRA_APP_PACKAGE, while older releases get the app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }

        // requireContext throws if the fragment is no longer attached when a listener fires.
        requireContext().startActivity(intent)
    }

    private fun buildSwitches() {
        // The listener is removed before isChecked is set so the programmatic change does not open
        // the settings screen, then it is attached again.
        binding.contentConfigArea.notificationsSwitchCompat.setOnCheckedChangeListener(null)
        binding.contentConfigArea.notificationsSwitchCompat.isChecked =
            NotificationManagerCompat.from(requireActivity() as Context)
                .areNotificationsEnabled()

        binding.contentConfigArea.notificationsSwitchCompat.setOnCheckedChangeListener(
            onCheckedChangedNotifications
        )
    }

    private fun getVersionApp() {
        // The version string comes from the configuration presenter.
        binding.contentConfigArea.versionTextView.text = configPresenter.getVersionApp()
    }
}
