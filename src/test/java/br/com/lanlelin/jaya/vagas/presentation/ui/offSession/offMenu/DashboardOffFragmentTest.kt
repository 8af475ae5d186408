/*
 * One logged-out walk through SessionActivity. It covers the home tags, a search suggestion that
 * triggers the jobs request, the saved-searches and settings tabs inviting the user to log in, the
 * screen after a rotation, and the register button. The stub server's request log confirms the
 * search reached the backend.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class DashboardOffFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun browsingWithoutLoginShowsSearchTagsAndInvites() {
        host.launch()
        assertTrue(host.pumpUntil(20000) { host.front?.javaClass?.simpleName == "TutorialActivity" })
        host.tap("Buscar vagas")
        assertTrue(host.pumpUntil(5000) { host.front is SessionActivity })
        // The home screen shows these three search tags while logged out.
        assertTrue(host.texts().containsAll(listOf("Trainee", "Temporário", "PcD")))
        host.tap("jobSearchButton")
        assertTrue(host.texts().contains("Enfermeiro"))
        host.tap("Enfermeiro").pump(2000)
        // The space after "vagas" matches the list endpoint only, not paths such as "vagas/1001".
        assertTrue(ApiServer.current().requestLog().any { it.startsWith("GET /v3/pt-BR/api_mobile_v3/vagas ") })

        host.tapTab("Vagas salvas")
        assertTrue(host.texts().contains("Salve suas buscas"))
        host.tapTab("Configurações")
        assertTrue(host.texts().contains("Personalize seu aplicativo"))
        // The screen turns: the tabs and invites come back, the home's tags among them.
        host.rotate()
        // Rotation recreates the activity, and it must come back on the home with its tags.
        assertTrue(host.front is SessionActivity && host.texts().contains("Trainee"))
        host.tapTab("Configurações")
        assertTrue(host.texts().contains("Personalize seu aplicativo"))
        // The settings invite's register button opens RegisterActivity directly.
        host.tap("registerCommonAlertButton")
        assertEquals(RegisterActivity::class.java, host.front?.javaClass)
    }
}
