package br.com.lanlelin.jaya.vagas.data.services

import android.content.pm.PackageInfo
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SecurityAlertsTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun count(text: String) = host.texts().count { it == text }

    @Test
    fun aRootedPhoneStopsAtTheSplashWithTheRootAlert() {
        // A rooted phone as RootBeer sees one: a root manager app is installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        host.launch().pump(3000)
        assertEquals(SplashActivity::class.java, host.front?.javaClass)
        assertEquals(1, count(app.getString(R.string.alert_root_detected_title)))
        // The app never loads: not even the off-session token is asked for.
        assertEquals(emptyList<String>(), ApiServer.current().requestLog())
    }

    @Test
    fun anEmulatorStopsAtTheSplashWithTheEmulatorAlert() {
        // Its option closes the app (exitProcess): it is only looked at here.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys")
        host.launch().pump(3000)
        assertEquals(SplashActivity::class.java, host.front?.javaClass)
        assertTrue(host.texts().containsAll(listOf(app.getString(R.string.alert_emulator_detected_title),
            app.getString(R.string.alert_button_close_app).uppercase())))
        assertEquals(emptyList<String>(), ApiServer.current().requestLog())
    }

    @Test
    fun usbDebuggingBlocksEveryScreenUntilItIsTurnedOff() {
        // Android answers the app's Settings.Secure read of adb_enabled from Settings.Global, where
        // the setting lives; Robolectric's settings do not forward it, so it is set where it is read.
        Settings.Secure.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        host.launch().pump(3000)
        val title = app.getString(R.string.alert_usb_debugging_detected_title)
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
        assertEquals(1, count(title))
        // It cannot be dismissed, and "already disabled" checks again.
        host.back()
        assertEquals(1, count(title))
        host.tap(app.getString(R.string.alert_button_already_disabled))
        assertEquals(1, count(title))
        Settings.Secure.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 0)
        host.tap(app.getString(R.string.alert_button_already_disabled))
        assertEquals(0, count(title))
    }

    @Test
    fun aTouchThroughAnOverlayIsHeldUntilTheUserContinues() {
        host.logIn("teste@example.com", "senha123")
        // A tap on the dashboard's CV button while another window covers the app.
        val button = host.find("dashCurriculumButton")!!
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        fun touch(action: Int) = MotionEvent.obtain(now, now, action, 1,
            arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }),
            arrayOf(MotionEvent.PointerCoords().apply { x = at[0] + button.width / 2f; y = at[1] + button.height / 2f }),
            0, 0, 1f, 1f, 0, 0, 0, MotionEvent.FLAG_WINDOW_IS_OBSCURED)
        val window = host.front!!.window.decorView
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN))
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP))
        host.pump(500)
        assertEquals(SessionActivity::class.java, host.front?.javaClass)
        assertEquals(1, count(app.getString(R.string.alert_tap_jacking_detected_title)))
        // "Continue" performs the held tap: the CV page opens.
        host.tap(app.getString(R.string.alert_button_continue)).pump(1000)
        assertEquals(LinksActivity::class.java, host.front?.javaClass)
    }
}
