/*
 * Drives the live chat screen end to end under Robolectric, against a local chat API server that
 * is started once per JVM, and checks three things after each step: what the server stored, what
 * the phone's chat database holds and what the views show. Each test opens the chat through
 * openChat, acts by typing, clicking or returning picker results, and then calls settle so the
 * main looper and the HTTP traffic go quiet before asserting. setUp resets the shared server and
 * the SDK's stored data, and tearDown destroys the last chat window. The remaining helpers walk
 * view trees for text, poll database rows until they are filled, and read texts out of the
 * server's JSON message layouts.
 */
package com.zoho.desk.asap.livechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.common.ZDPortalConfiguration;
import com.zoho.desk.asap.livechat.chatwindow.ZDChatActivity;
import com.zoho.desk.asap.livechat.chatwindow.ZDChatViewModel;
import com.zoho.desk.asap.livechat.database.ZDGCDatabase;
import com.zoho.desk.asap.livechat.network.ApiCallback;
import com.zoho.desk.asap.livechat.network.ApiClient;
import com.zoho.desk.asap.livechat.network.ApiException;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.filechooser.ZDFileChooserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Response;
import stubs.chat.ChatServer;

/**
 * J29: the live chat window against the chat API replacement (stubs.chat.ChatServer), through the
 * SDK's entry ZDPortalLiveChat (init, then show from an activity), with the real view model, API
 * client and local database. Labels asserted below are the pt_BR labels of
 * stubs/data/chat-data.json (they differ from the app's own zd_label_* strings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatTest {

    private static final long ORG_ID = 700100L;          // the portal of stubs/data/chat-data.json
    /**
     * Used in three places: initDesk, the query string built by post, and the gc_session lookup in
     * expiredSessionStartsANewOne.
     */
    private static final String APP_ID = "vagas-asap";
    /**
     * View ids looked up inside a single message row: the row's time label and its send-error
     * label.
     */
    private static final int ID_DATE = com.zoho.desk.conversation.R.id.date;
    private static final int ID_ERROR = com.zoho.desk.conversation.R.id.error_message;

    /** One server per JVM; the chat client reads its URL from zoho.chat.url on every call. */
    private static ChatServer server;

    private Application app;
    /** The chat window opened last: closed after each test, so that none acts on the next one's data. */
    private ActivityController<ZDChatActivity> opened;

    @Before
    public void setUp() throws Exception {
        // The server is created lazily in the first setUp of the JVM; port 0 lets it bind any free
        // port, and the URL property is set only then because that URL never changes afterwards.
        if (server == null) {
            server = ChatServer.start(0);
            System.setProperty("zoho.chat.url", server.baseUrl());
        }
        // Clears sessions and messages from earlier tests, so assertions such as
        // single(server.sessions()) see only this test's chat.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // What the app's HelpPage sets up, with the ids of the replacement's portal.
        ZohoDeskPortalSDK.getInstance(app).initDesk(ORG_ID, APP_ID, ZohoDeskPortalSDK.DataCenter.US);
        ZDPortalConfiguration.setLanguage("pt");
        ZDPortalConfiguration.setThemeResource(br.com.lanlelin.jaya.vagas.R.style.AppTheme);
        ZDPortalLiveChat.init(app);
        // A fresh install: the SDK's singletons outlive Robolectric's per-test reset.
        ZDUtil.clearData(null);
        // Lets work queued by the init and clear calls finish before a test opens the chat.
        settle();
    }

    @After
    public void tearDown() throws Exception {
        // The isDestroyed check matters because the first test destroys its own first window and
        // reopens; opened then points at the second window, which is still live.
        if (opened != null && !opened.get().isDestroyed()) opened.pause().stop().destroy();
        settle();
    }

    @Test
    public void chatStartsSendsStoresListsPagesUploadsAndRates() throws Exception {
        ActivityController<ZDChatActivity> chat = openChat();
        // single also asserts that opening the chat created exactly one session on the server.
        String session = single(server.sessions());
        JsonObject greeting = server.messages(session).get(0);
        assertEquals("WAITING", str(greeting, "status"));
        assertTrue(shown(chat).contains(str(greeting, "displayMessage")));
        // Every BUTTON element of the greeting's layout must appear on screen; the topic text is
        // the failure message.
        for (String topic : elementTexts(greeting, "BUTTON")) assertTrue(topic, shown(chat).contains(topic));

        // A typed question: stored by the API and on the phone, listed with its time, answered.
        String question = "Como faço para me candidatar a uma vaga?";
        send(chat, question);
        List<JsonObject> stored = server.messages(session);
        // The three messages are the greeting, the typed question and the bot's answer, in that
        // order; the greeting's status changes from WAITING to RESPONDED once it has been replied
        // to.
        assertEquals(3, stored.size());
        assertEquals("RESPONDED", str(stored.get(0), "status"));
        JsonObject mine = stored.get(1);
        assertEquals(question, str(mine, "displayMessage"));
        assertEquals("in", str(mine, "direction"));
        // Locally the question is the row with index 2, and its createdTime must equal the
        // server's value, not a time taken on the phone.
        assertEquals(List.of("SENT", str(mine, "createdTime")), local(session, 2, "status", "createdTime"));
        View row = rowShowing(chat, question);
        // The row's time is the server's createdTime in milliseconds, formatted with the "hh:mm a"
        // pattern.
        assertEquals(ZDDateUtil.convertMillisToString(str(mine, "createdTime"), "hh:mm a"), text(row, ID_DATE));
        assertEquals(View.GONE, row.findViewById(ID_ERROR).getVisibility());
        JsonObject answer = stored.get(2);
        // The answer's row is found through the first TEXT element of its layout.
        View answerRow = rowShowing(chat, elementTexts(answer, "TEXT").get(0));
        List<String> answerTexts = texts(answerRow);
        assertTrue(answerTexts.containsAll(elementTexts(answer, "URL")));          // the article link
        assertTrue(answerTexts.contains("Esta resposta ajudou você?"));

        // Rating the answer: kept by the API (meta) and on the phone.
        answerRow.findViewById(com.zoho.desk.conversation.R.id.up).performClick();
        settle();
        assertEquals("up", meta(server.messages(session).get(2), "rating"));
        // The rated message is local index 3, the answer; both isRated and rating read back as
        // "1".
        assertEquals(List.of("1", "1"), local(session, 3, "isRated", "rating"));
        assertTrue(shown(chat).contains("Obrigado pela sua avaliação!"));

        // A file: the bot asks for it, the picker's file is uploaded, submitted, listed, downloadable.
        send(chat, "Quero enviar meu currículo");
        // After this send, the newest server message is the bot's request for a file.
        JsonObject ask = last(server.messages(session));
        assertEquals("ATTACHMENT", str(ask, "type"));
        View askRow = rowShowing(chat, elementTexts(ask, "TEXT").get(0));
        askRow.findViewById(com.zoho.desk.conversation.R.id.add).performClick();
        // Clicking add starts an activity for result; Robolectric records that intent instead of
        // launching anything.
        ShadowActivity.IntentForResult picker = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        byte[] pdf = "%PDF-1.4\n% curriculo de teste\n".getBytes(StandardCharsets.US_ASCII);
        File cv = new File(app.getCacheDir(), "curriculo.pdf");
        Files.write(cv.toPath(), pdf);
        // Hands the picker's result back to the chat window as a file Uri for the PDF written to
        // the cache directory just above.
        shadowOf(chat.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        settle();
        // While the upload runs the value is its progress; once done, the attachment's id.
        String attachmentId = single(local(session, ask.get("index").getAsLong(), "value"));
        for (long end = System.currentTimeMillis() + 10_000; server.attachment(attachmentId) == null
                && System.currentTimeMillis() < end; attachmentId = single(local(session, ask.get("index").getAsLong(), "value"))) {
            settle();
        }
        // The request log is added to the failure message so a failed upload shows which calls
        // were made.
        assertArrayEquals(attachmentId + " " + server.requestLog(), pdf, server.attachment(attachmentId));
        assertEquals(List.of(attachmentId, "curriculo.pdf", String.valueOf(pdf.length)),
                local(session, ask.get("index").getAsLong(), "attachment_id", "attachment_name", "attachment_size"));
        // The row is looked up again because the list may have rebound its views since the upload.
        clickText(rowShowing(chat, elementTexts(ask, "TEXT").get(0)), elementTexts(ask, "SUBMIT").get(0));
        stored = server.messages(session);
        // The submitted file is the second-to-last message; the last one is the bot's receipt,
        // checked a few lines below.
        JsonObject file = stored.get(stored.size() - 2);
        assertEquals("ATTACHMENT", str(file, "type"));
        JsonObject attachment = file.getAsJsonObject("attachment");
        assertEquals(List.of(attachmentId, "curriculo.pdf", String.valueOf(pdf.length)),
                List.of(str(attachment, "id"), str(attachment, "name"), str(attachment, "size")));
        assertEquals(List.of("ATTACHMENT", "curriculo.pdf"), local(session, file.get("index").getAsLong(), "type", "attachment_name"));
        assertTrue(shown(chat).contains("curriculo.pdf"));
        assertTrue(shown(chat).contains(str(last(stored), "displayMessage")));     // the bot's receipt
        // The attachment's URL must return the same bytes through the client's own download call.
        assertArrayEquals(pdf, download(str(attachment, "url")));

        // Older messages: the visitor chats on elsewhere in this session (the web widget), and this
        // phone keeps the session but not its messages; reopened, the chat lists the latest page and
        // loads the older one when asked.
        for (int i = 0; i < 23; i++) {
            // Messages alternate between two texts and carry the loop number, so each one is
            // distinct.
            post("sendMessage", session, "message", i % 2 == 0 ? "Esqueci minha senha " + i : "Quero excluir minha conta " + i);
        }
        int total = server.messages(session).size();
        // More than 51 messages means the history cannot fit in one page of 50 plus the row for
        // loading older messages.
        assertTrue(total > 51);
        chat.pause().stop().destroy();
        // Deleting every local chat forces the reopened window to fetch its messages from the
        // server.
        ZDChatDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM chats");
        chat = openChat();
        assertEquals(1, server.sessions().size());                          // resumed, not restarted
        RecyclerView list = list(chat);
        // 50 messages plus one load-older row gives 51 items.
        assertEquals(50 + 1, list.getAdapter().getItemCount());             // the latest page + "older"
        // Only laid-out children can be found by findViewById, so the list is scrolled to its last
        // position first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.findViewById(com.zoho.desk.conversation.R.id.sync).performClick();      // "load older"
        settle();
        // The older page is requested with from=1 and limit=50.
        assertTrue(server.requestLog().contains("POST getMessages(from=1, limit=50) -> 200"));
        assertEquals(total, list.getAdapter().getItemCount());
        // After paging, the local database holds every server message of the session.
        assertEquals(String.valueOf(total), single(query("SELECT count(*) FROM chats WHERE sessionId=?", session)));
    }

    @Test
    public void aFileWhoseNameHasSpacesOpensInTheAppsForItsType() throws Exception {
        // The space in the file name is the case under test; the file lives in ZDAttachments under
        // the app's files directory.
        File saved = new File(app.getFilesDir(), "ZDAttachments/meu curriculo.pdf");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[] {1});
        ZDFileChooserUtil.openIntentChooser(app, saved);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the real intent in EXTRA_INTENT, and that inner intent must carry the
        // PDF MIME type despite the space.
        assertEquals("application/pdf", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void failedSendOffersResend() throws Exception {
        ActivityController<ZDChatActivity> chat = openChat();
        String session = single(server.sessions());
        // With the server marked unavailable the send fails, so only the greeting stays stored on
        // the server.
        server.setAvailable(false);
        send(chat, "Esqueci minha senha");
        assertEquals(1, server.messages(session).size());
        TextView error = rowShowing(chat, "Esqueci minha senha").findViewById(ID_ERROR);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Mensagem não enviada. Toque para reenviar.", error.getText().toString());
        assertEquals("ERROR", single(local(session, 2, "status")));
        Fragment window = chat.get().getSupportFragmentManager().findFragmentByTag("chat");
        // The failure reaches the view model's failedChat value, taken from the fragment tagged
        // "chat".
        Exception failure = new ViewModelProvider(window).get(ZDChatViewModel.class).failedChat.getValue().error;
        assertEquals("SERVICE_UNAVAILABLE", ((ApiException) failure).code);   // read from the reason phrase

        server.setAvailable(true);
        // Tapping the error label opens a dialog; ShadowDialog returns the most recently shown
        // one.
        error.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView resend = sheet.findViewById(com.zoho.desk.conversation.R.id.resend);
        assertEquals("Reenviar mensagem", resend.getText().toString());
        resend.performClick();
        settle();
        List<JsonObject> stored = server.messages(session);
        // After the resend succeeds, the server holds the greeting, the resent question and its
        // answer.
        assertEquals(3, stored.size());
        assertEquals("Esqueci minha senha", str(stored.get(1), "displayMessage"));
        View row = rowShowing(chat, "Esqueci minha senha");
        assertEquals(View.GONE, row.findViewById(ID_ERROR).getVisibility());
        assertEquals(ZDDateUtil.convertMillisToString(str(stored.get(1), "createdTime"), "hh:mm a"), text(row, ID_DATE));
        assertEquals("SENT", single(local(session, 2, "status")));
    }

    @Test
    public void expiredSessionStartsANewOne() throws Exception {
        ActivityController<ZDChatActivity> chat = openChat();
        String expired = single(server.sessions());
        // Expires every session on the server, so the next send to the current session is refused.
        server.expireSessions();
        send(chat, "Ainda estou aqui");
        // The refused call is logged with status 410 and a messageId formed as the session id
        // followed by "-1".
        assertTrue(server.requestLog().contains("POST sendMessage(messageId=" + expired + "-1) -> 410"));
        assertEquals("Sua conversa anterior expirou. Começamos uma nova.", ShadowToast.getTextOfLatestToast());
        List<String> sessions = server.sessions();
        assertEquals(2, sessions.size());
        String fresh = sessions.get(1);
        assertTrue(server.isExpired(expired));
        assertFalse(server.isExpired(fresh));
        // The gc_session row for this app id must now hold the new session's id.
        assertEquals(fresh, single(rows(ZDGCDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT sessionId FROM gc_session WHERE appId=?", new Object[]{APP_ID}))));
        // Messages of the expired session are removed locally, and the new session holds a single
        // local message.
        assertEquals("0", single(query("SELECT count(*) FROM chats WHERE sessionId=?", expired)));
        assertEquals("1", single(query("SELECT count(*) FROM chats WHERE sessionId=?", fresh)));
        assertTrue(shown(chat).contains(str(server.messages(fresh).get(0), "displayMessage")));
    }

    // ---- driving the chat ----

    /** ZDPortalLiveChat.show from an activity, then the chat screen it starts. */
    private ActivityController<ZDChatActivity> openChat() throws Exception {
        // A plain host activity, fully set up, is enough to call show.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZDPortalLiveChat.show(host);
        // Robolectric records the started intent instead of launching it, so the chat activity is
        // built from that same intent, extras included.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZDChatActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ZDChatActivity> chat = Robolectric.buildActivity(ZDChatActivity.class, started).setup();
        // Recorded so tearDown can close this window even when the test fails.
        opened = chat;
        settle();
        return chat;
    }

    private static void send(ActivityController<ZDChatActivity> chat, String text) throws Exception {
        EditText box = chat.get().findViewById(R.id.chat_box);
        box.setText(text);
        chat.get().findViewById(R.id.send).performClick();
        // Each send waits for the app and the server to settle before the caller reads any result.
        settle();
    }

    /** Runs the main looper until the app and the API have been quiet for a while. */
    private static void settle() throws InterruptedException {
        // quiet counts consecutive rounds in which the looper had no due work and the server
        // received no new request.
        int quiet = 0;
        int requests = server.requestLog().size();
        long end = System.currentTimeMillis() + 15_000;
        // 40 quiet rounds of at least 25 ms each means roughly one second of silence; the 15 s cap
        // returns without failing, and the caller's asserts then decide the outcome.
        while (quiet < 40 && System.currentTimeMillis() < end) {
            // Busy is sampled before idleFor runs, so a round that still had queued work does not
            // count as quiet.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Advances the main looper's clock by 16 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A real sleep so that background threads, such as network and database work, can make
            // progress.
            Thread.sleep(25);
            int now = server.requestLog().size();
            // For example, a new request arriving in round 30 resets quiet to 0, and 40 more quiet
            // rounds are then needed.
            quiet = busy || now != requests ? 0 : quiet + 1;
            requests = now;
        }
    }

    private static RecyclerView list(ActivityController<ZDChatActivity> chat) {
        // Returns the first RecyclerView found depth-first inside the chat area.
        return (RecyclerView) findType(chat.get().findViewById(com.zoho.desk.asap.livechat.R.id.chat_area), RecyclerView.class);
    }

    /** The list row (laid out) that shows this text. */
    private static View rowShowing(ActivityController<ZDChatActivity> chat, String text) {
        RecyclerView list = list(chat);
        // Only rows that are currently laid out are searched; a message scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists every text shown on screen.
        throw new AssertionError("No row shows \"" + text + "\" in " + shown(chat));
    }

    private static List<String> shown(ActivityController<ZDChatActivity> chat) {
        return texts(chat.get().findViewById(android.R.id.content));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Views that are GONE or INVISIBLE are skipped together with their whole subtree, and
        // TextViews with empty text add nothing; texts come out in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static String text(View row, int id) {
        // Assumes the id exists in the row and belongs to a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickText(View v, String text) throws InterruptedException {
        View target = findText(v, text);
        assertNotNull("No view shows " + text, target);
        target.performClick();
        settle();
    }

    private static View findText(View v, String text) {
        // Needs an exact match of the whole text and, unlike texts, does not skip hidden views.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findType(View v, Class<?> type) {
        // Pre-order search that includes the root itself and returns the first match.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the phone's database ----

    /** Columns of a stored chat (by session and index) as text. */
    /** A stored message's columns, once the app's background writes have filled them all (up to 5 s). */
    private List<String> local(String session, long index, String... columns) throws InterruptedException {
        // index is backquoted because it is an SQL keyword; the column names are pasted in as
        // given, while the session and index are bound as arguments.
        String sql = "SELECT " + String.join(", ", columns) + " FROM chats WHERE sessionId=? AND `index`=?";
        List<String> row = query(sql, session, String.valueOf(index));
        // Queries again while the row is missing or any column is null or empty, for up to 5 s;
        // after that it returns the last read, which may still be empty, and the caller's asserts
        // then fail.
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end
                && (row.isEmpty() || row.contains(null) || row.contains("")); row = query(sql, session, String.valueOf(index))) {
            // Advancing the looper lets main-thread steps of the app's writes run between reads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(25);
        }
        return row;
    }

    private List<String> query(String sql, String... args) {
        // Reads the chat database that the app itself uses, with all arguments bound as strings.
        return rows(ZDChatDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql, args));
    }

    /**
     * Flattens all rows into one list, one row after another, and closes the cursor even when
     * reading fails.
     */
    private static List<String> rows(Cursor c) {
        List<String> out = new ArrayList<>();
        try (Cursor cursor = c) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) out.add(cursor.getString(i));
            }
        }
        return out;
    }

    // ---- the chat API ----

    /** A call of the chat API's protocol, as another client of the same session would make it. */
    private static void post(String action, String session, String key, String value) throws Exception {
        // Only the last value is URL-encoded; the session id and the other parts are pasted in as
        // they are.
        String url = server.baseUrl() + "imapi/integrations/imtalk.do?appId=" + APP_ID + "&integOrgId=" + ORG_ID
                + "&integOrgType=ZOHO_DESK&action=" + action + "&sessionId=" + session
                + "&" + key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        // The response body is read fully before disconnecting, after the status has been checked
        // for 200.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    /** Downloads a URL with the chat client's own download call (as its file download service does). */
    private static byte[] download(String url) throws Exception {
        // The callback may run on another thread, hence the AtomicReference and the latch.
        AtomicReference<byte[]> body = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ApiClient.getFromUrl(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    body.set(response.body().bytes());
                } catch (Exception e) {
                    // A body that cannot be read leaves null, as onError does, so callers
                    // comparing bytes then fail.
                    body.set(null);
                }
                done.countDown();
            }

            @Override
            public void onError(Exception error) {
                done.countDown();
            }
        }, url, new HashMap<String, Object>());
        // Fails the test if neither callback arrives within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return body.get();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or a JSON null gives "", so str never returns null; an object or array
        // value throws instead.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String meta(JsonObject message, String name) {
        if (message.has("meta")) {
            // meta is an array of objects with name and value; the first one whose name matches
            // wins, and null means none matched or there is no meta.
            for (JsonElement e : message.getAsJsonArray("meta")) {
                if (name.equals(str(e.getAsJsonObject(), "name"))) return str(e.getAsJsonObject(), "value");
            }
        }
        return null;
    }

    /** The texts of a message's layout elements of one type, in order. */
    private static List<String> elementTexts(JsonObject message, String type) {
        List<String> out = new ArrayList<>();
        // Walks layout.rows[].elements[] and keeps content.text of each element whose type
        // matches; a message without a layout throws.
        for (JsonElement row : message.getAsJsonObject("layout").getAsJsonArray("rows")) {
            for (JsonElement e : row.getAsJsonObject().getAsJsonArray("elements")) {
                JsonObject element = e.getAsJsonObject();
                if (type.equals(str(element, "type"))) out.add(str(element.getAsJsonObject("content"), "text"));
            }
        }
        return out;
    }

    private static <T> T single(List<T> list) {
        // On failure the message shows the whole list, which helps when a session or row count is
        // wrong.
        assertEquals(String.valueOf(list), 1, list.size());
        return list.get(0);
    }

    private static <T> T last(List<T> list) {
        // An empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
