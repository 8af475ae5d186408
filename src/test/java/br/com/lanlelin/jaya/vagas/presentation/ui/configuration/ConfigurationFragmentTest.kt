/*
 * Tests the settings tab after login. It must show the user's name and the version. Its rows open
 * the system notification settings for the app's package, a rating dialog whose store button opens
 * the store page, the help page in LinksActivity, and the CV page. "Sair" must end the session and
 * reach the tutorial. After each test the host is closed and the ApiServer reset.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.provider.Settings
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ConfigurationFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun settingsTabOpensNotificationSettingsStoreAndCv() {
        host.logIn("teste@example.com", "senha123").tapTab("Configurações")
        // The failure message lists every text on screen.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Usuário Teste", "Versão 11.6.0")))

        host.tap("Notificações")
        // No pumping: the settings intent is already the last one sent out after the tap.
        val settings = host.outside.last()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals("br.com.lanlelin.jaya.vagas", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        host.tap("Avalie o aplicativo")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Avaliar o aplicativo", "Avaliar na Google Play", "Enviar sugestão por e-mail")))
        host.tap("Avaliar na Google Play")
        assertEquals("market://details?id=br.com.lanlelin.jaya.vagas", host.outside.last().dataString)

        host.tap("Ajuda")
        // The help row's URL must be the last one the LinksActivity WebView loaded.
        assertEquals(WebTypeViews.HELP.url(), shadowOf((host.front as LinksActivity).findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // back returns to the settings tab before the next row is tapped.
        host.back().tap("Atualizar currículo")
        assertEquals(WebTypeViews.CURRICULUM, (host.front as LinksActivity).intent.getSerializableExtra("linksViewType"))
    }

    @Test
    fun logoutReturnsToTheTutorialAndClearsTheSession() {
        host.logIn("teste@example.com", "senha123").tapTab("Configurações").tap("Sair")
        // Up to 10000 ms is allowed for the tutorial to come to the front.
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.front is TutorialActivity })
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())
    }
}
