/*
 * Tests for applying to a job and for the Compose result screen that follows: a sent application,
 * a logged-out application that waits for the login, and refusals with their next steps. search
 * runs a search from the session's tab bar. apply opens a card and waits for an enabled apply
 * button. Its meanwhile hook can change the stub server between the details loading and the tap.
 * result waits for JobApplicationResultsActivity and reads its Compose texts.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CompoundButton
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.api.ApiServer

// A phone of today's size, for the result lists to show a few cards.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(AppTestRunner::class)
class JobApplicationResultsActivityTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        api.reset()
    }

    private fun search(role: String) {
        host.tapTab("Busca").type("roleEditText", role).tap("searchButton")
        check(host.pumpUntil(5000) { host.find("searchResultsJobsCount") != null })
    }

    /** Opens the job whose card shows this text and, once it is shown, taps "Candidatar-se". */
    private fun apply(card: String, meanwhile: () -> Unit = {}) {
        host.tap(card)
        // The lazy message adds the screen texts and the last six request-log lines, so a timeout
        // shows where the flow stopped.
        check(host.pumpUntil(5000) { host.find("detailsJobApplicationButton")?.isEnabled == true }) { host.texts().toString() + api.requestLog().takeLast(6) }
        // meanwhile runs after the details loaded, so a server change here affects only the
        // application request.
        meanwhile()
        host.tap("detailsJobApplicationButton")
    }

    private fun result(): List<String> {
        check(host.pumpUntil(5000) { host.front is JobApplicationResultsActivity })
        // The result screen is built with Compose, so its texts come from composeTexts rather than
        // texts.
        return host.composeTexts()
    }

    @Test
    fun anApplicationIsSentAndItsJobMarkedApplied() {
        host.logIn("teste@example.com", "senha123")
        search("Desenvolvedor Android")
        apply("Acme Tecnologia")
        assertTrue("Candidatura enviada!" in result())
        assertTrue(api.requestLog().contains("POST /v3/pt-BR/api_mobile_v3/candidaturas -> 201"))
        host.tapCompose("Voltar para as vagas")
        // Back on the details, the job is marked applied and the apply button is gone.
        assertTrue(host.pumpUntil(3000) { host.find("Você já se candidatou") != null && host.find("detailsJobApplicationButton") == null })
    }

    @Test
    fun loggedOutTheJobWaitsForTheLoginAndApplyingTwiceSaysSo() {
        host.launch()
        check(host.pumpUntil(10000) { host.find("search_off_button") != null })
        host.tap("search_off_button").pump(1000)
        search("Desenvolvedor Android")
        // The account logging in has applied to this one already.
        apply("Júnior/Trainee - 3 vagas")
        // Logged out, applying stops at the "Quase lá!" prompt instead of sending.
        assertTrue(host.find("Quase lá!") != null)
        host.tap("ENTRAR").type("userEditText", "teste@example.com").type("passwordEditText", "senha123")
        host.pumpUntil(5000) { host.find("loginButton")?.isEnabled == true }
        host.tap("loginButton")
        // Once logged in, the waiting application goes on, and the server reports that account
        // "teste" had applied already.
        assertTrue("Você já se candidatou a essa vaga utilizando o usuário 'teste'" in result())
    }

    @Test
    fun refusedApplicationsTellWhyAndOfferTheWayOn() {
        host.logIn("teste@example.com", "senha123")
        // This emulated phone has no Play services: the session's prompt about them is closed.
        host.find("OK")?.let { host.tap("OK") }
        search("Designer")
        apply("Estúdio Pixel")
        assertTrue("Esta vaga só recebe candidaturas pelo site." in result())
        host.tapCompose("Enviar por e-mail")
        val email = host.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The email goes out inside a chooser. The wrapped intent is ACTION_SENDTO, and its text
        // holds the job code.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("(v1019)"))
        host.back().back().back()

        search("Recepcionista")
        // Job 1023 expires after its details load, so only the application meets the expired
        // state.
        apply("Operacional - 2 vagas") { ApiServer.setJobSituation(1023, "expirada") }
        assertTrue("Esta vaga não está mais recebendo candidaturas." in result())
        host.back()
        // Back on the details nothing covers them: the loading layer is gone, and a finger on the
        // results' strip below them lands on the details, not on its switch.
        assertNull(host.find("searchDetailsProgressView"))
        val switch = host.find("notificationsSwitch") as CompoundButton
        // getLocationInWindow fills the switch's window coordinates, and the touch is aimed at its
        // centre.
        val at = IntArray(2).also { switch.getLocationInWindow(it) }
        val checked = switch.isChecked
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Each event is dispatched to the decor view, so whatever lies on top at that point
            // receives the down and up, 50 ms apart.
            val e = MotionEvent.obtain(time, time + 50, action, at[0] + switch.width / 2f, at[1] + switch.height / 2f, 0)
            host.front!!.window.decorView.dispatchTouchEvent(e)
            e.recycle()
        }
        // After a 300 ms pump, an unchanged switch shows that the touch landed on the details.
        assertEquals(checked, host.pump(300).let { switch.isChecked })
        host.back()

        apply("Recepcionista PcD")
        val incompatible = result()
        assertTrue("Perfil incompatível" in incompatible && "Vaga exclusiva para pessoas com deficiência." in incompatible)
        host.tapCompose("Atualizar currículo")
        // "Atualizar currículo" on the incompatible result opens the CV page in LinksActivity.
        assertEquals(LinksActivity::class.java, host.front?.javaClass)
    }
}
