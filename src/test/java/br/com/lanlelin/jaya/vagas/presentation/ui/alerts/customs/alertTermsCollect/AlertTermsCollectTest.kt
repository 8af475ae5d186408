/*
 * Tests the blocking terms dialog for the account with pending terms. Its message link opens the
 * terms page in LinksActivity, and the dialog survives a rotation. Accepting with the box ticked
 * sends a PATCH for user 104 and stores the acceptance time; refusing logs out and restarts at the
 * off-session home. The default TimeZone is captured when the test class is built and restored in
 * tearDown, because the accepting test changes it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stubs.api.ApiServer
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

@RunWith(AppTestRunner::class)
class AlertTermsCollectTest {
    private val host = AppHost()
    /**
     * Captured before any test changes the default zone, for tearDown to put back.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        host.close()
        ApiServer.current().reset()
    }

    /** The account has new terms to accept: after the user data comes, the blocking dialog shows. */
    private fun logInWithTermsPending() {
        host.logIn("termos@example.com", "senha123")
        // The first argument is the failure message: every text on screen.
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.texts().containsAll(listOf("Termos de uso atualizados", "ACEITAR", "RECUSAR")) })
    }

    @Test
    fun acceptingTheNewTermsSendsTheAcceptance() {
        logInWithTermsPending()
        assertTrue(host.texts().contains("Li e aceito os novos termos de uso"))
        // The message's link opens the terms page.
        val message = host.find("alertDescription") as TextView
        val text = message.text as Spanned
        // single: the message must carry exactly one clickable span, whose covered text is checked
        // next.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("novos termos", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        link.onClick(message)
        assertTrue(host.pumpUntil(5000) { host.front is LinksActivity })
        // The "linksViewType" extra tells LinksActivity which page to show.
        assertEquals(WebTypeViews.TERMS, host.front!!.intent.getSerializableExtra("linksViewType"))
        host.back()
        // The screen turns: the dialog is still there and still works.
        host.rotate()
        assertTrue(host.texts().contains("Li e aceito os novos termos de uso"))
        // Accepted at three in the afternoon, it is stored at 15h.
        val offset = ((15 - ZonedDateTime.now(ZoneOffset.UTC).hour) + 24) % 24
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(if (offset > 12) offset - 24 else offset)))
        // The checkbox is ticked before ACEITAR is tapped.
        host.tick("termsLayout", "termsCheckbox").tap("ACEITAR")
        assertTrue(host.pumpUntil(10000) { "PATCH /v3/pt-BR/api_mobile_v3/usuarios/104 -> 200" in ApiServer.current().requestLog() })
        val accepted = GlobalContext.get().get<Persistence>().retrieve("termAccept", TermAccept::class.java)!!.firstTermAcceptedDate!!
        // Characters 11 and 12 of the stored date are parsed as the hour. ">= 15" also allows the
        // clock passing into the next hour during the test.
        assertTrue(accepted, accepted.substring(11, 13).toInt() >= 15)
        assertFalse(host.texts().contains("Termos de uso atualizados"))
        assertTrue(GlobalContext.get().get<SessionManager>().isLogged())
    }

    @Test
    fun refusingTheNewTermsLogsOut() {
        logInWithTermsPending()
        host.tap("RECUSAR")
        // Checked right after the tap, with no pumping.
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())
        // The app starts again without a session and opens the off-session home.
        assertTrue(host.texts().toString(), host.pumpUntil(20000) { host.front is SessionActivity && "Busque por cargo ou palavra-chave" in host.texts() })
    }
}
