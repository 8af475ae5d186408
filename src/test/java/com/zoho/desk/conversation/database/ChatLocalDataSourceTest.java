/*
 * Every test gets a fresh in-memory database and a store over its DAO, seeds rows through
 * insertMessage or insertChats, then reads them back with getMessages(...).blockingFirst(), which
 * waits for the first list the store emits. The helpers at the bottom turn each result into plain
 * lists: indexes keep the listed order so that order can be asserted, while layouts and values are
 * sorted so only their contents matter. Rows are told apart purely by session, index, message id
 * and app id.
 */
package com.zoho.desk.conversation.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's local store as the chat window uses it (ZDChatLocalDataSource over ChatDaoImpl), on
 * Room with Robolectric's SQLite: rows are keyed by session and index, listed newest first with
 * their own layout elements, and changed or removed only where their key says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLocalDataSourceTest {

    /**
     * Every row built by chat() carries this app id, and every read asks for it, so rows given
     * another id through withApp are expected to be left out.
     */
    private static final String APP = "vagas-asap";

    private ZDChatDatabase db;
    private ZDChatLocalDataSource store;

    @Before
    public void setUp() {
        // A new in-memory database per test keeps rows from leaking between tests; main-thread
        // queries are allowed because the test thread calls the store and blocks on its results
        // directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ZDChatDatabase.class)
                .allowMainThreadQueries().build();
        store = new ZDChatLocalDataSource(db.chatDao());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void sessionListsNewestFirstWithItsOwnLayouts() {
        // Expected s1 order is 3, 2, 1, then 0 from the later insert; m4 is newer than all of them
        // but belongs to another app, and s2's row 9 belongs to another session, so neither may
        // appear.
        store.insertMessage(list(
                chat("s1", 1, "m1", "2024-05-01T10:00:00.000Z", "TEXT"),
                chat("s1", 2, "m2", "2024-05-01T10:00:05.000Z", "TEXT"),
                chat("s1", 3, "m3", "2024-05-01T10:00:05.000Z", "TEXT"),       // same time: higher index first
                chat("s2", 9, "m9", "2024-05-02T08:00:00.000Z", "TEXT"),       // another session
                withApp(chat("s1", 4, "m4", "2024-05-03T08:00:00.000Z", "TEXT"), "outro-app")),
                List.of(layout("m1", "L1", "{\"text\":\"Oi\"}"), layout("m1", "L2", "{}"), layout("m3", "L1", "{\"text\":\"Tchau\"}")));
        // An older page fetched later still lists after the newer messages.
        store.insertChats(list(chat("s1", 0, "m0", "2024-04-30T23:59:59.999Z", "TEXT")));

        List<ZDMessage> listed = store.getMessages("s1", APP).blockingFirst();
        assertEquals(List.of(3L, 2L, 1L, 0L), indexes(listed));
        // Position 0 is index 3 (m3), which must carry only m3's layout even though m1 also has an
        // L1.
        assertEquals(List.of("L1:{\"text\":\"Tchau\"}"), layouts(listed.get(0)));
        // Position 2 is index 1 (m1), holding both of m1's layouts.
        assertEquals(List.of("L1:{\"text\":\"Oi\"}", "L2:{}"), layouts(listed.get(2)));
        // The latest row is expected to be index 3, not m4, which is newer but tagged with the
        // other app id.
        assertEquals(List.of(3L), indexes(store.getLastChats("s1", APP).blockingFirst()));
    }

    @Test
    public void changesAndDeletesReachOnlyTheKeyedRows() {
        // Index 2 in s1 has no message id and type ANIMATION and stands for the typing row; s2
        // reuses indexes 1 and 2 so any change keyed on index alone would show up there.
        store.insertMessage(list(
                chat("s1", 1, "m1", "2024-05-01T10:00:00.000Z", "TEXT"),
                chat("s1", 2, "", "2024-05-01T10:00:01.000Z", "ANIMATION"),
                chat("s1", 3, "m3", "2024-05-01T10:00:02.000Z", "TEXT"),
                chat("s2", 1, "m21", "2024-05-01T10:00:00.000Z", "TEXT"),
                chat("s2", 2, "m22", "2024-05-01T10:00:01.000Z", "TEXT")),
                List.of(layout("m1", "L1", "{}"), layout("m1", "L2", "{}"), layout("m3", "L1", "{}")));

        // A fresh object with the stored row's session and index, so the update has to find the
        // row by key rather than by identity.
        ZDChat errored = chat("s1", 1, "m1", "2024-05-01T10:00:00.000Z", "TEXT");
        errored.setStatus("ERROR");
        store.updateChat(errored);
        store.deleteTypingMessage(2);                               // the typing row only
        // Only m1's L1 should gain the path; m1's L2 and m3's L1 keep no value, which values()
        // prints as an empty string.
        store.updateLayoutOnAttachmentDownloaded("m1", "L1", "/files/m1_L1");
        assertEquals(List.of(3L, 1L), indexes(store.getMessages("s1", APP).blockingFirst()));
        ZDMessage stored = store.getMessages("s1", APP).blockingFirst().get(1);
        assertEquals("ERROR", stored.getChat().getStatus());
        assertEquals(List.of("L1=/files/m1_L1", "L2="), values(stored));
        // m3 has a layout with the same id L1, yet it must stay empty, so the update is keyed on
        // message id as well as layout id.
        assertEquals(List.of("L1="), values(store.getMessages("s1", APP).blockingFirst().get(0)));
        List<ZDMessage> other = store.getMessages("s2", APP).blockingFirst();
        assertEquals(List.of(2L, 1L), indexes(other));
        // s2's index 1 still has an empty status, so the ERROR set on s1's index 1 did not spill
        // over.
        assertEquals("", other.get(1).getChat().getStatus());

        // A failed message gives way to the reopened one before it; a plain delete keys on session too.
        ZDChat reopened = chat("s1", 1, "m1", "2024-05-01T10:00:00.000Z", "TEXT");
        reopened.setClickable(true);
        // The failed message has a blank created time, so its removal cannot rely on the time; row
        // 1 is expected to be rewritten with the reopened copy.
        store.deleteFailedMessage(new ZDMessage(reopened, new ArrayList<>()),
                new ZDMessage(chat("s1", 3, "m3", "", "TEXT"), new ArrayList<>()));
        List<ZDMessage> after = store.getMessages("s1", APP).blockingFirst();
        assertEquals(List.of(1L), indexes(after));
        // The ERROR status from the earlier update is gone and the row is clickable again, so the
        // whole row was replaced.
        assertEquals(List.of("", "true"), List.of(after.get(0).getChat().getStatus(), String.valueOf(after.get(0).getChat().isClickable())));
        // Only the session and index are filled in here; s1's row at index 1 must survive.
        store.delete(chat("s2", 1, "", "", ""));
        assertEquals(List.of(1L), indexes(store.getMessages("s1", APP).blockingFirst()));
        assertEquals(List.of(2L), indexes(store.getMessages("s2", APP).blockingFirst()));
    }

    private static ZDChat chat(String session, long index, String messageId, String createdTime, String type) {
        ZDChat chat = new ZDChat();
        chat.setSessionId(session);
        chat.setIndex(index);
        chat.setMessageId(messageId);
        chat.setCreatedTime(createdTime);
        chat.setType(type);
        chat.setAppId(APP);
        return chat;
    }

    /**
     * Changes the given chat in place and returns it, so it can wrap a chat() call inline.
     */
    private static ZDChat withApp(ZDChat chat, String appId) {
        chat.setAppId(appId);
        return chat;
    }

    private static ZDLayoutDetail layout(String messageId, String id, String content) {
        ZDLayoutDetail layout = new ZDLayoutDetail();
        layout.setMessageId(messageId);
        layout.setId(id);
        layout.setType("TEXT");
        layout.setContent(content);
        return layout;
    }

    /**
     * Copies into a mutable ArrayList, since List.of is immutable.
     */
    private static ArrayList<ZDChat> list(ZDChat... chats) {
        return new ArrayList<>(List.of(chats));
    }

    private static List<Long> indexes(List<ZDMessage> messages) {
        List<Long> out = new ArrayList<>();
        for (ZDMessage message : messages) out.add(message.getChat().getIndex());
        return out;
    }

    /**
     * Sorted by "id:content" so the order in which the store returns layouts does not affect the
     * assertion.
     */
    private static List<String> layouts(ZDMessage message) {
        List<String> out = new ArrayList<>();
        for (ZDLayoutDetail layout : message.getLayouts()) out.add(layout.getId() + ":" + layout.getContent());
        out.sort(null);
        return out;
    }

    /**
     * A null value and an empty one print the same way, so a layout that was never downloaded
     * reads as "L1=".
     */
    private static List<String> values(ZDMessage message) {
        List<String> out = new ArrayList<>();
        for (ZDLayoutDetail layout : message.getLayouts()) out.add(layout.getId() + "=" + (layout.getValue() == null ? "" : layout.getValue()));
        out.sort(null);
        return out;
    }
}
