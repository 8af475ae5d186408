/*
 * Launch screen that runs an emulator check on each resume, passing itself as the listener. On a
 * device that is not an emulator it also runs a root check, and only a passing device asks the
 * presenter to load the app. The presenter is scoped to this activity and receives the view and
 * the activity in onCreate. It later calls openSearchActivity or openTutorialActivity, and each of
 * those finishes this screen. When a check fails, alertMessage records which one, and the alert's
 * buttons act on that value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.Intent
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import br.com.lanlelin.jaya.vagas.data.services.emulatorDetector.EmulatorDetectorListener
import br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity

import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class SplashActivity : OffSessionActivity(), ISplash.View, EmulatorDetectorListener,
    AndroidScopeComponent {

    override val scope: Scope by activityScope()
    private val splashPresenter by scope.inject<SplashPresenter>()
    private val seeMoreActionHandler by inject<VagasAlertBlockSeeMoreActionHandler>()

    /**
     * Records which security alert is showing so alertListener can choose what each button does.
     * It stays null until a check fails.
     */
    private var alertMessage : AlertMessages? = null
    private val alertListener = object : BaseAlertInterface{
        override fun vagasAlertOption1Listener() {
            // The first button quits the app only on the emulator alert. On the root alert it does
            // nothing.
            if(alertMessage!= null && alertMessage == AlertMessages.EMULATOR_DETECTED){
                splashPresenter.closeApp()
            }
        }
        override fun vagasAlertOption2Listener() {
            // The second button opens the root help page. On the emulator alert it does nothing.
            if(alertMessage == AlertMessages.ROOT_DETECTED){
                seeMoreActionHandler.handleSeeMoreAlertBlockAction(this@SplashActivity,
                    WebTypeViews.ROOT_DETECTOR_HELP)
            }
        }

        override fun vagasAlertCloseListener() {
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate so the AndroidX splash library can
        // handle the splash theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_splash)
        // Attaching the view also makes the presenter migrate stored user data. onTakeActivity
        // must run before loadApp, which dereferences the activity with !!.
        splashPresenter.onTakeView(this)
        splashPresenter.onTakeActivity(this)
    }

    override fun onPostResume() {
        disableUSBDebuggingCheck()
        super.onPostResume()
        // Because this runs on every resume, coming back to this screen repeats the checks. This
        // activity is passed as the listener, and its isAnDevice and isAnEmulator carry the flow
        // on.
        SecurityHandler.checkIfAppIsRunningOnAnEmulator(this, this)
    }

    override fun openSearchActivity() {
        val intent = Intent(this, SessionActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance and drops the activities above it.
        // finish removes the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun openTutorialActivity() {
        val intent = Intent(this, TutorialActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Passes the go_to_off_dashboard flag on to the tutorial when this screen was started with
        // it. The value sent is always true, whatever the original value was.
        if (this.intent.hasExtra("go_to_off_dashboard")) {
            intent.putExtra("go_to_off_dashboard", true)
        }
        startActivity(intent)
        finish()
    }

    /**
     * A device that is not an emulator still goes through a root check, and only a passing device
     * starts loading.
     */
    override fun isAnDevice() {
        if (SecurityHandler.deviceIsRooted(this)) {
            alertMessage = AlertMessages.ROOT_DETECTED
            showAppVagasAlert()
        } else {
            splashPresenter.loadApp()
        }
    }

    override fun isAnEmulator() {
        alertMessage = AlertMessages.EMULATOR_DETECTED
        showAppVagasAlert()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * launchWhenResumed holds the dialog until the activity is resumed, so show is not called
     * while the activity is stopped.
     */
    private fun showAppVagasAlert() {
        if (alertMessage != null) {
            lifecycleScope.launchWhenResumed {
                AppVagasAlert(
                    baseAlertInterface = alertListener,
                    alertMessage = alertMessage!!,
                    isOnline = true
                ).show(supportFragmentManager, "Dialog")
            }
        }
    }

    /**
     * Detaches before super so the presenter drops this view and disposes its pending min-version
     * observer.
     */
    override fun onDestroy() {
        splashPresenter.detachView()
        super.onDestroy()
    }

}
