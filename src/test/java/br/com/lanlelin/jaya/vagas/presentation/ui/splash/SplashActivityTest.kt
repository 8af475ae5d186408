/*
 * Checks how the splash screen starts up. Logged out, it reaches the tutorial after its token,
 * minimum-version and device-info requests. Offline, it shows a retry alert and sends nothing. A
 * minimum version above the app's keeps it on the splash with an update alert. tearDown clears any
 * minimum version a test set, so it cannot reach later tests.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import android.content.Context
import android.net.ConnectivityManager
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
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SplashActivityTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        ApiServer.setMinVersion(null)
        api.reset()
    }

    @Test
    fun launchReachesTheTutorialWhenLoggedOut() {
        host.launch().pump(3000)
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
        val log = api.requestLog().joinToString()
        assertTrue(log, log.contains("POST /oauth/token -> 200") && log.contains("versao_minima -> 200"))
        // "-> 2" matches any status starting with 2, so any success code passes.
        assertTrue(log, log.contains("dispositivos_info -> 2"))
    }

    @Test
    fun offlineShowsTheConnectionAlertAndRetryGoesOn() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        host.launch().pump(1500)
        assertEquals(SplashActivity::class.java, host.front?.javaClass)
        assertTrue(host.texts().toString(), host.texts().contains("Sem conexão"))
        // While offline, not a single request may reach the server.
        assertTrue(api.requestLog().isEmpty())

        connectivity.setActiveNetworkInfo(network)
        // With the network restored, retrying continues the start-up as far as the tutorial.
        host.tap("TENTAR NOVAMENTE").pump(3000)
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
    }

    @Test
    fun aMinimumVersionAboveTheAppsShowsTheUpdateAlert() {
        ApiServer.setMinVersion("99.0.0")
        host.launch().pump(3000)
        assertEquals(SplashActivity::class.java, host.front?.javaClass)
        assertTrue(host.texts().toString(), host.texts().contains("Nova versão disponível"))
    }
}
