/*
 * Each test builds a bot question at index 5, passes it to a ChatMessageUtil method together with
 * the view model, and then checks two things: what the store holds at index 5 and 6, and what the
 * view model's submittedMessage holds. Replacing the io and main-thread schedulers with trampoline
 * before the view model exists makes every store write finish before the call returns, so the rows
 * can be read straight away. tearDown resets both plugins and closes the database, so each test
 * starts with default schedulers and an empty store.
 */
package com.zoho.desk.conversation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
 * How an answer to a bot question is checked and handed on (ChatMessageUtil, as the submit, skip
 * and resend controls call it), through the chat window's view model into its local store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageUtilTest {

    private static final String APP = "vagas-asap";
    /**
     * Creation time of every row built here; the echo row must come out later than this.
     */
    private static final String ASKED = "2024-05-01T10:00:00.000Z";

    private Application app;
    private ZDChatDatabase db;
    private ZDChatLocalDataSource store;
    private ZDChatViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Trampoline runs the scheduled work on the calling thread, so the inserts and updates
        // happen inside the ChatMessageUtil call itself.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ZDChatSDK.getInstance().init(app, false);
        // Labels are cleared, and the email and URL rejections are then compared with the app's
        // own string resources.
        ZDResourceUtil.setLabels(null);
        db = Room.inMemoryDatabaseBuilder(app, ZDChatDatabase.class).allowMainThreadQueries().build();
        store = new ZDChatLocalDataSource(db.chatDao());
        // Bound to the same session and app id that stored() reads, so its writes are visible
        // there.
        viewModel = new ZDChatViewModel(store, "s1", APP);
    }

    @After
    public void tearDown() {
        db.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void emailAndUrlAnswersAreCheckedBeforeTheyAreSent() {
        String required = "Campo obrigatório";
        // An empty value on a plain TEXT input is rejected with the required text supplied by the
        // caller.
        ChatMessageUtil.validateAndSubmit(question("m5", "TEXT", ""), required, viewModel);
        assertRejected(required);

        // The address has no domain suffix, so it is expected to fail the email check and not the
        // required check.
        ZDMessage email = question("m5", "EMAIL", "joao@exemplo");
        ChatMessageUtil.validateAndSubmit(email, required, viewModel);
        assertRejected(app.getString(R.string.zd_label_email_validation));
        assertEquals("", email.getChat().getErrorMessage());                    // the caller's copy is left alone

        // No scheme or www prefix, so it is expected to fail the URL check.
        ZDMessage url = question("m5", "URL", "exemplo.com/vagas");
        ChatMessageUtil.validateAndSubmit(url, required, viewModel);
        assertRejected(app.getString(R.string.zd_label_url_validation));

        email.getChat().setValue("joao.silva@exemplo.com.br");
        ChatMessageUtil.validateAndSubmit(email, required, viewModel);
        // After the question is accepted, row 5 is submitted, no longer clickable, and its error
        // is cleared.
        ZDChat answered = stored(5);
        assertEquals(List.of("true", "false", ""), state(answered));
        ZDChat echo = stored(6);                                                // the user's answer, shown until sent
        // The echo takes the next index, 6, comes in with the question's message id m5, and
        // carries the typed address as plain text.
        assertEquals(List.of("in", "TEXT", "IN_PROGRESS", "joao.silva@exemplo.com.br", "m5"),
                List.of(echo.getDirection(), echo.getType(), echo.getStatus(), echo.getMessage(), echo.getMessageId()));
        // Both times use the same ISO-8601 format, so comparing the strings orders them by time.
        assertTrue(echo.getCreatedTime().compareTo(ASKED) > 0);
        ZDChatViewModel.Submission sent = viewModel.submittedMessage.getValue();
        assertEquals(ZDMessageType.MESSAGE, sent.type);
        // The handed-on submission is the question itself at index 5, carrying the new value and
        // both of its layouts.
        assertEquals(List.of(5L, "joao.silva@exemplo.com.br", 2), List.of(sent.message.getChat().getIndex(),
                sent.message.getChat().getValue(), sent.message.getLayouts().size()));

        // Clears the earlier submission, so the check below can only see the URL answer.
        viewModel.submittedMessage.setValue(null);
        url.getChat().setValue("https://www.exemplo.com/vagas?q=java&p=2");
        ChatMessageUtil.validateAndSubmit(url, required, viewModel);
        assertEquals(List.of("true", "false", ""), state(stored(5)));
        assertEquals(ZDMessageType.MESSAGE, viewModel.submittedMessage.getValue().type);
    }

    @Test
    public void skipsGoThroughEmptyAndAResendReopensTheQuestion() {
        ZDMessage choice = question("m5", "TEXT", "");
        ChatMessageUtil.submitWithValidation(choice, "Escolha uma opção", viewModel);
        assertRejected("Escolha uma opção");

        // With the skip flag set, the same empty value goes through instead of being rejected.
        choice.getChat().setSkipped(true);
        ChatMessageUtil.submitWithValidation(choice, "Escolha uma opção", viewModel);
        assertEquals(List.of("true", "false", ""), state(stored(5)));
        // The question row is marked IN_PROGRESS, and it is handed on with type SKIP instead of
        // MESSAGE.
        assertEquals("IN_PROGRESS", stored(5).getStatus());
        assertEquals(ZDMessageType.SKIP, viewModel.submittedMessage.getValue().type);

        // The answer failed to send: resending drops it and opens the question again.
        ZDMessage failed = new ZDMessage(chat(6, "m5", "in"), new ArrayList<>());
        // The failed answer is written directly at index 6, just after the question.
        store.insert(failed.getChat());
        // Passes the submitted question as it is now stored, together with the failed answer; row
        // 6 is expected to be deleted and row 5 reopened: not submitted, clickable, no error.
        ChatMessageUtil.updateMessageState(viewModel, new ZDMessage(stored(5), new ArrayList<>()), failed);
        assertNull(stored(6));
        assertEquals(List.of("false", "true", ""), state(stored(5)));
    }

    /** A bot question at index 5 with an input of this type and a submit button. */
    private static ZDMessage question(String messageId, String inputType, String value) {
        ZDChat chat = chat(5, messageId, "out");
        chat.setType("LAYOUT");
        chat.setClickable(true);
        chat.setValue(value);
        ArrayList<ZDLayoutDetail> layouts = new ArrayList<>();
        // The content names the input type as JSON, for example {"type":"EMAIL"}.
        layouts.add(layout(messageId, "input", "INPUT", "{\"type\":\"" + inputType + "\"}"));
        // With the input, this makes the two layouts that the submission check counts.
        layouts.add(layout(messageId, "submit", "SUBMIT", "{}"));
        return new ZDMessage(chat, layouts);
    }

    /**
     * Every row is in session s1 and the test app, created at ASKED, and of type TEXT unless the
     * caller changes it.
     */
    private static ZDChat chat(long index, String messageId, String direction) {
        ZDChat chat = new ZDChat();
        chat.setIndex(index);
        chat.setSessionId("s1");
        chat.setAppId(APP);
        chat.setMessageId(messageId);
        chat.setDirection(direction);
        chat.setType("TEXT");
        chat.setCreatedTime(ASKED);
        return chat;
    }

    private static ZDLayoutDetail layout(String messageId, String id, String type, String content) {
        ZDLayoutDetail layout = new ZDLayoutDetail();
        layout.setMessageId(messageId);
        layout.setId(id);
        layout.setType(type);
        layout.setContent(content);
        return layout;
    }

    /** Stored at index 5 with this error, still open, nothing added after it, nothing handed on. */
    private void assertRejected(String error) {
        // The state list is submitted, clickable, error: not submitted, still open, showing this
        // error.
        assertEquals(List.of("false", "true", error), state(stored(5)));
        assertNull(stored(6));
        assertNull(viewModel.submittedMessage.getValue());
    }

    /**
     * Three fields as strings, so a single assertEquals covers them all.
     */
    private static List<String> state(ZDChat chat) {
        return List.of(String.valueOf(chat.isSubmitted()), String.valueOf(chat.isClickable()), chat.getErrorMessage());
    }

    /**
     * Scans s1's current rows for the given index and returns null when none is stored, which is
     * what the assertNull checks rely on.
     */
    private ZDChat stored(long index) {
        for (ZDMessage message : store.getMessages("s1", APP).blockingFirst()) {
            if (message.getChat().getIndex() == index) return message.getChat();
        }
        return null;
    }
}
