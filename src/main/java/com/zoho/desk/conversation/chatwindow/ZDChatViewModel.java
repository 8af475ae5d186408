package com.zoho.desk.conversation.chatwindow;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDMessageType;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one chat window: the session's messages as stored (newest first), and the changes its
 * rows make to them. Rows write through updateChats / updateMessages (and the ZDChatViewModel$N
 * tasks); the window lists whatever the database then holds. An answer the user submits (a chat
 * marked submitted and no longer clickable) is handed on through submittedMessage, for the host
 * screen to send.
 *
 * Database work runs on the io scheduler. No anonymous classes here: the names
 * ZDChatViewModel$N belong to the task classes the rows construct.
 */
public final class ZDChatViewModel extends ViewModel {

    private static final String TAG = "ZDChatViewModel";

    /** An answer the user submitted, and how (skip, file or message); handled once. */
    public static final class Submission {
        public final ZDMessage message;
        public final ZDMessageType type;
        /**
         * Read and set only from submittedMessage observers on the main thread, so it has no
         * locking.
         */
        private boolean handled;

        Submission(ZDMessage message, ZDMessageType type) {
            this.message = message;
            this.type = type;
        }

        /** True the first time only, so a re-delivered event is not sent twice. */
        public boolean take() {
            if (handled) {
                return false;
            }
            handled = true;
            return true;
        }
    }

    /**
     * Package-private so the ZDChatViewModel$N tasks can reach the data source.
     */
    final ZDChatLocalDataSource dataSource;
    final String sessionId;
    final String appId;

    /** The session's messages, newest first, with canShowActor / canShowDate worked out. */
    public final MutableLiveData<List<ZDMessage>> messagesLiveData = new MutableLiveData<>();

    /** Answers submitted by the user, for the host screen to send. */
    public final MutableLiveData<Submission> submittedMessage = new MutableLiveData<>();

    /** Index of the chat whose video plays inline; another row's video pauses when it changes. */
    public long currentPlayingIndex = -1;

    /** Index of the chat whose attachment was last opened. */
    public long selectedIndex = -1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Messages shown in place of the stored one with the same index, until the window closes. */
    private final Map<Long, ZDMessage> temporaryMessages = Collections.synchronizedMap(new HashMap<Long, ZDMessage>());

    /**
     * Always replaced as a whole and never changed in place. It is volatile so that publish sees
     * the latest list from any thread.
     */
    private volatile List<ZDMessage> storedMessages = new ArrayList<>();

    public ZDChatViewModel(ZDChatLocalDataSource dataSource, String sessionId, String appId) {
        this.dataSource = dataSource;
        this.sessionId = sessionId;
        this.appId = appId;
        if (dataSource != null) {
            // With no data source nothing is listed, and messagesLiveData never gets a value.
            disposables.add(dataSource.getMessages(sessionId, appId)
                    .subscribe(this::onStoredMessages, this::logError));
        }
    }

    private void onStoredMessages(List<ZDMessage> messages) {
        // Each emission replaces the list, and publish lays the temporary messages over it again.
        storedMessages = messages;
        publish();
    }

    private void publish() {
        List<ZDMessage> shown = new ArrayList<>(storedMessages.size());
        for (ZDMessage message : storedMessages) {
            // Overrides are keyed by chat index. For example, a temporary message with index 12
            // stands in for the stored index 12 in every later emission.
            ZDMessage temporary = message.getChat() == null ? null : temporaryMessages.get(message.getChat().getIndex());
            shown.add(temporary != null ? temporary : message);
        }
        // markGroups sets flags on the message objects themselves. Since it runs on the shown
        // list, a temporary message groups by its own sender.
        markGroups(shown);
        // postValue because this may run off the main thread. Quick successive calls may deliver
        // only the last list.
        messagesLiveData.postValue(shown);
    }

