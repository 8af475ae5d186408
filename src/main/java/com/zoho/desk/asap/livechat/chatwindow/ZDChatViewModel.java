package com.zoho.desk.asap.livechat.chatwindow;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalException;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl;
import com.zoho.desk.asap.livechat.ZDPortalLiveChat;
import com.zoho.desk.asap.livechat.ZDUtil;
import com.zoho.desk.asap.livechat.database.SessionDaoDelegate;
import com.zoho.desk.asap.livechat.database.ZDGCSession;
import com.zoho.desk.asap.livechat.listener.MessageListener;
import com.zoho.desk.asap.livechat.model.Attachment;
import com.zoho.desk.asap.livechat.model.AttachmentList;
import com.zoho.desk.asap.livechat.model.ChatActor;
import com.zoho.desk.asap.livechat.model.ChatHistory;
import com.zoho.desk.asap.livechat.model.ChatMessage;
import com.zoho.desk.asap.livechat.model.ChatResult;
import com.zoho.desk.asap.livechat.model.ChatSession;
import com.zoho.desk.asap.livechat.model.MetaEntry;
import com.zoho.desk.asap.livechat.network.ApiCallback;
import com.zoho.desk.asap.livechat.network.ApiClient;
import com.zoho.desk.asap.livechat.network.ApiException;
import com.zoho.desk.asap.livechat.network.CallbackFactory;
import com.zoho.desk.asap.livechat.network.ErrorCallback;
import com.zoho.desk.asap.livechat.network.ResponseCallback;
import com.zoho.desk.asap.livechat.util.NoOpConsumer;
import com.zoho.desk.asap.livechat.util.SendMessageAction;
import com.zoho.desk.asap.livechat.util.UpdateMessageTask;
import com.zoho.desk.asap.livechat.util.ZDGCSessionInfo;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.database.ZDLabelEntity;
import com.zoho.desk.conversation.database.ZDTimeZoneEntity;
import com.zoho.desk.conversation.pojo.ZDActorInfo;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.pojo.resources.ZDResources;
import com.zoho.desk.conversation.pojo.resources.ZDTimeZone;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import retrofit2.Call;

/**
 * The live chat's session with the chat API, for the chat screen (ChatWindowFragment): it starts
 * or resumes the session, pages its history into the local database (which the chat window
 * lists), sends what the user types, submits, skips, rates and uploads, and keeps the labels and
 * time zones of the user's language.
 *
 * <p>The chat API (ApiClient) is one endpoint, {base}/imapi/integrations/imtalk.do, where base is
 * the portal's URL (ZohoDeskAPIImpl.getDomainFromResponse). Every call has the query parameters
 * appId (the portal's ASAP id), integOrgId (its org id), integOrgType ("ZOHO_DESK") and action;
 * calls inside a session add sessionId. Answers are JSON; a failure answers a non-2xx status whose
 * reason phrase is JSON {"code":..,"message":..} (code SESSION_EXPIRED for a session the API no
 * longer knows). The actions:
 * <ul>
 * <li>GET getResources, type=LABELS, language[, version]: ZDResources (labels newer than version);
 * <li>GET getTimeZones, type=TIMEZONES, language[, version]: ZDTimeZone;
 * <li>POST createSession, body {}: ChatSession (id, appId, scopeId, data = first messages);
 * <li>POST getMessages, from (an index; 0 for the latest page), limit: ChatHistory (data = the
 *     messages from that index on, at most limit, oldest first; isHasMore);
 * <li>POST sendMessage, message (typed text)[, messageId (the bot message it answers)]:
 *     ChatHistory with the user's stored message and the replies;
 * <li>POST submitMessage (updateSession), body {messageId, message | selectedElementIds |
 *     attachments}: the answer stored, as a ChatMessage; then getMessages from the answered index;
 * <li>POST skipMessage (markMessage), messageId: the skipped message; then getMessages;
 * <li>POST rateMessage, messageId, body {rating: "up" | "down"}: no content;
 * <li>POST transferChat, body {to: "ziaBot" | "gcBot"}: the first message of the new bot;
 * <li>POST restartChat (updateSession), body {}: the first message of the restarted flow;
 * <li>POST uploadAttachment (multipart part "file"), messageId: AttachmentList.
 * </ul>
 * A message (ChatMessage) has index, id, createdTime (ISO-8601 UTC), type (LAYOUT, TEXT, INFO,
 * ATTACHMENT), direction ("out" to the user, "in" from the user), status (a bot message waiting
 * for an answer is WAITING, answered RESPONDED, skipped SKIPPED), actor, displayMessage, text
 * {"message"}, attachment, meta (name/value: skippable, rating, value) and layout
 * {"rows":[{"arrangement":..,"elements":[{"id":..,"type":..,"content":{..},"selected":..}]}]}.
 */
public final class ZDChatViewModel extends ViewModel {

