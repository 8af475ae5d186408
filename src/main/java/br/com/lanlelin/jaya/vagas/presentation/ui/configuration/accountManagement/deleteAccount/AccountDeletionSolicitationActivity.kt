/*
 * Runs the account-deletion request screen: a list of checkbox options from
 * AccountDeletionCheckboxes, a proceed button and a give-up button. The item adapter reports each
 * toggle through updateDeletionButton, which keeps proceedButtonActive in step with whether every
 * option is checked. Proceeding shows the loading view and asks the injected presenter to send the
 * request. The presenter answers through handleSolicitationResponse, which stores the alert type
 * and shows an AppVagasAlert. The alert's button and close callbacks then read that stored type to
 * reset the checkboxes, restart at the splash screen or close.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.content.Intent
import android.os.Bundle
import android.view.View

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionSolicitationBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages.ACCOUNT_DELETION_ERROR
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages.ACCOUNT_DELETION_IN_PROGRESS
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages.ACCOUNT_DELETION_SUCCESS
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.WrapContentLinearLayoutManager
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity

import org.koin.java.KoinJavaComponent.inject

class AccountDeletionSolicitationActivity: BaseSessionActivity(), DeletionAdapterDelegate.View, AccountDeletionSolicitation.View, BaseAlertInterface {
    private val presenter: AccountDeletionSolicitationPresenter by inject(
        AccountDeletionSolicitationPresenter::class.java
    )
    private lateinit var binding: ActivityAccountDeletionSolicitationBinding
    private var checkboxItemsAdapter: AccountDeletionSolicitationItemAdapter? = null
    /**
     * Gate for the proceed click; setting isActivated only changes the look and does not block
     * clicks, so the listener checks this flag.
     */
    private var proceedButtonActive = false
    /**
     * Last response type, kept because the alert callbacks take no argument and must know which
     * outcome they answer.
     */
    private var alertType: AlertMessages? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountDeletionSolicitationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers this activity with the presenter before any click can start a request.
        presenter.onTakeView(this)
        setAdapter()
        setListeners()
        // Starts dimmed and inactive because proceedButtonActive begins false.
        updateDeletionButton(proceedButtonActive)
    }

    override fun onResume() {
        checkboxItemsAdapter?.notifyDataSetChanged()
        super.onResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        this.setSupportActionBar(binding.accountManagementToolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Runs again on every resume; each setOnClickListener replaces the earlier one, so each
        // button keeps a single listener.
        setListeners()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    private fun setAdapter() {
        val checkBoxes = AccountDeletionCheckboxes()
        checkBoxes.build()
        val layoutManager = WrapContentLinearLayoutManager(applicationContext)
        binding.accountDeletionRecycleView.layoutManager = layoutManager
        // The adapter gets the builder's own list, so its toggles mutate those items directly.
        checkboxItemsAdapter = AccountDeletionSolicitationItemAdapter(applicationContext, this, checkBoxes.getSelectedItems())
        binding.accountDeletionRecycleView.adapter = checkboxItemsAdapter
    }

    private fun setListeners() {
        binding.accountDeletionProceedButton.setOnClickListener {
            if (proceedButtonActive) {
                showLoading()
                presenter.sendDeletionAccountSolicitation()
            }
        }
        binding.accountDeletionGiveUpButton.setOnClickListener {
            this.finish()
        }
    }

    /**
     * Called by the adapter after each toggle. Example: three of four checked gives false, alpha
     * 0.2, and proceed clicks are ignored; checking the fourth gives true and alpha 1.0.
     */
    override fun updateDeletionButton(allCheckboxAreChecked: Boolean){
        proceedButtonActive = allCheckboxAreChecked
        if (allCheckboxAreChecked){
            binding.accountDeletionProceedButton.isActivated = true
            binding.accountDeletionProceedButton.alpha = 1.0f
        } else {
            binding.accountDeletionProceedButton.isActivated = false
            binding.accountDeletionProceedButton.alpha = 0.2f
        }
    }

    /**
     * View changes go through runOnUiThread, so this can be called from any thread. On success the
     * loading view stays up while the logout runs; every other type hides it.
     */
    override fun handleSolicitationResponse(alertType: AlertMessages) {
        this.alertType = alertType
        if (this.alertType == AlertMessages.ACCOUNT_DELETION_SUCCESS){
            accountDeletionLogout()
        } else {
            hideLoading()
        }
        // The dialog takes this activity as its first argument, and the callbacks below decide
        // what each button does from alertType.
        runOnUiThread {
            AppVagasAlert(this@AccountDeletionSolicitationActivity, this.alertType!!, null, true, false).show(supportFragmentManager, "Dialog")
        }
    }

    private fun showLoading(){
        runOnUiThread{
            binding.loadingView.visibility = View.VISIBLE
        }
    }

    private fun hideLoading(){
        runOnUiThread{
            binding.loadingView.visibility = View.GONE
        }
    }

    /**
     * Builds a new option list and adapter instead of unchecking the old items, then forces
     * proceed off.
     */
    private fun cleanAllCheckboxes() {
        setAdapter()
        checkboxItemsAdapter?.notifyDataSetChanged()
        proceedButtonActive = false
        updateDeletionButton(false)
    }

    private fun logoutAndGoToUnloggedDashboard() {
        val intent = Intent(applicationContext, SplashActivity::class.java)
            .apply {
                // Clearing the task removes this and all earlier screens from the back stack, so
                // Back cannot return to them; go_to_off_dashboard is set to true for
                // SplashActivity to read.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("go_to_off_dashboard", true)
            }
        startActivity(intent)
    }

    /**
     * Only an error has a first-option action: reset the checkboxes so the user can try again.
     */
    override fun vagasAlertOption1Listener() {
        when(alertType) {
            ACCOUNT_DELETION_ERROR -> {
                cleanAllCheckboxes()
            }
            else ->{}
        }
    }

    /**
     * Success restarts at the splash screen and in-progress closes this screen; an error does
     * nothing here.
     */
    override fun vagasAlertOption2Listener() {
        when(alertType) {
            ACCOUNT_DELETION_SUCCESS -> {
                logoutAndGoToUnloggedDashboard()
            }
            ACCOUNT_DELETION_IN_PROGRESS -> {
                this.finish()
            }
            else ->{}
        }
    }

    /**
     * Closing applies the same action each type gets from its option button: error resets, success
     * restarts, in-progress closes.
     */
    override fun vagasAlertCloseListener() {
        when(alertType) {
            ACCOUNT_DELETION_ERROR -> {
                cleanAllCheckboxes()
            }
            ACCOUNT_DELETION_SUCCESS -> {
                logoutAndGoToUnloggedDashboard()
            }
            ACCOUNT_DELETION_IN_PROGRESS -> {
                this.finish()
            }
            else ->{}
        }
    }
}
