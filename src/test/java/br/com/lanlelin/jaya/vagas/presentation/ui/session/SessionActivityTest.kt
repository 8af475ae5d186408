/*
 * Drives the logged-in session screen: the bottom bar and back navigation, a push broadcast's
 * badge, notification extras, incoming links, and the expired-session alert. Each test logs in
 * through AppHost against ApiServer and inspects SessionActivity's menu fragment through the menu
 * property. tearDown closes the host and resets the server.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.aurelhubert.ahbottomnavigation.R as BarR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SessionActivityTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /**
     * Casts the front activity, so it throws if anything other than SessionActivity is in front or
     * its menu fragment is null.
     */
    private val menu get() = (host.front as SessionActivity).menuFragment!!

    @Test
    fun tabsFollowTheBarAndBackWalksThemBackThenLeaves() {
        host.logIn("teste@example.com", "senha123")
        // This phone has no Google Play services: the session start shows Google's dialog saying so.
        host.find("OK")?.let { host.tap("OK") }
        // The selected tab's icon, in the accent colour, shows on the bar's colour or, where the bar is clear, what lies behind it.
        fun selectedIconShows() = assertNotEquals(Color.parseColor(app.getString(R.string.bottom_navigation_accent_color)),
            generateSequence<View>(menu.binding.bottomNavigationView) { it.parent as? View }
                .firstNotNullOf { (it.background as? ColorDrawable)?.color?.takeIf { c -> Color.alpha(c) == 255 } })
        selectedIconShows()
        host.tapTab("Busca").tapTab("Vagas salvas")
        // The tabs visited go 0, 2, 3; the two backs below retrace them to 2 and then 0, and a
        // third back finishes the activity.
        assertEquals(3, menu.binding.bottomViewPager.currentItem)
        selectedIconShows()
        host.back()
        assertEquals(2, menu.getCurrentItem())
        host.back()
        assertEquals(0, menu.getCurrentItem())
        // Kept before the last back, since once the session finishes front no longer returns it.
        val session = host.front!!
        host.back()
        assertTrue(session.isFinishing || session.isDestroyed)
    }

    @Test
    fun pushBadgeNotificationAndLinkOpenTheirTabs() {
        host.logIn("teste@example.com", "senha123")
        // A broadcast with action "onMessageReceived" and notificationType "6", limited to the
        // app's own package; the badge on tab 1 must then show.
        app.sendBroadcast(Intent("onMessageReceived").setPackage(app.packageName).putExtra("notificationType", "6"))
        host.pump(300)
        val badge = menu.binding.bottomNavigationView.getViewAtPosition(1)!!.findViewById<TextView>(BarR.id.bottom_navigation_notification)!!
        // The badge text is a single space: a mark with no count.
        assertEquals(" ", badge.text.toString())

        // With CLEAR_TOP plus SINGLE_TOP, AppHost hands the intent to the existing SessionActivity
        // through onNewIntent instead of stacking a new one.
        val toSession = Intent(app, SessionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        host.open(Intent(toSession).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://jobboard.example/vagas/v1001/desenvolvedor-android")))
        // On failure, the message lists the texts on screen.
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.texts().containsAll(listOf("1 vaga disponível", "Acme Tecnologia")) })
        assertEquals(2, menu.getCurrentItem())
        // A job title starting with "v" is not taken for the code.
        host.open(Intent(toSession).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.jobsite.example/vagas/v1001/vendedor-interno")))
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.texts().containsAll(listOf("1001", "1 vaga disponível", "Acme Tecnologia")) })
        // An extra with notificationType "3" and no link must switch to tab 3.
        host.open(Intent(toSession).putExtra("notificationType", "3")).pump(500)
        assertEquals(3, menu.getCurrentItem())
    }

    @Test
    fun aLinkIsHandledOnceAndBackFromItsPageReturnsToTheSession() {
        host.logIn("teste@example.com", "senha123")
        // Unlike the copies above, setAction and setData change toSession itself.
        val toSession = Intent(app, SessionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        host.open(toSession.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.jobsite.example/ajuda-candidatos")))
        assertTrue(host.pumpUntil(5000) { host.front is LinksActivity })
        host.back().pump(500)
        assertTrue(host.front?.javaClass?.simpleName, host.front is SessionActivity)
    }

    @Test
    fun anExpiredSessionShowsTheAlertWhoseButtonLogsOut() {
        host.logIn("teste@example.com", "senha123")
        // The server now refuses every token it issued, so the app's next request is rejected.
        ApiServer.expireAllTokens()
        host.swipe("cardsViewPager").tap("Ver histórico completo")
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.texts().containsAll(listOf("Sessão expirada", "ENTRAR")) })
        host.tap("ENTRAR")
        // Logging out must already have happened when the button is tapped, before the login
        // screen comes to the front.
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())
        assertTrue(host.pumpUntil(10000) { host.front is LoginActivity })
    }
}