    private static final int PAGE_SIZE = 50;
    private static final String STATUS_WAITING = "WAITING";
    private static final String STATUS_SKIPPED = "SKIPPED";
    private static final String STATUS_RESPONDED = "RESPONDED";

    /** Language and version of the labels to ask for (set by the screen before the first fetch). */
    public String labelsLocale = "en";
    public int labelsVersion;
    /** Language and version of the time-zone list to ask for. */
    public String timeZoneLocale = "en";
    public int timeZoneVersion;

    /** Hears each message the chat API sends in reply, once stored (to fetch its media). */
    public MessageListener messageListener;

    /** The running session's id ("" until there is one). */
    public String sessionId = "";
    /** The portal app (ASAP id) the chat belongs to. */
    public final String appId;

    /** Uploads running, by the id of the message whose input they answer (to cancel them). */
    public final Map<String, Call<AttachmentList>> uploadCalls = new ConcurrentHashMap<>();
    /** Attachment URLs being downloaded, so a second tap does not fetch them again. */
    public final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

    /** Whether switching bots (the tap-to-chat prompt) is possible now. */
    public final MutableLiveData<Boolean> tapToChatEnabled = new MutableLiveData<>(false);
    /** The session's id once it is started or resumed. */
    public final MutableLiveData<String> chatSessionId = new MutableLiveData<>();
    /** A session that expired or could not be started. */
    public final MutableLiveData<ZDGCSessionInfo> sessionStatus = new MutableLiveData<>();
    /** History messages just stored, whose media may need fetching. */
    public final MutableLiveData<ArrayList<ZDMessage>> downloadableMessages = new MutableLiveData<>();
    /** Whether a session is running. */
    public final MutableLiveData<Boolean> chatStatus = new MutableLiveData<>(false);
    /** A message of the user that could not be sent. */
    public final MutableLiveData<ChatResult> failedChat = new MutableLiveData<>();
    /** Language and version of labels just stored, for the screen to remember. */
    public final MutableLiveData<Pair<String, Integer>> labelsData = new MutableLiveData<>();
    /** Language and version of time zones just stored. */
    public final MutableLiveData<Pair<String, Integer>> timeZoneData = new MutableLiveData<>();

    private final String integOrgId;
    private final String integOrgType;
    private final SessionDaoDelegate sessionStore;
    private final ZDChatLocalDataSource localDataSource;
    /** Database work runs here, one task at a time, in the order asked. */
    private final Scheduler worker = Schedulers.from(Executors.newSingleThreadExecutor());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean resourcesRequested;
    /**
     * Written on the worker (storeMessages) and read on the main thread (switchBot, restartChat),
     * hence volatile. It only grows: the highest index stored so far, 0 before any message.
     */
    private volatile long lastIndex;

    public ZDChatViewModel(String appId, String integOrgId, String integOrgType, SessionDaoDelegate sessionStore,
                           ZDChatLocalDataSource localDataSource) {
        // Null becomes "" so session lookups and row keys never carry null.
        this.appId = appId == null ? "" : appId;
        this.integOrgId = integOrgId;
        this.integOrgType = integOrgType;
        this.sessionStore = sessionStore;
        this.localDataSource = localDataSource;
        // Keeps ZDResourceUtil's labels in step with the stored ones from the start; errors of
        // this stream are ignored.
        disposables.add(localDataSource.getResources().subscribe(ZDResourceUtil::setLabels, new NoOpConsumer()));
    }

    /**
     * A chat API callback whose two halves run on the main thread (Retrofit calls back on the main
     * thread only on a Dalvik VM).
     */
    private static <T> ApiCallback<T> onMainThread(ResponseCallback<T> success, ErrorCallback failure) {
        return CallbackFactory.create(
                response -> runOnMain(() -> success.onSuccess(response)),
                error -> runOnMain(() -> failure.onError(error)));
    }

