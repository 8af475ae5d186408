package br.com.lanlelin.jaya.vagas.presentation.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /** Delivers a push as Firebase does: a new service instance gets onMessageReceived. */
    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
        host.pump(300)
    }

    /** channel | title | text | the kind the tap hands to SessionActivity */
    private fun shown(n: Notification): String {
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(SessionActivity::class.java.name, tap.component?.className)
        return listOf(n.channelId, n.extras.getCharSequence(Notification.EXTRA_TITLE),
            n.extras.getCharSequence(Notification.EXTRA_TEXT), tap.getStringExtra("notificationType")).joinToString(" | ")
    }

    @Test
    fun pushesInTheBackgroundPostTheirNotificationsAndATapOpensTheirScreen() {
        host.logIn("teste@example.com", "senha123").home()
        push("type" to "1", "title" to "Novidades", "message" to "Veja as vagas de hoje")
        push("type" to "2", "message" to "Seu currículo foi visto", "candidatura_id" to "5001")
        push("type" to "3", "message" to "Novas vagas na sua pesquisa", "fonte" to "23", "array" to """[{"id":7001,"quantidade":3}]""")
        push("type" to "6", "title" to "Acme", "message" to "Olá", "thread-id" to "Acme Tecnologia", "chat_path" to "/conversa/1")
        push("type" to "6", "title" to "Acme", "message" to "Tudo bem?", "thread-id" to "Acme Tecnologia", "chat_path" to "/conversa/1")
        push("_sid" to "SFMC", "title" to "Vaga para você", "alert" to "Desenvolvedor Android no Banco Horizonte",
            "category" to "sfmc_job_opportunity", "_od" to "https://www.jobsite.example/vagas/v1003/desenvolvedor-android")

        val appName = app.getString(R.string.app_name)
        assertEquals("notification_vagas | Novidades | Veja as vagas de hoje | 1", shown(posted.getNotification(1)))
        assertEquals("notification_vagas | $appName | Seu currículo foi visto | 2", shown(posted.getNotification(2)))
        assertEquals("notification_vagas | $appName | Novas vagas na sua pesquisa | 3", shown(posted.getNotification(3)))
        assertTrue(SavedSearchNotificationsHelper.hasNewJobs(app))
        // The two chat messages of one company stack in one conversation.
        val chat = posted.getNotification("Acme Tecnologia".hashCode())
        assertEquals("chat_channel_id", chat.channelId)
        assertEquals(listOf("Olá", "Tudo bem?"), NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(chat)!!.messages.map { it.text })
        assertEquals("/conversa/1", shadowOf(chat.contentIntent).savedIntent.getStringExtra("notification_vagas_chat"))
        val marketing = posted.allNotifications.single { it.channelId == "sfmcChannel" }
        assertEquals("sfmcChannel | Vaga para você | Desenvolvedor Android no Banco Horizonte | sfmc_job_opportunity", shown(marketing))
        assertEquals(5, posted.size())

        // The CV-viewed notification opens that application's status.
        host.tapNotification(posted.getNotification(2)).pump(1500)
        assertTrue(host.texts().toString(), host.texts().contains("Status da candidatura"))
        // The Marketing Cloud job notification opens the search tab on the job code of its link.
        host.home().tapNotification(marketing).pump(1500)
        assertTrue(host.texts().toString(), host.texts().contains("1003"))
        assertTrue(host.texts().toString(), host.pumpUntil(5000) { host.texts().contains("1 vaga disponível") })
    }

    @Test
    fun pushesInTheForegroundSetTheBadgesAndTheBlockingOnesForceTheAlerts() {
        host.logIn("teste@example.com", "senha123")
        push("type" to "3", "message" to "Novas vagas na sua pesquisa", "array" to """[{"id":7001,"quantidade":3}]""")
        push("type" to "6", "title" to "Acme", "message" to "Olá", "thread-id" to "Acme Tecnologia")
        // No notification while the app is in front: the saved-search and chat tabs get their badges.
        assertEquals(0, posted.size())
        assertEquals(listOf("", " ", "", " ", ""), badges())

        push("type" to "4", "title" to "Senha alterada", "message" to "Sua senha foi alterada")
        assertTrue(host.texts().contains(app.getString(R.string.alert_session_expired_title)))
        assertTrue(PasswordChangedNotificationHelper.Persistence.hasNotification(app))

        // An account deletion arriving in the background waits for the app's return.
        host.home()
        push("type" to "5", "title" to "Conta excluída", "message" to "Sua conta foi excluída")
        assertTrue(AccountDeletedNotificationHelper.Persistence.hasNotification(app))
        host.tapNotification(posted.getNotification(5)).pump(1000)
        assertTrue(host.texts().contains(app.getString(R.string.alert_account_deleted_title)))
        // Understood: the session ends and the tutorial opens.
        host.tap(app.getString(R.string.alert_button_understood)).pump(1000)
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
    }

    @Test
    fun pushesAreDroppedLoggedOutOrWithoutAKnownTypeAndMessage() {
        host.launch().pump(2000)
        push("type" to "1", "title" to "Novidades", "message" to "Veja as vagas de hoje")
        push("_sid" to "SFMC", "title" to "Dica", "alert" to "Leia a dica do dia", "category" to "sfmc_daily_tip")
        host.logIn("teste@example.com", "senha123").home()
        push("type" to "99", "message" to "Tipo desconhecido")
        push("type" to "1", "title" to "Sem mensagem")
        push("title" to "Sem tipo", "message" to "Uma mensagem sem tipo")
        assertEquals(0, posted.size())
    }

    /** The badge of each bottom tab, in tab order: " " for a badge, "" for none. */
    private fun badges(): List<String> {
        val out = ArrayList<String>()
        val badge = app.resources.getIdentifier("bottom_navigation_notification", "id", app.packageName)
        fun walk(v: View) {
            if (v.id == badge) out.add((v as TextView).text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(host.find("bottomNavigationView")!!)
        return out
    }
}