    /**
     * In a newest-first list, a message starts a new group when the next newer one is by someone
     * else or was skipped: its sender picture and time are shown on it (the group's last bubble).
     */
    private static void markGroups(List<ZDMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
            ZDMessage message = messages.get(i);
            boolean lastOfGroup = true;
            // The newest message (i = 0) always shows its sender and time.
            if (i > 0) {
                ZDChat newer = messages.get(i - 1).getChat();
                ZDChat chat = message.getChat();
                // Example for newest-first [bot A, bot A, user]: 0 shows, 1 hides (same direction
                // and actor as 0), 2 shows (direction differs). A null chat on either side also
                // starts a group.
                lastOfGroup = newer == null || chat == null || newer.isSkipped()
                        || !same(newer.getDirection(), chat.getDirection())
                        || !same(newer.getActorInfo() == null ? null : newer.getActorInfo().getId(),
                        chat.getActorInfo() == null ? null : chat.getActorInfo().getId());
            }
            message.setCanShowActor(lastOfGroup);
            message.setCanShowDate(lastOfGroup);
        }
    }

    private static boolean same(String a, String b) {
        // Two nulls count as the same.
        return a == null ? b == null : a.equals(b);
    }

    /** Shows this message in place of the stored one with the same index while the window lives. */
    public void showTemporaryMessage(ZDMessage message) {
        if (message == null || message.getChat() == null) {
            return;
        }
        // Replaces any earlier override for the index. Overrides are never removed while the view
        // model lives.
        temporaryMessages.put(message.getChat().getIndex(), message);
        publish();
    }

    /** The time zones the chat API sent for the date-time input (may be empty). */
    public Flowable<List<String>> getTimeZones() {
        return dataSource.getTimeZones();
    }

    /** Stores the chats as they are now (e.g. a typed value), without submitting anything. */
    public void updateChats(ArrayList<ZDChat> chats) {
        // Nothing runs afterwards, so nothing is submitted even when a chat is a submitted answer.
        runOnIo(() -> dataSource.insertChats(chats), null);
    }

    /**
     * Stores the chats and layout elements. When the first chat is a submitted answer (submitted
     * and no longer clickable), it is then handed on through submittedMessage with the layouts.
     */
    public void updateChats(ArrayList<ZDChat> chats, ArrayList<ZDLayoutDetail> layouts) {
        Runnable afterwards = null;
        // Only the first chat is checked. A submitted answer later in the list is stored but not
        // handed on.
        if (!chats.isEmpty()) {
            ZDChat answer = chats.get(0);
            if (answer.isSubmitted() && !answer.isClickable()) {
                // The handed-on message carries only the layouts whose message id matches the
                // answer's.
                ZDMessage message = new ZDMessage(answer, layoutsOf(answer, layouts));
                // Skip is checked first, so a skipped attachment answer goes out as SKIP.
                ZDMessageType type = answer.isSkipped() ? ZDMessageType.SKIP
                        : "ATTACHMENT".equals(answer.getType()) ? ZDMessageType.FILE : ZDMessageType.MESSAGE;
                // Runs on the main thread after the insert completes. If the insert fails, the
                // error is logged and nothing is handed on.
                afterwards = () -> submittedMessage.setValue(new Submission(message, type));
            }
        }
        runOnIo(() -> dataSource.insertMessage(chats, layouts), afterwards);
    }

    private static ArrayList<ZDLayoutDetail> layoutsOf(ZDChat chat, ArrayList<ZDLayoutDetail> layouts) {
        ArrayList<ZDLayoutDetail> own = new ArrayList<>();
        for (ZDLayoutDetail layout : layouts) {
            if (same(layout.getMessageId(), chat.getMessageId())) {
                own.add(layout);
            }
        }
        return own;
    }

    /**
     * Drops a failed message and stores the message before it again (re-opened for an answer by
     * the caller); previous may be null.
     */
    public void updateMessages(ZDMessage previous, ZDMessage failed) {
        runOnIo(() -> dataSource.deleteFailedMessage(previous, failed), null);
    }

    private void runOnIo(Runnable work, Runnable onMainAfterwards) {
        // Work runs on io and completion on main. Each task stays in the composite until
        // onCleared.
        disposables.add(Completable.fromRunnable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (onMainAfterwards != null) {
                        onMainAfterwards.run();
                    }
                }, this::logError));
    }

    /**
     * Package-private so the ZDChatViewModel$N tasks can log through it.
     */
    void logError(Throwable error) {
        if (ZDChatSDK.getInstance().isLogsEnabled()) {
            Log.w(TAG, "Chat database work failed", error);
        }
    }

    @Override
    protected void onCleared() {
        // Pending main-thread callbacks are dropped, so a submission whose insert ends after this
        // is never delivered.
        disposables.dispose();
        super.onCleared();
    }
}
