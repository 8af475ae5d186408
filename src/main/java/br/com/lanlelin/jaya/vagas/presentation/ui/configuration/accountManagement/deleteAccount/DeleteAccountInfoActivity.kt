/*
 * Shows the account-deletion information screen and lets the user either proceed to the
 * solicitation screen or back out. Proceed starts the solicitation activity with a slide-left
 * transition, sets `deletionProceed` and finishes this screen. Give up and a toolbar click both go
 * through the back dispatcher. `finish` applies the reverse slide only when `deletionProceed` is
 * false, so the forward animation chosen by proceed is not replaced. The toolbar and listeners are
 * set up in `onPostResume`, after `onCreate` has created the binding.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionInfoBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity

class DeleteAccountInfoActivity : BaseSessionActivity() {

    private lateinit var binding: ActivityAccountDeletionInfoBinding

    /**
     * Tells `finish` which exit animation to use; it becomes true only on the proceed path.
     */
    private var deletionProceed = false

    private val proceedButtonOnClick = View.OnClickListener {
        Intent(this, AccountDeletionSolicitationActivity::class.java).apply {
            // If the target activity already runs in this task, the activities above it are
            // cleared and it is brought forward.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Must be set before `finish()`, because the `finish` override reads it to skip the
        // backward slide.
        deletionProceed = true
        finish()
    }
    private val giveUpButtonOnClick = View.OnClickListener {
        onBackPressedDispatcher.onBackPressed()
    }
    private val backButtonOnClick = View.OnClickListener {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountDeletionInfoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }

    override fun onPostResume() {
        super.onPostResume()

        setSupportActionBar(binding.accountManagementToolbar)
        // `setSupportActionBar` on the line above makes `supportActionBar` non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setListeners()
    }

    private fun setListeners() {
        binding.accountManagementToolbar.setOnClickListener(backButtonOnClick)
        binding.accountDeletionProceedButton.setOnClickListener(proceedButtonOnClick)
        binding.accountDeletionGiveUpButton.setOnClickListener(giveUpButtonOnClick)
    }

    override fun finish() {
        super.finish()
        if (!deletionProceed) overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

}
