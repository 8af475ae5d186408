/*
 * Tests the chat tab's WebView. It must load the chat URL with a "Token token=..." Authorization
 * header and keep chat links inside with that header. Other links go to the browser, a cancelled
 * file pick still answers the page with null, and the session-clearing link raises the
 * session-expired alert. The second test reaches the same tab from an app link and from a chat
 * push notification. chatPage is read anew at each use.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.services.MyFirebaseMessagingService
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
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
class ChatFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /** The chat page of the session's current menu (each push or link the session gets puts a new menu in place). */
    private fun chatPage() = (host.front as SessionActivity).menuFragment!!.requireView().findViewById<WebView>(R.id.chatWebView)

    private fun assertChatLoaded(url: String) {
        // The Robolectric shadow records the last URL and extra headers given to loadUrl.
        val page = shadowOf(chatPage())
        assertEquals(url, page.lastLoadedUrl)
        // !! fails the test when the load came without an Authorization header.
        val session = page.lastAdditionalHttpHeaders["Authorization"]!!
        // matches needs the whole header to fit: "Token token=" followed only by word characters.
        assertTrue(session, session.matches(Regex("Token token=\\w+")))
    }

    @Test
    fun chatTabShowsTheChatPageWithTheSession() {
        host.logIn("teste@example.com", "senha123").tapTab("Chat")
        assertChatLoaded("https://jobsite.example/integracoes/chat")
        val web = chatPage()
        // The WebViewClient the app set on the chat page.
        val client = shadowOf(web).webViewClient

        // A chat link stays in the chat with the session; any other link goes to the browser.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.jobsite.example/integracoes/chat/conversa/7"))
        assertChatLoaded("https://www.jobsite.example/integracoes/chat/conversa/7")
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/vaga"))
        // pump(300) gives the browser intent time to go out before outside is read.
        assertEquals("https://elsewhere.example/vaga", host.pump(300).outside.last().dataString)

        // The page asks for a file: the picker opens, and a cancelled pick still answers the page (with no file).
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // Records each value the app hands back to the page's file callback.
        val answers = mutableListOf<Array<Uri>?>()
        // true means the app took the request and owes the callback an answer.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback<Array<Uri>> { answers.add(it) }, params))
        val picker = host.pump(300).outside.last()
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The pick is cancelled with no data intent.
        host.returnResult(picker, Activity.RESULT_CANCELED, null)
        // Exactly one answer, and it is null.
        assertEquals(listOf<Array<Uri>?>(null), answers)

        // A link that ends the web session brings up the session-expired alert.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.jobsite.example/limpar-sessao?return_to=/chat"))
        assertTrue(host.pump(500).texts().contains("Sessão expirada"))
    }

    @Test
    fun chatLinkAndChatPushOpenTheChatTab() {
        host.logIn("teste@example.com", "senha123").home()
        // The pump gives the link time to be routed to the session screen.
        host.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jobsite.example/chat"))).pump(1500)
        assertEquals(MenuViewPagerItems.CHAT_TAB.index, (host.front as SessionActivity).menuFragment!!.getCurrentItem())
        assertChatLoaded("https://jobsite.example/integracoes/chat")

        // Leaving for the home tab and the launcher makes the push bring the chat tab back.
        host.tapTab("Início").home()
        val push = Bundle().apply {
            putString("type", "6"); putString("title", "Acme"); putString("message", "Olá")
            putString("thread-id", "Acme Tecnologia"); putString("chat_path", "/conversa/1")
        }
        // A type "6" push with a chat_path is built into a RemoteMessage from the bundle and
        // handed straight to the messaging service.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The notification is looked up by the hashCode of its thread-id, "Acme Tecnologia".
        host.pump(300).tapNotification(posted.getNotification("Acme Tecnologia".hashCode())).pump(1500)
        assertEquals(MenuViewPagerItems.CHAT_TAB.index, (host.front as SessionActivity).menuFragment!!.getCurrentItem())
        // The push's chat_path is appended to the chat URL.
        assertChatLoaded("https://jobsite.example/integracoes/chat/conversa/1")
    }
}
