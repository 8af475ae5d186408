/*
 * Tests for the login screen: storing the session, field and server errors, choosing the language
 * for an email with two profiles, and the forgot-password link with the network switched off.
 * openLogin starts a fresh host and stops on LoginActivity. submit fills both fields and waits
 * until the button is enabled before tapping. The SessionManager is fetched from Koin's global
 * context, so the test reads the same session the app stored.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.RadioGroup
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class LoginActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun openLogin() {
        host.launch()
        // The tutorial class is matched by its simple name, with a 20-second limit for the app's
        // start.
        assertTrue(host.pumpUntil(20000) { host.front?.javaClass?.simpleName == "TutorialActivity" })
        host.tap("Entrar")
        assertEquals(LoginActivity::class.java, host.front?.javaClass)
    }

    private fun submit(user: String, password: String) {
        host.type("userEditText", user).type("passwordEditText", password)
        // The wait's result is not asserted. If the button never enables, the tap still runs and a
        // later assertion fails instead.
        host.pumpUntil(5000) { host.find("loginButton")?.isEnabled == true }
        host.tap("loginButton").pump(1500)
    }

    @Test
    fun logInStoresTheSessionAndTheAppReopensInIt() {
        host.logIn("teste@example.com", "senha123")
        assertEquals("teste", get<SessionManager>(SessionManager::class.java).getUser()?.identity)
        // No Play Services on this phone: back first closes Google's notice about it, then leaves the app.
        host.back().back()
        // A null front means no activity is left open.
        assertEquals(null, host.front)
        host.launch()
        // The relaunch goes straight to SessionActivity, skipping the tutorial, because the stored
        // session is still there.
        assertTrue(host.pumpUntil(20000) { host.front is SessionActivity })
    }

    @Test
    fun aMissingUserAndRejectedLoginsShowTheirErrors() {
        openLogin()
        host.type("passwordEditText", "senha123")
        // The button is enabled with only a password, so the missing user is reported on tap
        // rather than by disabling the button.
        assertTrue(host.find("loginButton")!!.isEnabled)
        host.tap("loginButton")
        assertTrue(host.texts().toString(), host.texts().any { it.contains("Informe seu e-mail ou login") })

        submit("teste@example.com", "errada")
        assertTrue(host.texts().contains("E-mail, usuário ou senha inválidos. Tente novamente."))
        // The stub server answers the user "expirada" with an expired-password message. Only its
        // start is checked.
        submit("expirada", "senha123")
        assertTrue(host.texts().any { it.startsWith("Senha expirada.") })
        assertEquals(LoginActivity::class.java, host.front?.javaClass)
    }

    @Test
    fun anEmailWithTwoProfilesAsksForTheLanguage() {
        openLogin()
        host.type("userEditText", "multi@example.com").type("passwordEditText", "senha123")
        val group = host.find("loginIdiomRadioGroup") as RadioGroup
        // The language options arrive asynchronously after the email is typed, so the test waits
        // for both radio buttons.
        assertTrue(host.pumpUntil(5000) { group.childCount == 2 })
        host.tap("Inglês")
        // single fails unless exactly one button is checked, so this also proves the other option
        // was unchecked.
        assertTrue((0 until 2).map { group.getChildAt(it) as RadioButton }.single { it.isChecked }.text.trim() == "Inglês")
        host.tap("loginButton")
        assertTrue(host.pumpUntil(20000) { host.front is SessionActivity })
        assertEquals("multi.en", get<SessionManager>(SessionManager::class.java).getUser()?.identity)
    }

    @Test
    fun forgotPasswordOpensTheRecoveryPage() {
        openLogin()
        // Offline first: the connection alert, after which the links answer again.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        host.tap("Esqueci minha senha")
        assertTrue(host.texts().toString(), host.texts().contains("Sem conexão"))
        host.back()
        shadowOf(connectivity).setActiveNetworkInfo(online)
        host.tap("Esqueci minha senha")
        assertEquals(LinksActivity::class.java, host.front?.javaClass)
        val web = host.find("webview") as WebView
        // Only the path's end is compared, after trimming, so the host part of the URL is not
        // fixed here.
        assertTrue(shadowOf(web).lastLoadedUrl.trim().endsWith("/servicos/candidato/recuperar-acesso"))
        assertTrue(host.texts().contains("Recuperar acesso"))
    }
}
