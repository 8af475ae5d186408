/*
 * Shows a static screen for a deletion already under way. It inflates its layout and, once
 * resumed, installs the toolbar as the action bar with an up arrow. When finished, it slides out
 * to the right.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.os.Bundle

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionInProgressBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity

class AccountDeletionInProgressActivity : BaseSessionActivity()  {
    private lateinit var binding: ActivityAccountDeletionInProgressBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountDeletionInProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * This runs on every resume, not only once; the !! relies on setSupportActionBar having just
     * set the bar.
     */
    override fun onPostResume() {
        super.onPostResume()
        this.setSupportActionBar(binding.accountManagementToolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
