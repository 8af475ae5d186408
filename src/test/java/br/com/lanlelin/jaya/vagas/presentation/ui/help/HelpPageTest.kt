/*
 * Tests the login screen's help button. With SDK_INT untouched, it opens the web help in
 * LinksActivity, which closes back to login. With SDK_INT forced to M, it shows the help-desk
 * portal home with knowledge base and tickets only; with LOLLIPOP, an alert. The test also checks
 * that "Saiba mais" on the USB debugging alert opens a knowledge-base article by permalink.
 * SDK_INT is a static field overwritten through reflection.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.help

import android.os.Build
import android.provider.Settings
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.zoho.desk.asap.ZDPortalHome
import com.zoho.desk.asap.kb.ZDPortalKB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class HelpPageTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        // The field is static, so a test failing midway would otherwise leave its forced value
        // behind; it is put back to 35 here.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun loginHelpOpensTheWebHelpPage() {
        // Pumps 2000 ms for the app to start, then taps Entrar to reach the login screen.
        host.launch().pump(2000).tap("Entrar").tap("helpButton")
        val links = host.front as LinksActivity
        val web = shadowOf(links.findViewById<WebView>(R.id.webview))
        assertEquals("https://ajuda.jobportal.example/portal/pt-br/kb/categoria/app-jobportal", web.lastLoadedUrl)
        assertTrue(host.texts().contains("Ajuda"))
        host.tap("closeImageView")
        assertTrue(host.front is LoginActivity)
    }

    /** Android 6 and below get the help-desk portal home (knowledge base and tickets); 5.0 an alert. */
    @Test
    fun olderAndroidVersionsGetThePortalOrAnAlert() {
        host.launch().pump(2000).tap("Entrar")
        // Forced only after reaching login, so only the help button's check sees M.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        host.tap("helpButton")
        // getLastShown returns the configuration of the last portal home shown.
        val config = ZDPortalHome.getLastShown()
        // Showing the portal leaves LoginActivity in front.
        assertTrue(host.front is LoginActivity)
        assertTrue(config.isShowKB && config.isShowMyTickets && !config.isShowCommunity && !config.isShowLiveChat)

        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP)
        host.tap("helpButton")
        // Restored right after the tap, before the asserts, so the alert's check runs on 35.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        assertTrue(host.texts().containsAll(listOf("Ajuda indisponível", "Não foi possível abrir a página de ajuda neste aparelho.")))
        host.tap("Entendi")
        assertFalse(host.texts().contains("Ajuda indisponível"))
    }

    @Test
    fun seeMoreOnTheUsbDebuggingAlertShowsItsHelpArticle() {
        // A phone with USB debugging on (Android moves this setting from Secure to Global and reads it through both).
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ADB_ENABLED, 1)
        host.launch().pump(2000)
        assertTrue(host.texts().toString(), host.texts().contains("Depuração USB ativada"))
        host.tap("Saiba mais")
        // The alert's link must open the knowledge-base article with this permalink.
        assertEquals("depuracao-usb-ativada", ZDPortalKB.getLastShownPermalink())
    }
}
