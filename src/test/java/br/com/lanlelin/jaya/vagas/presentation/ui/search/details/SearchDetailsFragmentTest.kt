/*
 * Tests for job details opened from logged-out search results: the job's content and layout,
 * sharing, opening a similar job and coming back, a job closed after the list loaded, and a plain
 * check of JobDetails.localFormatted. searchLoggedOut leaves the test on a results list. api is
 * captured once, so the same stub server that tearDown resets is also read in the tests.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SearchDetailsFragmentTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        api.reset()
    }

    private fun searchLoggedOut(role: String) {
        host.launch()
        // check throws IllegalStateException rather than an assertion error, which marks a failed
        // setup step.
        check(host.pumpUntil(10000) { host.find("search_off_button") != null })
        host.tap("search_off_button").pump(1000).tapTab("Busca")
        host.type("roleEditText", role).tap("searchButton")
        check(host.pumpUntil(5000) { host.find("searchResultsJobsCount") != null })
    }

    @Test
    fun aCardOpensTheJobWithBenefitsSimilarJobsAndSharing() {
        searchLoggedOut("Desenvolvedor Android")
        host.tap("Acme Tecnologia")
        assertTrue(host.pumpUntil(5000) { host.find("Desenvolvimento de apps Android em Kotlin.") != null })
        assertTrue(host.find("v1001") != null && host.find("PLR") != null && host.find("Vagas similares") != null)
        // The title starts after the company picture; the toolbar draws no app name.
        assertTrue(host.find("detailsRoleName")!!.left >= host.find("detailsHeaderCompanyPicture")!!.right)
        assertTrue((host.find("detailsToolbar") as Toolbar).title.isNullOrEmpty())

        host.tap("detailsToolbarShare")
        // host.outside holds the intents the app sent out. The last one is the share chooser, and
        // its EXTRA_INTENT carries the intent with the shared text.
        val shared = host.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Desenvolvedor Android / São Paulo / SP (v1001)"))

        // A similar job opens its own details over these.
        host.tap("Júnior/Trainee - 3 vagas")
        assertTrue(host.pumpUntil(5000) { host.find("v1003") != null })
        // Back on the first job, its details are whole again.
        host.back()
        assertTrue(host.pumpUntil(5000) { host.find("v1001") != null })
        // After going back, the first job's salary and benefits show again, and the expiry notice
        // stays absent.
        assertTrue(host.find("R$ 9.500,00") != null && host.find("PLR") != null && host.find("Anúncio expira hoje") == null)
    }

    @Test
    fun aJobClosedMeanwhileLeavesItsDetails() {
        searchLoggedOut("Desenvolvedor Android")
        // The job is suspended after the list loaded, so its card still shows but its detail
        // request fails.
        ApiServer.setJobSituation(1001, "suspensa")
        host.tap("Acme Tecnologia").pump(1500)
        assertTrue(api.requestLog().contains("GET /v2/pt-BR/api_mobile_v2/vagas/1001 -> 404"))
        assertNull(host.find("detailsJobApplicationButton"))
        // The details close without an apply button, and the results header is in view again.
        assertTrue(host.find("6 vagas disponíveis") != null)
    }

    @Test
    fun aJobWithNoPlaceSaysSo() {
        // With no place and no place description, the fallback text is used.
        val details = JobDetails().apply { local = null; localDescription = null }
        assertEquals("Local não informado", details.localFormatted)
    }
}
