/*
 * Robolectric tests that drive the app through AppHost and check which pages LinksActivity loads
 * into its WebView, and whether each load carries the session's Authorization header. Each test
 * reaches the web view by tapping through the real screens. It then reads the shadow WebView's
 * last loaded URL and extra headers, and counts backend calls in the stub ApiServer's request log.
 * The server is reached statically through ApiServer.current(), so tearDown closes the host and
 * then resets the server for the next test.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class LinksActivityTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own AppHost.
     */
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /**
     * The cast throws ClassCastException if another screen is in front, so call this only after
     * navigation has landed on the links page.
     */
    private fun webView() = (host.front as LinksActivity).findViewById<WebView>(R.id.webview)

    @Test
    fun cvPageCarriesTheSessionOnTheSiteOnlyAndClosingRefreshesTheUser() {
        host.logIn("teste@example.com", "senha123").tapTab("Configurações").tap("Atualizar currículo")
        val web = webView()
        val page = shadowOf(web)
        assertEquals("https://www.jobportal.example/servicos/curriculo?app_mobile=true", page.lastLoadedUrl)
        // The !! fails the test with a NullPointerException when the first load sent no
        // Authorization header at all.
        val session = page.lastAdditionalHttpHeaders["Authorization"]!!
        // The value must be "Token token=" followed by one or more word characters. The header
        // itself is the failure message, so a wrong format shows up in the report.
        assertTrue(session, session.matches(Regex("Token token=\\w+")))
        assertTrue(host.texts().contains("Currículo"))

        // Links the page follows: the site's own keep the session header, others go without it.
        page.webViewClient.shouldOverrideUrlLoading(web, "https://www.jobportal.example/servicos/curriculo/idiomas")
        assertEquals("https://www.jobportal.example/servicos/curriculo/idiomas", page.lastLoadedUrl)
        assertEquals(session, page.lastAdditionalHttpHeaders["Authorization"])
        page.webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/artigo")
        assertEquals("https://elsewhere.example/artigo", page.lastLoadedUrl)
        // The whole extra-header map is null here, so the foreign page got no extra headers at
        // all, not just a missing Authorization.
        assertNull(page.lastAdditionalHttpHeaders)
        // Naming the site in its query does not make a foreign page the site's own.
        page.webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/artigo?origem=jobportal.example")
        assertEquals("https://elsewhere.example/artigo?origem=jobportal.example", page.lastLoadedUrl)
        assertNull(page.lastAdditionalHttpHeaders)

        // The count is taken before closing, so the check below demands exactly one new user
        // fetch. The space after "/info" keeps longer paths that begin the same way out of the
        // count.
        val infos = ApiServer.current().requestLog().count { it.contains("/info ") }
        // getShownDialogs keeps dialogs after they are dismissed. Counting the ones that hold
        // progressView therefore shows whether a new overlay appeared, and last() is the newest
        // one.
        fun overlays() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.progressView) != null }
        val shown = overlays().size
        // The 1500 ms pump lets the user fetch, the overlay and the toast run their course.
        host.tap("closeImageView").pump(1500)
        assertEquals(infos + 1, ApiServer.current().requestLog().count { it.contains("/info ") })
        // The loading overlay showed while the user was fetched, and is gone.
        assertEquals(shown + 1, overlays().size)
        assertFalse(overlays().last().isShowing)
        assertEquals("Dados do usuário atualizado com sucesso.", ShadowToast.getTextOfLatestToast())
        assertTrue(host.front is SessionActivity)
    }

    @Test
    fun recoveryAndTermsPagesGoWithoutTheSessionAndNeedAConnection() {
        // This launches logged out; "Entrar" leads to the login screen, where the recovery link
        // lives.
        host.launch().pump(2000).tap("Entrar").tap("Esqueci minha senha")
        val recovery = shadowOf(webView())
        assertEquals("https://www.jobportal.example/servicos/candidato/recuperar-acesso", recovery.lastLoadedUrl)
        // Without a session there is nothing to send, so no extra headers are expected.
        assertNull(recovery.lastAdditionalHttpHeaders)
        assertTrue(host.texts().contains("Recuperar acesso"))
        host.back()

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        // The online network info is kept in online so it can be restored. Setting null makes the
        // app see no active network.
        network.setActiveNetworkInfo(null)
        host.tap("Esqueci minha senha")
        // With no network the link does not open: login stays in front and shows the "Sem conexão"
        // alert.
        assertTrue(host.front is LoginActivity)
        assertTrue(host.texts().toString(), host.texts().contains("Sem conexão"))
        host.back()
        // The network is restored before logging in, so the rest of the test runs online.
        network.setActiveNetworkInfo(online)

        host.logIn("teste@example.com", "senha123").tapTab("Configurações").tap("Gerenciar conta").tap("Termos de uso")
        val terms = shadowOf(webView())
        assertEquals("https://www.jobportal.example/candidatos/termos-de-uso-aplicativo?app_mobile=true", terms.lastLoadedUrl)
        // The terms page goes without headers even while logged in, unlike the CV page.
        assertNull(terms.lastAdditionalHttpHeaders)
        assertTrue(host.texts().contains("Termos de uso"))
    }
}
