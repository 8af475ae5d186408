/*
 * Tests for the search results list: paging on scroll, keeping results across rotation,
 * reordering, tags and deep links, and saving or removing a search from the toolbar. jobPages
 * counts requests to the job list endpoint, so the tests can tell how many pages were fetched.
 * Page size is a static setting on ApiServer, so tearDown clears it with setPageSize(null) before
 * resetting the server.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.google.firebase.appindexing.FirebaseUserActions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SearchResultsFragmentTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        ApiServer.setPageSize(null)
        api.reset()
    }

    private fun openOffSession() {
        host.launch()
        check(host.pumpUntil(10000) { host.find("search_off_button") != null })
        host.tap("search_off_button").pump(1000)
    }

    private fun search(role: String, header: String) {
        host.tapTab("Busca").type("roleEditText", role).tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.find(header) != null })
    }

    /**
     * The space after "vagas" counts list pages only, not job detail paths.
     */
    private fun jobPages() = api.requestLog().count { it.startsWith("GET /v3/pt-BR/api_mobile_v3/vagas ") }

    @Test
    fun resultsShowTheCountAndLoadTheNextPagesOnScroll() {
        // With 4 jobs per page, the 11 results take 3 pages: 4, 4 and 3.
        ApiServer.setPageSize(4)
        openOffSession()
        search("Desenvolvedor", "11 vagas disponíveis")
        assertEquals(1, jobPages())
        // The search must be reported as a started user action whose URL ends with the role.
        val indexed = FirebaseUserActions.getInstance(RuntimeEnvironment.getApplication()).startedActions
        assertTrue(indexed.any { it.url.endsWith("vagas-de-Desenvolvedor") })
        host.scrollDown("searchResultsJobsRecyclerView")
        // Scrolling to the end fetches pages 2 and 3, giving 3 requests in all.
        assertEquals(3, jobPages())
        // The last of the eleven, the oldest, at the end of the list.
        assertTrue(host.find("Niterói / RJ") != null)
        // No more pages: the footer's loading row is gone.
        assertNull(host.find("footer"))
    }

    @Test
    fun resultsKeepTheirSearchAndPagesWhenTheScreenTurns() {
        ApiServer.setPageSize(4)
        host.logIn("teste@example.com", "senha123")
        host.find("OK")?.let { host.tap("OK") }
        search("Desenvolvedor", "11 vagas disponíveis")
        host.scrollDown("searchResultsJobsRecyclerView")
        assertEquals(3, jobPages())
        host.rotate()
        // The same search, with the jobs of all three pages and no page asked again.
        assertEquals("Desenvolvedor", (host.find("searchResultsToolbarTitle") as TextView).text.toString())
        // More than 11 items means all eleven jobs from the three pages came back, plus at least
        // one other row.
        assertTrue((host.find("searchResultsJobsRecyclerView") as RecyclerView).adapter!!.itemCount > 11)
        host.scrollDown("searchResultsJobsRecyclerView")
        // Still 3 requests: nothing was asked again after the rotation, and scrolling has no page
        // left to load.
        assertEquals(3, jobPages())
    }

    @Test
    fun theOrderChosenInTheHeaderRunsTheSearchAgain() {
        openOffSession()
        search("Vendedor", "2 vagas disponíveis")
        // Most relevant: the exact role first; newest: the one published three days ago first.
        val texts = host.texts()
        // indexOf returns -1 for a missing text, which falls outside the range, so this checks
        // both presence and order.
        assertTrue(texts.indexOf("Rio de Janeiro / RJ") in 0 until texts.indexOf("Santos / SP"))
        host.pick("searchResultsOrderSpinner", "Mais recentes")
        assertTrue(host.pumpUntil(5000) { host.texts().let { it.indexOf("Santos / SP") in 0 until it.indexOf("Rio de Janeiro / RJ") } })
        // Two requests: the first search, then the same search in the new order.
        assertEquals(2, jobPages())
    }

    @Test
    fun tagsAndLinksOpenTheirResults() {
        openOffSession()
        host.tap("PcD")
        assertTrue(host.pumpUntil(5000) { host.find("Recepcionista PcD") != null })
        host.back()
        // Pinning the package makes each link resolve to this app.
        val link = { url: String -> Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("br.com.lanlelin.jaya.vagas") }
        // A job link opens the job's details, and a search-style link opens the matching results.
        host.open(link("https://jobsite.example/vagas/v1023/recepcionista"))
        assertTrue(host.pumpUntil(5000) { host.find("Rede Bem Estar Saúde") != null })
        host.open(link("https://jobsite.example/vagas-de-vendedor-temporario"))
        assertTrue(host.pumpUntil(5000) { host.find("Santos / SP") != null && host.find("1 vaga disponível") != null })
    }

    @Test
    fun aSearchIsSavedAndRemovedFromTheResultsToolbar() {
        openOffSession()
        search("Vendedor", "2 vagas disponíveis")
        // Logged out there is nothing to save: the saved-search tab invites to log in instead.
        assertNull(host.find("notificationsSwitch"))
        assertTrue(host.tapTab("Vagas salvas").find("Entre ou cadastre-se para salvar suas buscas e ser avisado quando surgirem novas vagas.") != null)

        host.logIn("teste@example.com", "senha123")
        search("Vendedor", "2 vagas disponíveis")
        // Turning the switch on saves the search with a POST.
        host.tap("notificationsSwitch").pump(1500)
        assertTrue(api.requestLog().contains("POST /v3/pt-BR/api_mobile_v3/pesquisas_salvas -> 201"))
        host.tapTab("Vagas salvas")
        assertTrue("Vendedor" in host.textsIn("savedSearchRecyclerView"))
        host.tapTab("Busca").tap("notificationsSwitch").pump(1500)
        // Turning it off deletes the saved search by id through the v2 endpoint, and the tab no
        // longer lists it.
        assertTrue(api.requestLog().contains("DELETE /v2/pt-BR/api_mobile_v2/pesquisas_salvas/7003 -> 204"))
        host.tapTab("Vagas salvas")
        assertTrue("Vendedor" !in host.textsIn("savedSearchRecyclerView"))
    }
}
