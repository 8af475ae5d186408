/*
 * Final screen after a successful register. On creation it sets the status bar color, attaches the
 * web view presenter and logs the view, then offers two actions. Continuing sets the
 * show-curriculum flag and starts SessionActivity in a fresh task. The curriculum button opens the
 * curriculum web view and keeps this screen open.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.ActivitySuccessRegisterBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import org.koin.android.ext.android.inject

class SuccessRegisterActivity : BaseActivity() {

    private lateinit var binding: ActivitySuccessRegisterBinding

    private val webViewPresenter: WebViewPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySuccessRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, this)

        // Attached on creation, so openWebView can be called from the curriculum button's click.
        webViewPresenter.onTakeView(this)

        firebaseAnalyticsManager.sendSuccessRegisterView()

        buildListeners()
    }

    /**
     * The show-curriculum flag is set before SessionActivity starts; NEW_TASK with CLEAR_TASK
     * removes this screen and everything below it, so back cannot return to registration.
     */
    private val accessButtonOnClick = View.OnClickListener {
        firebaseAnalyticsManager.sendTouchContinueInSuccessRegister()

        VagasApplication.setShowsCurriculum(true)

        val mIntent = Intent(this, SessionActivity::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mIntent)
        finish()
    }

    private val updateButtonCVOnClick = View.OnClickListener {
        firebaseAnalyticsManager.sendTouchShowCurriculumInSuccessRegister()

        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
    }

    private fun buildListeners() {
        binding.accessAppButton.setOnClickListener(accessButtonOnClick)
        binding.updateCVButton.setOnClickListener(updateButtonCVOnClick)
    }
}
