/*
 * Shows the account management screen, which has a terms-of-use row that opens a web view and a
 * delete-account row that asks the presenter whether a deletion request already exists. Both
 * presenters are attached in onCreate and detached in onDestroy. The view binding lives from
 * onCreateView until onDestroy. The deletion check shows a loading overlay, and
 * handleSolicitationResponse hides it, then routes to an in-progress screen, an info screen or an
 * error dialog.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentAccountManagementBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionInProgressActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.DeleteAccountInfoActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

import org.koin.java.KoinJavaComponent

class AccountManagementFragment : SessionFragment(), AccountManagement.View {
    private var _binding: FragmentAccountManagementBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!
    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)
    private val presenter: AccountManagementPresenter by KoinJavaComponent.inject(AccountManagementPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewPresenter.onTakeView(this)
        presenter.onTakeView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAccountManagementBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)!!.setSupportActionBar(binding.accountManagementToolbar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Listeners are attached only after the binding exists, because the click handlers read
        // it.
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendConfigurationView()
    }

    override fun onResume() {
        super.onResume()
        // The terms row disables itself on tap, so clickability is restored here when the user
        // returns to this screen.
        binding.termTableRow.isClickable = true
        binding.deleteAccountTableRow.isClickable = true
    }

    /**
     * Both presenters are detached here, so late presenter results no longer reach this fragment.
     */
    override fun onDestroy() {
        webViewPresenter.detachView()
        presenter.detachView()
        super.onDestroy()
        // The binding is cleared last, so that nothing keeps the inflated view hierarchy alive
        // after destruction.
        _binding = null
    }

    override fun onBackPressed(): Boolean {
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        return super.onBackPressed()
    }

    private fun setListeners() {
        binding.termTableRow.setOnClickListener(termTableRowOnClick)
        binding.deleteAccountTableRow.setOnClickListener(deleteAccountRowOnClick)
    }

    /**
     * The listener is created when the fragment is constructed, but it reads binding only when
     * clicked, after onViewCreated has set it.
     */
    private val termTableRowOnClick = View.OnClickListener {
        // Disabling the row first stops repeated taps from opening several web views before
        // onResume re-enables it.
        binding.termTableRow.isClickable = false
        firebaseAnalyticsManager.sendTouchLinkInConfigView("https://www.jobs.example/candidatos/termos-de-uso-aplicativo?app_mobile=true")
        firebaseAnalyticsManager.sendTermsView()
        webViewPresenter.openWebView(WebTypeViews.TERMS, context)
    }

    private val deleteAccountRowOnClick = View.OnClickListener {
        // The overlay stays visible until handleSolicitationResponse hides it, and every outcome
        // of the check passes through that method.
        showLoading()
        presenter.verifyDeletionAccountSolicitation()
    }

    private fun showLoading() {
        binding.apply {
            managementLoadingLayout.visibility = View.VISIBLE
            progressView.animate()
        }
    }

    private fun hideLoading() {
        binding.apply {
            managementLoadingLayout.visibility = View.GONE
            progressView.progressiveStop()
        }
    }

    /**
     * The overlay is hidden first, so each outcome starts from a cleared loading state. For
     * example, IN_PROGRESS opens the in-progress activity, and NOT_FOUND opens the deletion info
     * activity.
     */
    override fun handleSolicitationResponse(responseType: InProgressResponse) {
        hideLoading()
        when (responseType) {
            InProgressResponse.IN_PROGRESS -> {
                val intent = Intent(
                    context,
                    AccountDeletionInProgressActivity::class.java
                )
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            InProgressResponse.NOT_FOUND -> {
                val intent = Intent(
                    context,
                    DeleteAccountInfoActivity::class.java
                )
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            InProgressResponse.ERROR_RESPONSE -> {
                // The error dialog is posted to the UI thread so it is shown there regardless of
                // which thread delivered the response.
                activity!!.runOnUiThread {
                    val dialog = AppVagasAlert(
                        alertMessage = AlertMessages.ACCOUNT_DELETION_ERROR,
                        isComingSoon = true
                    )
                    dialog.show(activity!!.supportFragmentManager, "Dialog")
                }
            }
        }
    }
}
