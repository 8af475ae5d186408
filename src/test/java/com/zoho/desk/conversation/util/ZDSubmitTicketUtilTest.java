/*
 * Tests that ZDSubmitTicketUtil.getDescription builds a ticket transcript from a list of chat
 * messages. The helper message builds each ZDMessage, with a created time and an optional HTML
 * layout element. The first test mixes message types and checks which ones appear, their order,
 * their HTML escaping and their link markup, and that the caller's list is left unchanged. The
 * second test checks the cut-off for long chats.
 */
package com.zoho.desk.conversation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The transcript a ticket gets from the chat (ZDSubmitTicketUtil.getDescription), made from the
 * window's messages (newest first): oldest first, escaped, without info and local follow-up rows,
 * and no longer than a ticket description may be, keeping the latest messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZDSubmitTicketUtilTest {

    private TimeZone deviceZone;

    @Before
    public void setUp() {
        // Saves the JVM-wide default zone for tearDown; the fixed zone turns message 1's 10:01 UTC
        // into 07:01 AM local.
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void transcriptListsTheConversationInOrderAndEscaped() {
        ZDMessage greeting = message(1, "out", "LAYOUT", "{\"text\":\"Olá! Como posso ajudar?\"}");
        // A name with angle brackets must appear escaped in the transcript.
        greeting.getChat().getActorInfo().setName("Zia <bot>");
        ZDMessage typed = message(2, "in", "TEXT", null);
        // For a TEXT message, the transcript is expected to use the message field of this JSON and
        // not the value passed to setMessage, which the test checks is absent.
        typed.getChat().setText("{\"message\":\"Minha <senha> & conta\"}");
        typed.getChat().setMessage("texto antigo");
        ZDMessage joined = message(3, "out", "INFO", "{\"text\":\"Agente entrou\"}");
        // A layout with a source must become an anchor whose href has & escaped as &amp;.
        ZDMessage article = message(4, "out", "LAYOUT", "{\"source\":\"https://ajuda.exemplo/artigo?a=1&b=2\",\"text\":\"Ver artigo\"}");
        ZDMessage file = message(5, "in", "ATTACHMENT", null);
        file.getChat().getAttachment().setName("curriculo.pdf");
        file.getChat().getAttachment().setUrl("https://files.exemplo/c?id=1&x=2");
        ZDMessage thanks = message(6, "out", "DEFAULT", "{\"text\":\"Obrigado pela avaliação\"}");
        // A LAYOUT message with no HTML layout element, whose plain message must not appear.
        ZDMessage plain = message(7, "out", "LAYOUT", null);
        plain.getChat().setMessage("Sem HTML");
        List<ZDMessage> window = new ArrayList<>(List.of(plain, thanks, file, article, joined, typed, greeting));

        String d = ZDSubmitTicketUtil.getDescription(window);

        // indexOf returns -1 when text is missing, so at[0] >= 0 together with the strict chain
        // proves all four are present and ordered oldest first.
        int[] at = {d.indexOf("Olá! Como posso ajudar?"), d.indexOf("Minha &lt;senha&gt; &amp; conta"),
                d.indexOf("<a href=\"https://ajuda.exemplo/artigo?a=1&amp;b=2\">Ver artigo</a>"),
                d.indexOf("<a href=\"https://files.exemplo/c?id=1&amp;x=2\">curriculo.pdf</a>")};
        assertTrue(d, at[0] >= 0 && at[0] < at[1] && at[1] < at[2] && at[2] < at[3]);
        assertTrue(d.contains("Zia &lt;bot&gt;"));
        assertTrue(d.contains("01 May 2024 07:01 AM"));                        // 10:01 UTC, device time
        for (String left : new String[]{"Agente entrou", "Obrigado pela avaliação", "texto antigo", "Sem HTML"}) {
            assertFalse(left, d.contains(left));
        }
        // List.equals compares by position, so this checks that getDescription neither reordered
        // nor removed the caller's items.
        assertEquals(List.of(plain, thanks, file, article, joined, typed, greeting), window);   // the window's list as it was
    }

    @Test
    public void longChatsKeepTheLatestMessagesWithinTheLimit() {
        List<ZDMessage> window = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            ZDMessage m = message(i, "in", "TEXT", null);
            // Each body is 7 + 20 × 26 = 527 characters, about 63,000 for 120 messages before the
            // names and times each message adds.
            m.getChat().setMessage(String.format("#%04d# ", i) + "Quero saber sobre a vaga. ".repeat(20));
            // Inserting at index 0 keeps the list newest first, the same order as the window.
            window.add(0, m);
        }
        String d = ZDSubmitTicketUtil.getDescription(window);
        assertTrue(String.valueOf(d.length()), d.length() <= 65535 && d.length() > 60000);
        // The newest message is kept, and the order within the kept part is still oldest first.
        assertTrue(d.contains("#0119#") && d.indexOf("#0118#") < d.indexOf("#0119#"));
        assertFalse(d.contains("#0000#"));
    }

    /** A message at this index; layoutContent (may be null) is its HTML layout element. */
    private static ZDMessage message(long index, String direction, String type, String layoutContent) {
        ZDChat chat = new ZDChat();
        chat.setIndex(index);
        chat.setSessionId("s1");
        chat.setMessageId("m" + index);
        chat.setDirection(direction);
        chat.setType(type);
        // The minute is index % 60, so index 119 gets 10:59; it only needs to be readable as a
        // time.
        chat.setCreatedTime(String.format("2024-05-01T10:%02d:00.000Z", index % 60));
        chat.getActorInfo().setId(direction.equals("in") ? "visitante" : "zia");
        ArrayList<ZDLayoutDetail> layouts = new ArrayList<>();
        if (layoutContent != null) {
            ZDLayoutDetail html = new ZDLayoutDetail();
            html.setMessageId(chat.getMessageId());
            html.setId("html");
            html.setType("HTML");
            html.setContent(layoutContent);
            layouts.add(html);
        }
        return new ZDMessage(chat, layouts);
    }
}