    private static void runOnMain(Runnable work) {
        // Already on the main thread the work runs inline, otherwise it is posted;
        // LiveData.setValue must be called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(work);
        }
    }

    private static ApiClient api() {
        return ApiClient.getInstance();
    }

    private static HashMap<String, Object> noHeaders() {
        return new HashMap<>();
    }

    /** The Authorization header for a portal access token. */
    private static HashMap<String, Object> tokenHeaders(String token) {
        HashMap<String, Object> headers = new HashMap<>();
        // A null or empty token sends no Authorization header, so the call goes as a guest.
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * If work throws, the error is logged and thenOnMain does not run. thenOnMain runs on the main
     * thread, so it may set LiveData.
     */
    private void onWorker(Action work, Action thenOnMain) {
        disposables.add(Completable.fromAction(work)
                .subscribeOn(worker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thenOnMain, error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat: " + error)));
    }

    // ---- session -------------------------------------------------------------------------

    /**
     * Loads the chat's labels and time zones (once), then, if a session is stored, resumes it and
     * fetches its messages from the index (0: the latest page; older pages for paging back).
     * Without a stored session nothing is fetched: startChat starts one.
     */
    public void fetchMessages(ZohoDeskPortalSDK portalSDK, final long fromIndex, boolean shouldReInit) {
        requestResources();
        final ZDGCSession[] stored = new ZDGCSession[1];
        // One-slot array so the worker lambda can hand its result to the main-thread lambda;
        // locals captured by lambdas must be effectively final.
        onWorker(() -> stored[0] = sessionStore.getSession(appId), () -> {
            // A stored session with a null or empty id counts as none, and nothing is fetched.
            if (stored[0] != null && stored[0].getSessionId() != null && !stored[0].getSessionId().isEmpty()) {
                useSession(stored[0].getSessionId());
                requestMessages(fromIndex, false);
            }
        });
    }

    /** Starts a session with the chat API unless one is stored (fetchMessages resumes that one). */
    public void startChat() {
        final ZDGCSession[] stored = new ZDGCSession[1];
        onWorker(() -> stored[0] = sessionStore.getSession(appId), () -> {
            if (stored[0] == null || stored[0].getSessionId() == null || stored[0].getSessionId().isEmpty()) {
                createSession();
            }
        });
    }

    private void createSession() {
        api().createSession(onMainThread(response -> {
            final ChatSession session = response.body();
            if (session == null || session.id == null || session.id.isEmpty()) {
                sessionStatus.setValue(ZDGCSessionInfo.SESSION_FAILED);
                return;
            }
            final List<ChatMessage> first = session.messages == null ? new ArrayList<ChatMessage>() : session.messages;
            final String id = session.id;
            onWorker(() -> {
                sessionStore.saveSession(new ZDGCSession(appId, id, session.scopeId));
                // Set before storeMessages because toMessage stamps every chat with sessionId; if
                // it were set later, the first messages would be stored under "".
                sessionId = id;
                storeMessages(first);
            }, () -> useSession(id));
        }, error -> onSessionError(error)), appId, integOrgId, integOrgType, "createSession", new HashMap<String, Object>(), noHeaders());
    }

    private void useSession(String id) {
        sessionId = id;
        chatSessionId.setValue(id);
        chatStatus.setValue(true);
        tapToChatEnabled.setValue(true);
    }

    private void onSessionError(Exception error) {
        ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat session: " + error);
        // Only SESSION_EXPIRED marks the chat as stopped; other errors report SESSION_FAILED and
        // leave chatStatus as it was.
        if (error instanceof ApiException && "SESSION_EXPIRED".equals(((ApiException) error).code)) {
            chatStatus.setValue(false);
            sessionStatus.setValue(ZDGCSessionInfo.SESSION_EXPIRED);
        } else {
            sessionStatus.setValue(ZDGCSessionInfo.SESSION_FAILED);
        }
    }

    /**
     * Fetches the session's messages from an index and stores them; replies tell the message
     * listener, history pages the downloadable-messages watchers.
     */
    private void requestMessages(long fromIndex, final boolean replies) {
        // Without a session nothing is asked.
        if (sessionId.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", fromIndex);
        params.put("limit", PAGE_SIZE);
        api().sendMessage(onMainThread(response -> {
            ChatHistory history = response.body();
            final List<ChatMessage> messages = history == null || history.messages == null
                    ? new ArrayList<ChatMessage>() : history.messages;
            storeOnWorker(messages, replies, null);
        }, this::onSessionError), appId, integOrgId, integOrgType, "getMessages", sessionId, params, noHeaders());
    }

    /** Stores messages (after the local work, if any) and tells the listeners. */
    private void storeOnWorker(final List<ChatMessage> messages, final boolean replies, final Action before) {
        final ArrayList<ZDMessage> stored = new ArrayList<>();
        onWorker(() -> {
            if (before != null) {
                before.run();
            }
            stored.addAll(storeMessages(messages));
        }, () -> {
            if (replies) {
                for (ZDMessage message : stored) {
                    notifyListener(message);
                }
            } else {
                // Published even when empty, as the stored list of this page.
                downloadableMessages.setValue(stored);
            }
        });
    }

    private void notifyListener(ZDMessage message) {
        if (messageListener == null) {
            return;
        }
        disposables.add(Completable.fromAction(new SendMessageAction(message.getChat(), message.getLayouts(), messageListener))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat listener: " + error)));
    }

    // ---- what the user does ----------------------------------------------------------------

    /**
     * Sends what the user typed. The list holds the bot message answered (its flags reset) and,
     * last, the user's message as shown while it is sent; both are stored at once with a typing
     * row, and the user's message is replaced by the chat API's copy and the replies.
     */
    public void sendMessages(ArrayList<ZDMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        final ZDMessage typed = messages.get(messages.size() - 1);
        final ZDChat typedChat = typed.getChat();
        // The last message other than the typed one gives the answered id. With only the typed
        // message the id stays "" and sendText sends no messageId.
        String answered = "";
        for (ZDMessage message : messages) {
            if (message != typed && message.getChat() != null) {
                answered = message.getChat().getMessageId();
            }
        }
        // Precondition: the typed chat has a non-null index, or unboxing throws. The typing row
        // goes right after the user's message: typed index 12 gives a typing row at 13.
        final long typingIndex = typedChat.getIndex() + 1;
        onWorker(() -> {
            for (ZDMessage message : messages) {
                ArrayList<ZDChat> chats = new ArrayList<>();
                chats.add(message.getChat());
                localDataSource.insertMessage(chats, message.getLayouts());
            }
            localDataSource.insert(typingRow(typedChat, typingIndex));
        }, () -> { });
        // Sent at once while the insert is still queued; the response's deletes are queued later
        // on the same worker, so they find the rows inserted.
        sendText(typedChat, typedChat.getValue(), answered, typingIndex, noHeaders());
    }

    private void sendText(final ZDChat typedChat, String text, String answeredMessageId, final long typingIndex,
                          HashMap<String, Object> headers) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", text == null ? "" : text);
        if (answeredMessageId != null && !answeredMessageId.isEmpty()) {
            params.put("messageId", answeredMessageId);
        }
        api().sendMessage(onMainThread(response -> {
            ChatHistory history = response.body();
            List<ChatMessage> replies = history == null || history.messages == null
                    ? new ArrayList<ChatMessage>() : history.messages;
            // The user's shown copy and the typing row are deleted in the same worker task, just
            // before the replies are stored.
            storeOnWorker(replies, true, () -> {
                localDataSource.delete(typedChat);
                localDataSource.deleteTypingMessage(typingIndex);
            });
        }, error -> failed(typedChat, typingIndex, error)), appId, integOrgId, integOrgType, "sendMessage", sessionId, params, headers);
    }

    /** A row that shows the bot typing, after the user's message. */
    private ZDChat typingRow(ZDChat after, long index) {
        ZDChat typing = new ZDChat();
        typing.setIndex(index);
        typing.setSessionId(sessionId);
        typing.setAppId(appId);
        typing.setType("ANIMATION");
        typing.setDirection("out");
        typing.setCreatedTime(ZDDateUtil.getCurrentDateForDummyMessage(after.getCreatedTime()));
        return typing;
    }

    private void failed(final ZDChat chat, final long typingIndex, Exception error) {
        ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat send: " + error);
        onWorker(() -> localDataSource.deleteTypingMessage(typingIndex), () -> {
            // An expired session goes to onSessionError instead of failedChat, so no resend is
            // offered for it.
            if (error instanceof ApiException && "SESSION_EXPIRED".equals(((ApiException) error).code)) {
                onSessionError(error);
                return;
            }
            ChatResult result = new ChatResult();
            result.chat = chat;
            result.error = error;
            failedChat.setValue(result);
        });
    }

    /** Stores a chat (and its layouts) as it is now, keeping a text message's stored text. */
    public void updateChat(ZDChat chat, ArrayList<ZDLayoutDetail> layouts) {
        final ArrayList<ZDChat> chats = new ArrayList<>();
        chats.add(chat);
        onWorker(() -> {
            try {
                new UpdateMessageTask(localDataSource, chat, chats, layouts).run();
            } catch (RuntimeException notStoredYet) {
                localDataSource.insertMessage(chats, layouts);
            }
        }, () -> { });
    }

    /**
     * Submits the answer to a bot message: inputs hold "message", "selectedElementIds" or
     * "attachments". The user's own message (no message id, e.g. a typed one being resent) is sent
     * as text instead.
     */
    public void submitMessage(final ZDChat chat, HashMap<String, Object> inputs, HashMap<String, Object> headers) {
        // The question sits at index i, the answer shown while sending at i + 1 (sentCopyOf) and
        // the typing row at i + 2. For example, question 7, answer 8, typing 9.
        final long typingIndex = chat.getIndex() + 2;
        // A chat without a message id is the user's own typed message, so it goes through
        // sendMessage rather than submitMessage.
        if (chat.getMessageId() == null || chat.getMessageId().isEmpty()) {
            sendText(chat, chat.getValue(), "", typingIndex, headers);
            return;
        }
        // "in" is the user's direction; otherwise chat is the bot's question and the shown answer
        // is the row after it.
        final boolean ownMessage = "in".equals(chat.getDirection());
        onWorker(() -> localDataSource.insert(typingRow(chat, typingIndex)), () -> { });
        // Copied so that adding messageId leaves the caller's map as it was.
        HashMap<String, Object> body = new HashMap<>(inputs);
        body.put("messageId", chat.getMessageId());
        // Refetched from the question's own index so the question comes back with its new status
        // along with the stored answer and the replies.
        api().updateSession(onMainThread(response -> refreshFrom(chat.getIndex(), () -> {
            // The answer shown while it was sent: the user's own message, or the one after the question.
            if (ownMessage) {
                localDataSource.delete(chat);
            } else {
                localDataSource.delete(keyOf(chat.getIndex() + 1));
            }
            localDataSource.deleteTypingMessage(typingIndex);
        }), error -> failed(ownMessage ? chat : sentCopyOf(chat), typingIndex, error)),
                appId, integOrgId, integOrgType, "submitMessage", sessionId, body, headers);
    }

    /** The user's answer as shown while it was sent (ChatMessageUtil puts it after the question). */
    private ZDChat sentCopyOf(ZDChat question) {
        ZDChat sent = keyOf(question.getIndex() + 1);
        sent.setMessageId(question.getMessageId());
        sent.setDirection("in");
        // An attachment question keeps the ATTACHMENT type so the row renders as a file; any other
        // answer is shown as TEXT.
        sent.setType("ATTACHMENT".equals(question.getType()) ? "ATTACHMENT" : "TEXT");
        sent.setMessage(question.getValue());
        sent.setValue(question.getValue());
        sent.setCreatedTime(ZDDateUtil.getCurrentDateForDummyMessage(question.getCreatedTime()));
        sent.setSubmitted(true);
        sent.setAttachment(question.getAttachment());
        return sent;
    }

    private ZDChat keyOf(long index) {
        ZDChat key = new ZDChat();
        key.setIndex(index);
        key.setSessionId(sessionId);
        key.setAppId(appId);
        return key;
    }

    /** Fetches the messages from an index on (after the local work) and tells the listener. */
    private void refreshFrom(long fromIndex, Action before) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", fromIndex);
        params.put("limit", PAGE_SIZE);
        api().sendMessage(onMainThread(response -> {
            ChatHistory history = response.body();
            List<ChatMessage> messages = history == null || history.messages == null
                    ? new ArrayList<ChatMessage>() : history.messages;
            storeOnWorker(messages, true, before);
        }, this::onSessionError), appId, integOrgId, integOrgType, "getMessages", sessionId, params, noHeaders());
    }

    /** Skips a bot message's question. */
    public void skipMessage(final ZDChat chat, HashMap<String, Object> headers) {
        api().markMessage(onMainThread(response -> refreshFrom(chat.getIndex(), null),
                error -> failed(chat, -1, error)),
                appId, integOrgId, integOrgType, "skipMessage", sessionId, chat.getMessageId(), headers);
    }

    /** Rates a bot answer "up" or "down" (the rows have stored the rating already). */
    public void submitRating(String rating, ZDMessage message, HashMap<String, Object> headers) {
        api().rateMessage(onMainThread(response -> { },
                error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat rating: " + error)),
                appId, integOrgId, integOrgType, "rateMessage", sessionId, message.getChat().getMessageId(), rating, headers);
    }

    /** Hands the chat to the other bot ("ziaBot" or "gcBot"). */
    public void switchBot(HashMap<String, Object> headers, String botType) {
        // Disabled while the transfer runs so a second tap cannot ask again. It is re-enabled on
        // both success and failure.
        tapToChatEnabled.setValue(false);
        api().transferChat(onMainThread(response -> {
            tapToChatEnabled.setValue(true);
            // The new bot's messages follow the last stored one: with lastIndex 41 the fetch
            // starts at 42.
            refreshFrom(lastIndex + 1, null);
        }, error -> {
            tapToChatEnabled.setValue(true);
            onSessionError(error);
        }), appId, integOrgId, integOrgType, "transferChat", sessionId, botType, headers);
    }

    /** Restarts the bot's flow in the session. */
    public void restartChat(HashMap<String, Object> headers) {
        // Like switchBot, this fetches from just past the last stored index to get the restarted
        // flow's first message.
        api().updateSession(onMainThread(response -> refreshFrom(lastIndex + 1, null), this::onSessionError),
                appId, integOrgId, integOrgType, "restartChat", sessionId, new HashMap<String, Object>(), headers);
    }

    /**
     * Uploads a file that answers a bot message's file input. While it runs the chat's value is the
     * percentage sent (one or two digits); then it is the attachment's id, with the attachment's
     * details, and the message's SUBMIT sends it. A failed upload empties the value and is reported.
     */
    public void uploadFile(ZohoDeskPortalSDK portalSDK, File file, ZDMessage message) {
        final ZDChat chat = message.getChat();
        final ArrayList<ZDLayoutDetail> layouts = message.getLayouts();
        final String key = chat.getMessageId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", key);
        // The value doubles as progress while uploading: "0", then the percentage, and on success
        // the attachment id.
        chat.setValue("0");
        chat.setErrorMessage("");
        // While it uploads the row shows the local file (the attachment binder cancels an upload
        // whose chat has no attachment URL).
        ZDAttachment local = new ZDAttachment();
        local.setName(file.getName());
        local.setSize(String.valueOf(file.length()));
        local.setUrl(android.net.Uri.fromFile(file).toString());
        chat.setAttachment(local);
        updateChat(chat, layouts);
        Call<AttachmentList> call = api().uploadFile(onMainThread(response -> {
            uploadCalls.remove(key);
            AttachmentList list = response.body();
            if (list == null || list.attachments == null || list.attachments.isEmpty()) {
                uploadFailed(chat, layouts, new IllegalStateException("No attachment in the reply"));
                return;
            }
            Attachment uploaded = list.attachments.get(0);
            ZDAttachment attachment = new ZDAttachment();
            attachment.setId(uploaded.id);
            attachment.setName(uploaded.name);
            attachment.setSize(uploaded.size);
            attachment.setType(uploaded.type);
            attachment.setUrl(uploaded.url);
            attachment.setCreatedTime(uploaded.createdTime);
            chat.setAttachment(attachment);
            chat.setValue(uploaded.id);
            updateChat(chat, layouts);
        }, error -> {
            uploadCalls.remove(key);
            uploadFailed(chat, layouts, error);
        }), appId, integOrgId, integOrgType, "uploadAttachment", sessionId, file, params, percent -> {
            if (percent < 100 && uploadCalls.containsKey(key)) {
                // Clamped so a negative percentage never shows.
                chat.setValue(String.valueOf(Math.max(0, percent)));
                updateChat(chat, layouts);
            }
        }, noHeaders());
        // Keyed by the question's message id, which is also what the handlers remove.
        uploadCalls.put(key, call);
    }

    private void uploadFailed(ZDChat chat, ArrayList<ZDLayoutDetail> layouts, Exception error) {
        ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat upload: " + error);
        chat.setValue("");
        // Replaces the local-file preview so the row no longer shows the file.
        chat.setAttachment(new ZDAttachment());
        // A cancelled OkHttp call fails with an IOException whose message is "Canceled". It clears
        // the row without the upload-failed label.
        if (error instanceof java.io.IOException && "Canceled".equalsIgnoreCase(error.getMessage())) {
            updateChat(chat, layouts);
            return;
        }
        chat.setErrorMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_FAILED));
        updateChat(chat, layouts);
    }

    // ---- labels and time zones -----------------------------------------------------------------

    private void requestResources() {
        // Asked once per view model. The flag is set before the calls, so a failed fetch is not
        // retried by later fetchMessages calls.
        if (resourcesRequested) {
            return;
        }
        resourcesRequested = true;
        api().getResources(onMainThread(response -> {
            final ZDResources resources = response.body();
            // An empty answer means no labels newer than labelsVersion; nothing is stored and
            // labelsData is not published.
            if (resources == null || resources.data == null || resources.data.isEmpty()) {
                return;
            }
            final List<ZDLabelEntity> labels = new ArrayList<>();
            for (Map.Entry<String, String> entry : resources.data.entrySet()) {
                labels.add(new ZDLabelEntity(entry.getKey(), entry.getValue()));
            }
            // When the API names no language, the requested one is recorded.
            final String language = resources.language == null || resources.language.isEmpty() ? labelsLocale : resources.language;
            onWorker(() -> localDataSource.updateResource(labels),
                    () -> labelsData.setValue(new Pair<>(language, resources.version)));
        }, error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat labels: " + error)),
                appId, integOrgId, integOrgType, "getResources", "LABELS", labelsVersion, noHeaders(), labelsLocale);
        api().getTimeZone(onMainThread(response -> {
            final ZDTimeZone zones = response.body();
            if (zones == null || zones.data == null || zones.data.isEmpty()) {
                return;
            }
            final List<ZDTimeZoneEntity> entities = new ArrayList<>();
            for (String zone : zones.data) {
                entities.add(new ZDTimeZoneEntity(zone));
            }
            final String language = zones.language == null || zones.language.isEmpty() ? timeZoneLocale : zones.language;
            onWorker(() -> localDataSource.updateTimeZone(entities),
                    () -> timeZoneData.setValue(new Pair<>(language, zones.version)));
        }, error -> ZohoDeskPortalSDK.Logger.checkAndLogMessage("Chat time zones: " + error)),
                appId, integOrgId, integOrgType, "getTimeZones", "TIMEZONES", timeZoneVersion, noHeaders(), timeZoneLocale);
    }

    // ---- chat API messages to stored chats ---------------------------------------------------

    /** Stores the messages (on the worker) and returns them as stored. */
    private List<ZDMessage> storeMessages(List<ChatMessage> messages) {
        List<ZDMessage> stored = new ArrayList<>();
        for (ChatMessage message : messages) {
            ZDMessage converted = toMessage(message);
            ArrayList<ZDChat> chats = new ArrayList<>();
            chats.add(converted.getChat());
            localDataSource.insertMessage(chats, converted.getLayouts());
            // A message without an index is stored at 0 and never raises lastIndex.
            if (converted.getChat().getIndex() != null && converted.getChat().getIndex() > lastIndex) {
                lastIndex = converted.getChat().getIndex();
            }
            stored.add(converted);
        }
        return stored;
    }

    private ZDMessage toMessage(ChatMessage message) {
        Map<String, String> meta = new HashMap<>();
        if (message.meta != null) {
            for (MetaEntry entry : message.meta) {
                meta.put(entry.name, entry.value);
            }
        }
        ZDChat chat = new ZDChat();
        chat.setIndex(message.index == null ? 0L : message.index);
        chat.setSessionId(sessionId);
        chat.setAppId(appId);
        chat.setMessageId(message.id == null ? "" : message.id);
        chat.setCreatedTime(message.createdTime == null ? "" : message.createdTime);
        chat.setMessage(message.displayMessage == null ? "" : message.displayMessage);
        chat.setType(message.type == null ? "" : message.type);
        chat.setDirection(message.direction == null ? "" : message.direction);
        chat.setStatus(message.status == null ? "" : message.status);
        JsonObject text = message.text == null ? new JsonObject() : message.text;
        // The display message fills a missing "message" key. The deep copy leaves the API's object
        // unchanged.
        if (!text.has("message") && !chat.getMessage().isEmpty()) {
            text = text.deepCopy();
            text.addProperty("message", chat.getMessage());
        }
        chat.setText(text.toString());
        chat.setInfo(message.info == null ? "" : message.info.toString());
        chat.setExternalInfo(message.externalInfo == null ? "" : message.externalInfo.toString());
        chat.setValue(meta.containsKey("value") ? meta.get("value") : "");
        chat.setActorInfo(toActor(message.actor));
        if (message.attachment != null) {
            ZDAttachment attachment = new ZDAttachment();
            attachment.setId(message.attachment.id);
            attachment.setName(message.attachment.name);
            attachment.setSize(message.attachment.size);
            attachment.setType(message.attachment.type);
            attachment.setUrl(message.attachment.url);
            attachment.setCreatedTime(message.attachment.createdTime);
            chat.setAttachment(attachment);
        }
        // Skipped only for SKIPPED; submitted for SKIPPED or RESPONDED, so a skipped question
        // takes no new answer either.
        chat.setSkipped(STATUS_SKIPPED.equals(chat.getStatus()));
        chat.setSubmitted(STATUS_SKIPPED.equals(chat.getStatus()) || STATUS_RESPONDED.equals(chat.getStatus()));
        chat.setSkippable("true".equals(meta.get("skippable")));
        chat.setShowConfirmation("true".equals(meta.get("showConfirmation")));
        // Rated only when meta has a rating: "1" or "up" gives 1, any other value 0.
        if (meta.containsKey("rating")) {
            chat.setRated(true);
            chat.setRating("1".equals(meta.get("rating")) || "up".equals(meta.get("rating")) ? 1 : 0);
        }

        ArrayList<ZDLayoutDetail> layouts = toLayouts(message);
        // The layout JSON is stored only when at least one element was read from it.
        chat.setLayout(layouts.isEmpty() ? null : message.layout.toString());
        // Only a bot message with elements that still waits for an answer takes input.
        chat.setClickable("out".equals(chat.getDirection()) && !layouts.isEmpty() && STATUS_WAITING.equals(chat.getStatus()));
        return new ZDMessage(chat, layouts);
    }

    private static ZDActorInfo toActor(ChatActor actor) {
        ZDActorInfo info = new ZDActorInfo();
        if (actor != null) {
            info.setId(actor.id == null ? "" : actor.id);
            info.setName(actor.name == null ? "" : actor.name);
            info.setType(actor.type == null ? "" : actor.type);
            info.setService(actor.service == null ? "" : actor.service);
            info.setPhotoUrl(actor.photoUrl == null ? "" : actor.photoUrl);
        }
        return info;
    }

    /** The elements of the message's layout rows; a media element already downloaded gets its file. */
    private ArrayList<ZDLayoutDetail> toLayouts(ChatMessage message) {
        ArrayList<ZDLayoutDetail> layouts = new ArrayList<>();
        // A missing or non-array "rows" gives no elements, and the chat stores no layout.
        if (message.layout == null || !message.layout.has("rows") || !message.layout.get("rows").isJsonArray()) {
            return layouts;
        }
        // Without a context, media elements are left without a local file.
        Context context = ZDPortalLiveChat.getInstance().getContext();
        JsonArray rows = message.layout.getAsJsonArray("rows");
        for (int row = 0; row < rows.size(); row++) {
            if (!rows.get(row).isJsonObject()) {
                continue;
            }
            JsonObject rowObject = rows.get(row).getAsJsonObject();
            String arrangement = string(rowObject, "arrangement");
            JsonArray elements = rowObject.has("elements") && rowObject.get("elements").isJsonArray()
                    ? rowObject.getAsJsonArray("elements") : new JsonArray();
            for (JsonElement element : elements) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                ZDLayoutDetail layout = new ZDLayoutDetail();
                layout.setId(string(object, "id"));
                layout.setMessageId(message.id == null ? "" : message.id);
                layout.setType(string(object, "type"));
                layout.setRowIndex(row);
                layout.setArrangement(arrangement);
                JsonElement content = object.get("content");
                // Missing or null content is stored as "{}" so it always parses as an object.
                layout.setContent(content == null || content.isJsonNull() ? "{}" : content.toString());
                layout.setSelected(object.has("selected") && object.get("selected").isJsonPrimitive()
                        && object.get("selected").getAsBoolean());
                if (context != null && ("VIDEO".equals(layout.getType()) || "AUDIO".equals(layout.getType()))) {
                    // The file name comes from the message id and element id, the same pair used
                    // when the media is downloaded.
                    File local = new File(new File(context.getFilesDir(), com.zoho.desk.conversation.util.ZDUtil.attachmentsFolder),
                            ZDUtil.getAttachmentFileName(layout.getMessageId(), layout.getId()));
                    if (local.exists()) {
                        layout.setValue(local.getAbsolutePath());
                    }
                }
                layouts.add(layout);
            }
        }
        return layouts;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing or JSON null value reads as "".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- portal access token ------------------------------------------------------------------

    /** Asks the portal for the signed-in user's access token. */
    public static void requestToken(ZDPortalCallback.TokenCallback callback) {
        ZohoDeskAPIImpl.getInstance().getToken(callback);
    }

    /** Token for a rating; without one the rating is sent as a guest. */
    public static final class RatingTokenCallback implements ZDPortalCallback.TokenCallback {
        private final ZDChatViewModel viewModel;
        private final String rating;
        private final ZDMessage message;

        public RatingTokenCallback(ZDChatViewModel viewModel, String rating, ZDMessage message) {
            this.viewModel = viewModel;
            this.rating = rating;
            this.message = message;
        }

        @Override
        public void onTokenReceived(String token) {
            viewModel.submitRating(rating, message, tokenHeaders(token));
        }

        @Override
        public void onException(ZDPortalException exception) {
            viewModel.submitRating(rating, message, noHeaders());
        }
    }

    /** Token for switching bots; without one the switch is asked as a guest. */
    public static final class SwitchBotTokenCallback implements ZDPortalCallback.TokenCallback {
        private final ZDChatViewModel viewModel;
        private final String botType;

        public SwitchBotTokenCallback(ZDChatViewModel viewModel, String botType) {
            this.viewModel = viewModel;
            this.botType = botType;
        }

        @Override
        public void onTokenReceived(String token) {
            viewModel.switchBot(tokenHeaders(token), botType);
        }

        @Override
        public void onException(ZDPortalException exception) {
            viewModel.switchBot(noHeaders(), botType);
        }
    }

    /** Token for restarting the chat; without one it restarts as a guest. */
    public static final class RestartTokenCallback implements ZDPortalCallback.TokenCallback {
        private final ZDChatViewModel viewModel;
        private final ZohoDeskPortalSDK portalSDK;

        public RestartTokenCallback(ZDChatViewModel viewModel, ZohoDeskPortalSDK portalSDK) {
            this.viewModel = viewModel;
            this.portalSDK = portalSDK;
        }

        @Override
        public void onTokenReceived(String token) {
            viewModel.restartChat(tokenHeaders(token));
        }

        @Override
        public void onException(ZDPortalException exception) {
            viewModel.restartChat(noHeaders());
        }
    }

    /** Token for skipping a question; without one it is skipped as a guest. */
    public static final class SkipTokenCallback implements ZDPortalCallback.TokenCallback {
        private final ZDChatViewModel viewModel;
        private final ZDChat chat;

        public SkipTokenCallback(ZDChatViewModel viewModel, ZDChat chat) {
            this.viewModel = viewModel;
            this.chat = chat;
        }

        @Override
        public void onTokenReceived(String token) {
            viewModel.skipMessage(chat, tokenHeaders(token));
        }

        @Override
        public void onException(ZDPortalException exception) {
            viewModel.skipMessage(chat, noHeaders());
        }
    }

    /** Token for submitting an answer; without one it is submitted as a guest. */
    public static final class SubmitTokenCallback implements ZDPortalCallback.TokenCallback {
        private final ZDChatViewModel viewModel;
        private final ZDChat chat;
        private final HashMap<String, Object> inputs;

        public SubmitTokenCallback(ZDChatViewModel viewModel, ZDChat chat, HashMap<String, Object> inputs) {
            this.viewModel = viewModel;
            this.chat = chat;
            this.inputs = inputs;
        }

        @Override
        public void onTokenReceived(String token) {
            viewModel.submitMessage(chat, inputs, tokenHeaders(token));
        }

        @Override
        public void onException(ZDPortalException exception) {
            viewModel.submitMessage(chat, inputs, noHeaders());
        }
    }

    @Override
    protected void onCleared() {
        // Upload calls are not among the disposables, so they are cancelled here one by one.
        for (Call<AttachmentList> call : uploadCalls.values()) {
            call.cancel();
        }
        disposables.dispose();
        worker.shutdown();
        super.onCleared();
    }
}
