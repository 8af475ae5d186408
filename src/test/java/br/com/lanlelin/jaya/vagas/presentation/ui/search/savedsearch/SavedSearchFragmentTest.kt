package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SavedSearchFragmentTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        api.reset()
    }

    /**
     * Texts of the saved-search list in screen order. A row's badge count is its own entry, so "4"
     * follows the title it belongs to.
     */
    private fun list() = host.textsIn("savedSearchRecyclerView")

    @Test
    fun savedSearchesOpenWithTheirNewJobsAndAreDeleted() {
        host.logIn("teste@example.com", "senha123")
        // This emulated phone has no Play services: the session's prompt about them is closed.
        host.find("OK")?.let { host.tap("OK") }
        // A search saved and removed from its results before this tab was ever shown is not left in it.
        host.tapTab("Busca").type("roleEditText", "Vendedor").tap("searchButton")
        check(host.pumpUntil(5000) { host.find("2 vagas disponíveis") != null })
        // Switching notifications on saves the searched role, and off deletes it. The pauses let
        // each request reach the server before the log is read.
        host.tap("notificationsSwitch").pump(1500).tap("notificationsSwitch").pump(1500)
        // The deletion of search 7003 must have reached the server before the tab is first shown.
        assertTrue(api.requestLog().contains("DELETE /v2/pt-BR/api_mobile_v2/pesquisas_salvas/7003 -> 204"))
        host.tapTab("Vagas salvas")
        // The "4" is the developer search's new-job badge; opening that search removes it.
        assertEquals(listOf("Analista de Dados", "Desenvolvedor, São Paulo", "4"), list())

        // Opening one shows its jobs, newest first, and clears its new-job badge.
        host.tap("Desenvolvedor, São Paulo")
        assertTrue(host.pumpUntil(5000) { host.find("6 vagas disponíveis") != null && host.find("Mais recentes") != null })
        host.back()
        assertEquals(listOf("Analista de Dados", "Desenvolvedor, São Paulo"), list())

        // A long press opens the row's delete option. The pause lets the DELETE reach the server
        // before its log entry is checked.
        host.longPress("Analista de Dados").tap("Excluir").pump(1000)
        assertTrue(api.requestLog().contains("DELETE /v2/pt-BR/api_mobile_v2/pesquisas_salvas/7002 -> 204"))
        assertEquals(listOf("Desenvolvedor, São Paulo"), list())
    }
}
