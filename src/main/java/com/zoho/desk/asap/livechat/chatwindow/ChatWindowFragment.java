/*
 * Hosts a chat screen. It places an input bar and an action menu around a child chat-list
 * fragment, sends user actions to a ZDChatViewModel and reacts to that view model's live data. The
 * lifecycle runs in order: onCreate builds the view model, onViewCreated binds the views, and
 * onActivityCreated sets the locale keys, installs listeners and observers, and starts or resumes
 * the session. The chatSessionId observer then attaches the child chat window. That window calls
 * back through the interaction methods to submit replies, skips, ratings, uploads and downloads,
 * and each of these takes a token-fetching path when the user is signed in after scope
 * enhancement. notifyAvailableData picks a message from the current list and uses it to decide
 * whether the text input or the bot-switch prompt is shown.
 */
package com.zoho.desk.asap.livechat.chatwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalException;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl;
import com.zoho.desk.asap.api.util.ZohoDeskPrefUtil;
import com.zoho.desk.asap.common.utils.DeskCommonUtil;
import com.zoho.desk.asap.livechat.R;
import com.zoho.desk.asap.livechat.ZDPortalLiveChat;
import com.zoho.desk.asap.livechat.listener.MessageListener;
import com.zoho.desk.asap.livechat.model.AttachmentList;
import com.zoho.desk.asap.livechat.model.ChatResult;
import com.zoho.desk.asap.livechat.database.SessionDaoDelegate;
import com.zoho.desk.asap.livechat.database.ZDGCDatabase;
import com.zoho.desk.asap.livechat.network.ZDGCDownloadService;
import com.zoho.desk.asap.livechat.network.ZDGCFileDownloadService;
import com.zoho.desk.asap.livechat.util.MediaSizeUtils;
import com.zoho.desk.asap.livechat.util.MimeTypeUtils;
import com.zoho.desk.asap.livechat.util.ZDGCSessionInfo;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatinterface.ZDClearDataInterface;
import com.zoho.desk.conversation.chatwindow.ZDChatWindow;
import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDMessageType;
import com.zoho.desk.conversation.util.ZDResourceUtil;
import com.zoho.desk.conversation.util.ZDSubmitTicketUtil;
import com.zoho.desk.conversation.util.ZDUtil;
import com.zoho.desk.filechooser.ZDFileChooserActivity;
import com.zoho.desk.filechooser.ZDFileChooserUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Implements ZDChatInteractionEventInterface so the child ZDChatWindow can call back into it. The
 * fragment keeps the view references, the reply target and the pending picker message, while
 * session values such as sessionId, appId, uploadCalls and downloadingUrls are read from the view
 * model.
 */
public final class ChatWindowFragment extends Fragment implements ZDChatInteractionEventInterface {

    /**
     * Cleared on each onStop, so disposables held here do not outlive the visible part of the
     * lifecycle.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * These fields are set up at construction, before the fragment is attached and while
     * getContext() is still null. For that reason they take their contexts from the two SDK
     * singletons instead.
     */
    private ZDGCDatabase database = ZDGCDatabase.getInstance(ZDPortalLiveChat.getInstance().getContext());
    private ZDChatDatabase chatDatabase = ZDChatDatabase.getInstance(ZDChatSDK.getInstance().context);
    private ZDChatLocalDataSource localDataSource = new ZDChatLocalDataSource(chatDatabase.chatDao());
    /**
     * Both delegates are handed to ChatViewModelFactory in onCreate. Field initialisation creates
     * them before that call runs.
     */
    private SessionDaoDelegate chatRepository = new SessionDaoDelegate(database.sessionDao());
    /**
     * Scoped to this fragment through ViewModelProvider, so it survives configuration changes.
     * onActivityCreated relies on this to resume a chat after rotation instead of starting a new
     * one.
     */
    ZDChatViewModel viewModel;
    private ChatViewModelFactory viewModelFactory;
    /**
     * The child fragment that shows the message list. Only the chatSessionId and sessionStatus
     * observers assign it, so it stays null until a session id has been emitted. The send handler
     * and the ticket callback both use it.
     */
    private ZDChatWindow chatWindow;
    ImageView menuButton;
    EditText inputBox;
    /**
     * The send button's tag holds the message that the typed reply answers. notifyAvailableData
     * sets it through setSendButtonMessage, and the send click handler reads it back.
     */
    private ImageView sendButton, reinitIcon;
    private Group inputGroup;
    Group chatActionGroup;
    private TextView errorInfo, tapToChat, transferTo, loadingInfo;
    private RelativeLayout loadingLayout;
    TextView hint;
    FrameLayout loader;
    ProgressBar mainLoader;
    /**
     * The latest list received by notifyAvailableData. submitTicket reads its first element and
     * builds the ticket description from all of it.
     */
    private List<ZDMessage> messages = new ArrayList<>();

    /** Message waiting for the result of the system file picker. **/
    private ZDMessage pendingUploadMessage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout supplies action_wrapper, and onViewCreated adds the input bar into
        // it.
        return inflater.inflate(R.layout.fragment_gc_chat_window, container, false);
    }

    /**
     * Runs after onViewCreated, so the bound views exist when listeners are installed here. It
     * works out which cached label and time-zone versions may be reused, stores them on the view
     * model, and then starts or resumes the session.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Locale locale = DeskCommonUtil.getInstance().getLocale();
        // Uses the SDK's configured locale, or the device's first configuration locale when none
        // is set. The lower-cased string is then mapped through getConvertedLocalFromMap.
        final String capitalizedLocale = com.zoho.desk.asap.livechat.ZDUtil.getConvertedLocalFromMap((locale == null ? ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0) : locale).toString().toLowerCase());
        // Both branches give a string equal to capitalizedLocale; only the version number depends
        // on the comparison. A stored version is kept only when the stored time-zone key matches
        // the current locale. For example, a stored key that differs after a language change gives
        // version 0.
        String newCapitalizedLocale = capitalizedLocale.equals(ZohoDeskPrefUtil.getInstance(getContext()).getI18TimeZone()) ? ZohoDeskPrefUtil.getInstance(getContext()).getI18TimeZone() : capitalizedLocale;
        int timezoneVersion = capitalizedLocale.equals(ZohoDeskPrefUtil.getInstance(getContext()).getI18TimeZone()) ? ZohoDeskPrefUtil.getInstance(getContext()).getI18TimeZoneVersionNumber() : 0;

        // Same rule for labels: the stored labels version is reused only when the stored labels
        // key equals the current locale, and 0 is used otherwise.
        String langCode = capitalizedLocale.equals(ZohoDeskPrefUtil.getInstance(getContext()).getI18Labels()) ? ZohoDeskPrefUtil.getInstance(getContext()).getI18Labels() : capitalizedLocale;
        int langVersion = capitalizedLocale.equals(ZohoDeskPrefUtil.getInstance(getContext()).getI18Labels()) ? ZohoDeskPrefUtil.getInstance(getContext()).getI18LabelsVersionNumber() : 0;

        // Set before the session starts. The labelsData and timeZoneData observers later write any
        // key/version pair the view model emits back to preferences.
        viewModel.labelsLocale = langCode;
        viewModel.labelsVersion = langVersion;
        viewModel.timeZoneLocale = newCapitalizedLocale;
        viewModel.timeZoneVersion = timezoneVersion;
        // Must run after the views are bound and once a view lifecycle owner exists, because both
        // the listeners and the observers use them.
        setUpListeners();
        // With no saved state, shouldReInit is true, so messages are fetched and startChat runs.
        // After a rotation, onSaveInstanceState has stored orientationChanged=true, so !true gives
        // false and only the messages are re-fetched.
        initChatSession(savedInstanceState == null || !savedInstanceState.getBoolean("orientationChanged"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The input bar is inflated on its own with attachToRoot false, then added to
        // action_wrapper by hand. The input views below are looked up inside that wrapper.
        View inputView = LayoutInflater.from(view.getContext()).inflate(R.layout.gc_only_action_layout, ((RelativeLayout) view.findViewById(R.id.action_wrapper)), false);
        ((RelativeLayout) view.findViewById(R.id.action_wrapper)).addView(inputView);
        inputBox = view.findViewById(R.id.action_wrapper).findViewById(R.id.chat_box);
        inputGroup = view.findViewById(R.id.action_wrapper).findViewById(R.id.input_group);
        sendButton = view.findViewById(R.id.action_wrapper).findViewById(R.id.send);
        menuButton = view.findViewById(R.id.action_wrapper).findViewById(R.id.menu);
        chatActionGroup = view.findViewById(R.id.action_wrapper).findViewById(R.id.chat_action);
        errorInfo = view.findViewById(R.id.error_info);
        loadingInfo = view.findViewById(R.id.loading_info);
        tapToChat = view.findViewById(R.id.tap_to_chat);
        transferTo = view.findViewById(R.id.transfer_to);
        reinitIcon = view.findViewById(R.id.reinit_icon);
        loader = view.findViewById(R.id.loader);
        loadingLayout = view.findViewById(R.id.loading_layout);
        hint = view.findViewById(R.id.hint);
        mainLoader = view.findViewById(R.id.main_loader);
        // The visible texts come from ZDResourceUtil labels, not from string resources, so they
        // follow the label locale and not the layout's defaults.
        tapToChat.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TAP_FOR_NEW_MESSAGE));
        transferTo.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESTART_CHAT));
        inputBox.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getOrgId() + "" turns the org id into a String for the factory. The factory also
        // receives the app id and both data delegates.
        viewModelFactory = new ChatViewModelFactory(ZohoDeskPrefUtil.getInstance(getContext()).getAsapId(),
                ZohoDeskPrefUtil.getInstance(getContext()).getOrgId() + "", "ZOHO_DESK", chatRepository, localDataSource);
        // Keyed to this fragment. When the fragment is recreated, the same view model instance is
        // returned and the factory is not called again.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ZDChatViewModel.class);
        // Called only for the side effect of getting the SDK instance with this context; the
        // returned value is not kept.
        ZohoDeskPortalSDK.getInstance(getContext());
    }


    /**
     * Always fetches from message id 0 and starts a new chat only when shouldReInit is true. The
     * session-expiry path also calls this with true once stored data has been cleared.
     */
    private void initChatSession(Boolean shouldReInit) {
        viewModel.fetchMessages(ZohoDeskPortalSDK.getInstance(getContext()), 0L, shouldReInit);
        if (shouldReInit) {
            viewModel.startChat();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells onActivityCreated that the fragment is being restored, so the running session is
        // resumed and not restarted. The key must match the one read there.
        outState.putBoolean("orientationChanged", true);
    }

    /**
     * Installs the text watcher, the view-model observers, the click handlers and the message
     * listener, in that order. Each step dereferences views bound in onViewCreated.
     */
    private void setUpListeners() {
        inputBox.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any validation error is hidden as soon as the user edits the text again.
                if (errorInfo.isShown()) {
                    errorInfo.setVisibility(View.GONE);
                }
                String text = charSequence.toString().trim();
                // Send is enabled for 1 to 5000 trimmed characters. For example, "  hi " trims to
                // length 2 and enables it, while a value of only spaces, or 5001 characters,
                // disables it.
                if (text.length() > 0 && text.length() <= 5000) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        observeViewModel();
        setClickListeners();
        // Each incoming message has its VIDEO and AUDIO layouts checked against a local copy. A
        // missing file is queued for background download; when the file is present, the layout
        // gets its local path as its value.
        viewModel.messageListener = new MessageListener() {
            @Override
            public void onMessage(@NonNull ZDMessage zdMessage) {
                // With no context on the input view, no path can be built and nothing is done.
                if (inputBox.getContext() == null) {
                    return;
                }
                for (ZDLayoutDetail layouts : zdMessage.getLayouts()) {
                    if (layouts.getType().equals("VIDEO") || layouts.getType().equals("AUDIO")) {
                        // Media files live at filesDir/attachmentsFolder/name, where the name is
                        // built from the message id and layout id. The downloadableMessages
                        // observer checks the same path.
                        File file = new File(inputBox.getContext().getFilesDir().getAbsolutePath(), ZDUtil.attachmentsFolder);
                        String actualId = com.zoho.desk.asap.livechat.ZDUtil.getAttachmentFileName(layouts.getMessageId(), layouts.getId());
                        File file1 = new File(file.getAbsolutePath(), actualId);
                        if (!file1.exists()) {
                            Gson gson = new Gson();
                            // The layout content is JSON parsed into a Hashtable. Its "source"
                            // entry is the remote URL passed to the download service.
                            Hashtable<String, String> input = gson.fromJson(layouts.getContent(), Hashtable.class);
                            String url = input.get("source");
                            Intent downloadServiceIntent = new Intent(inputBox.getContext(), ZDGCDownloadService.class);
                            downloadServiceIntent.putExtra("message", zdMessage);
                            downloadServiceIntent.putExtra("layoutId", layouts.getId());
                            downloadServiceIntent.putExtra("fileName", actualId);
                            downloadServiceIntent.putExtra("url", url);
                            // The service receives the message, layout id, target file name and
                            // URL, so it can attach the saved file to the right layout.
                            ZDGCDownloadService.enqueueDownload(inputBox.getContext(), downloadServiceIntent);
                        } else {
                            // Already downloaded: no download is queued, and the layout carries
                            // the absolute local path instead.
                            layouts.setValue(file1.getAbsolutePath());
                        }
                    }
                }
            }
        };
    }

    /**
     * Marks the chat as ERROR with the given text and pushes it through viewModel.updateChat with
     * an empty layout list. A null chat is ignored. Failed sends and oversized uploads both end
     * here.
     */
    private void markChatError(ZDChat zdChat, String errorMessage) {
        if (zdChat == null) {
            return;
        }
        ZDMessage zdMessage = new ZDMessage();
        zdChat.setStatus("ERROR");
        zdChat.setErrorMessage(errorMessage);
        zdMessage.setChat(zdChat);
        ArrayList<ZDLayoutDetail> layoutDetails = new ArrayList<>();
        viewModel.updateChat(zdChat, layoutDetails);
    }

    /**
     * Clears the clickable, submitted and skipped flags on the message's chat. The chat must be
     * non-null, which the send handler checks before calling this.
     */
    private static void resetChatFlags(ZDMessage message) {
        ZDChat chat = message.getChat();
        chat.setClickable(false);
        chat.setSubmitted(false);
        chat.setSkipped(false);
    }


    /**
     * Installs the send handler and the menu toggle. The send handler needs a tagged message and
     * non-empty text before anything is sent.
     */
    private void setClickListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No tag means notifyAvailableData has not yet chosen a message to reply to, so
                // nothing is sent.
                if (sendButton == null || sendButton.getTag() == null) {
                    return;
                }
                // Scrolls the chat list to position 0 before the new reply is queued.
                chatWindow.scrollTo(0);
                String value = inputBox.getText().toString();
                ZDMessage zdMessage = (ZDMessage) sendButton.getTag();
                ZDMessage cloneMessage = null;
                try {
                    // The tagged message is cloned so the flag changes below go to the copy. A
                    // clone failure leaves cloneMessage null, and the click is then dropped.
                    cloneMessage = zdMessage.clone();
                } catch (CloneNotSupportedException e) {

                }
                if (cloneMessage == null || cloneMessage.getChat() == null) {
                    return;
                }
                ZDChat previousChat = cloneMessage.getChat();
                boolean isProceed = true;
                // Checks the untrimmed text; the trimmed length check has already been done by the
                // text watcher.
                if (value.isEmpty()) {
                    errorInfo.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.VALUE_CANNOT_BE_EMPTY));
                    isProceed = false;
                }
                if (isProceed) {
                    errorInfo.setVisibility(View.GONE);
                    long previousIndex = previousChat.getIndex();
                    // The placeholder takes the next index after the replied-to chat. For example,
                    // a chat at index 7 gives the placeholder index 8.
                    Long index = previousIndex + 1;
                    resetChatFlags(cloneMessage);
                    // Local placeholder for the typed reply, shown as in progress until it is sent
                    ZDMessage dummyMessage = new ZDMessage();
                    ZDChat dummyChat = new ZDChat();
                    dummyChat.setIndex(index);
                    dummyChat.setSessionId(viewModel.sessionId);
                    dummyChat.setAppId(viewModel.appId);
                    // The placeholder's created time comes from ZDDateUtil, based on the
                    // replied-to chat's created time.
                    dummyChat.setCreatedTime(ZDDateUtil.getCurrentDateForDummyMessage(cloneMessage.getChat().getCreatedTime()));
                    dummyChat.setMessageId("");
                    dummyChat.setMessage(value);
                    dummyChat.setLayout("");
                    dummyChat.setType("TEXT");
                    dummyChat.setStatus("IN_PROGRESS");
                    dummyChat.setDirection("in");
                    dummyChat.setZdSentTo("ZIA_BOT");
                    dummyChat.setValue(value);
                    dummyChat.setSubmitted(true);
                    dummyMessage.setChat(dummyChat);
                    ArrayList<ZDMessage> messagesToSend = new ArrayList<>();
                    if (cloneMessage != null) {
                        messagesToSend.add(cloneMessage);
                    }
                    messagesToSend.add(dummyMessage);
                    // The updated original and the placeholder are sent together, in that order.
                    viewModel.sendMessages(messagesToSend);
                    // Clearing the text fires the watcher, which disables send. The lines below
                    // also stop clicks until notifyAvailableData or new text turns send back on.
                    inputBox.setText("");
                    sendButton.setClickable(false);
                    sendButton.setEnabled(false);
                } else {
                    // Shows the empty-value label that was set above.
                    errorInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen from the visibility before the toggle. When the group is
                // shown, the menu icon comes back and the group hides; otherwise the close icon
                // appears along with the group.
                menuButton.setImageResource(chatActionGroup.isShown() ? R.drawable.zd_gc_menu : R.drawable.zd_baseline_close_24);
                chatActionGroup.setVisibility(chatActionGroup.isShown() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void setSendButtonMessage(ZDMessage zdMessage) {
        sendButton.setTag(zdMessage);
    }

    /**
     * Every observer is bound to the view lifecycle owner, so each one stops when the view is
     * destroyed.
     */
    private void observeViewModel() {
        viewModel.tapToChatEnabled.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                // Tap-to-chat is clickable only when the bot flag in preferences and the emitted
                // value are both true.
                tapToChat.setClickable(ZohoDeskPrefUtil.getInstance(getContext()).isZiaBotEnabled() && o);
            }
        });

        viewModel.chatSessionId.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String sessionId) {
                // The child chat window is added once under the tag "chatTag". Later session ids
                // find that fragment and show it instead of creating another one, for example
                // after a rotation, when the child manager already holds it.
                FragmentTransaction mainFragment = getChildFragmentManager().beginTransaction();
                if (getChildFragmentManager().findFragmentByTag("chatTag") == null) {
                    String asapId = ZohoDeskPrefUtil.getInstance(getContext()).getAsapId();
                    chatWindow = ZDChatWindow.newInstance(sessionId, asapId);
                    mainFragment.replace(R.id.chat_area, chatWindow, "chatTag");
                } else {
                    chatWindow = (ZDChatWindow) getChildFragmentManager().findFragmentByTag("chatTag");
                    mainFragment.show(chatWindow);
                }
                mainFragment.commit();
            }
        });

        viewModel.sessionStatus.observe(getViewLifecycleOwner(), new Observer<ZDGCSessionInfo>() {
            @Override
            public void onChanged(ZDGCSessionInfo zdGCSessionInfo) {
                // On expiry, the stored data is cleared and a fresh session starts once clearing
                // succeeds. The current chat window is removed, so the next session id finds no
                // "chatTag" fragment and builds a new one.
                if (zdGCSessionInfo == ZDGCSessionInfo.SESSION_EXPIRED) {
                    Toast.makeText(getContext(), ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SESSION_EXPIRED), Toast.LENGTH_SHORT).show();
                    com.zoho.desk.asap.livechat.ZDUtil.clearData(new ZDClearDataInterface() {
                        @Override
                        public void onClearedSuccess() {
                            initChatSession(true);
                        }

                        @Override
                        public void onFailed(Throwable exception) {

                        }
                    });
                    FragmentTransaction mainFragment = getChildFragmentManager().beginTransaction();
                    if (getChildFragmentManager().findFragmentByTag("chatTag") != null) {
                        chatWindow = (ZDChatWindow) getChildFragmentManager().findFragmentByTag("chatTag");
                        mainFragment.remove(chatWindow);
                    }
                    mainFragment.commit();
                } else {
                    // Every other status shows a generic error, both as a toast and in the hint
                    // text.
                    Toast.makeText(getContext(), ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SOMETHING_WENT_WRONG), Toast.LENGTH_SHORT).show();
                    hint.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SOMETHING_WENT_WRONG));
                }
                // The main loader is hidden whatever status arrives.
                mainLoader.setVisibility(View.GONE);
            }
        });

        // Applies the same local-file check as the message listener to a batch of messages. A
        // missing context skips one message and does not stop the loop.
        viewModel.downloadableMessages.observe(getViewLifecycleOwner(), new Observer<ArrayList<ZDMessage>>() {
            @Override
            public void onChanged(ArrayList<ZDMessage> messages) {
                for (ZDMessage zdMessage : messages) {
                    if (inputBox.getContext() == null) {
                        continue;
                    }
                    for (ZDLayoutDetail layouts : zdMessage.getLayouts()) {
                        if (layouts.getType().equals("VIDEO") || layouts.getType().equals("AUDIO")) {
                            File file = new File(inputBox.getContext().getFilesDir().getAbsolutePath(), ZDUtil.attachmentsFolder);
                            String actualId = com.zoho.desk.asap.livechat.ZDUtil.getAttachmentFileName(layouts.getMessageId(), layouts.getId());
                            File file1 = new File(file.getAbsolutePath(), actualId);
                            if (!file1.exists()) {
                                Gson gson = new Gson();
                                Hashtable<String, String> input = gson.fromJson(layouts.getContent(), Hashtable.class);
                                String url = input.get("source");
                                Intent downloadServiceIntent = new Intent(inputBox.getContext(), ZDGCDownloadService.class);
                                downloadServiceIntent.putExtra("message", zdMessage);
                                downloadServiceIntent.putExtra("layoutId", layouts.getId());
                                downloadServiceIntent.putExtra("fileName", actualId);
                                downloadServiceIntent.putExtra("url", url);
                                ZDGCDownloadService.enqueueDownload(inputBox.getContext(), downloadServiceIntent);
                            } else {
                                layouts.setValue(file1.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        });

        viewModel.chatStatus.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

            }
        });

        viewModel.failedChat.observe(getViewLifecycleOwner(), new Observer<ChatResult>() {
            @Override
            public void onChanged(ChatResult chatResult) {
                // A failed send becomes an ERROR chat that carries the tap-to-resend label.
                if (chatResult != null) {
                    String label = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TAP_TO_RESEND);
                    markChatError(chatResult.chat, label);
                }
            }
        });

        viewModel.labelsData.observe(getViewLifecycleOwner(), new Observer<Pair<String, Integer>>() {
            @Override
            public void onChanged(Pair<String, Integer> langData) {
                if (langData != null) {
                    // Stores the label key and version the view model reports, so a later
                    // onActivityCreated with the same locale can reuse that version.
                    ZohoDeskPrefUtil.getInstance(getContext()).saveI18ResourceData(langData.first, langData.second);
                }
            }
        });

        viewModel.timeZoneData.observe(getViewLifecycleOwner(), new Observer<Pair<String, Integer>>() {
            @Override
            public void onChanged(Pair<String, Integer> timezoneData) {
                if (timezoneData != null) {
                    // Same for the time-zone key and version.
                    ZohoDeskPrefUtil.getInstance(getContext()).saveI18TimeZoneData(timezoneData.first, timezoneData.second);
                }
            }
        });

    }

    /**
     * Only request code 55 is handled. A grant reinstalls the listeners. A denial where no
     * rationale should be shown, or where there is no activity, opens the app settings. An empty
     * result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 55: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Below API 23, permissions are granted at install time, so a denial result
                    // here is ignored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    if (grantResults.length > 0) {
                        switch (grantResults[0]) {
                            case PackageManager.PERMISSION_GRANTED:
                                break;
                            case PackageManager.PERMISSION_DENIED:
                                // When no rationale should be shown, for example after the user
                                // opted out of further prompts, the app details settings screen is
                                // the remaining place to grant storage access.
                                if (getActivity() == null || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null)));
                                }
                                break;
                        }
                    }
                } else {
                    // Permission granted: the listeners and observers are installed again.
                    setUpListeners();
                }
                return;
            }

        }
    }

    /**
     * Handles the results of the two pickers started by uploadAttachment. Code 56 is the system
     * content picker, which returns a Uri; code 100 is the file chooser activity, which returns a
     * path and the message as "payLoad". Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 56) {
                try {
                    Uri selectedFileUri = data.getData();
                    ZDMessage chatToBeUpdated = pendingUploadMessage;
                    // Resolves the returned Uri to a File through ZDFileChooserUtil, using the
                    // data column looked up for that Uri.
                    File file = ZDFileChooserUtil.getInputStream(getContext(), selectedFileUri, ZDFileChooserUtil.getDataColumn(getContext(), selectedFileUri));
                    // The size limit comes from the message's input through MediaSizeUtils, and a
                    // file of exactly that length is still uploaded. For example, with a limit of
                    // 5242880 bytes a file of that length uploads, while one byte more marks the
                    // chat ERROR with the limit shown in megabytes.
                    long inputSize = MediaSizeUtils.getInputSize(chatToBeUpdated);
                    if (file.length() <= inputSize) {
                        viewModel.uploadFile(ZohoDeskPortalSDK.getInstance(getContext()), file, chatToBeUpdated);
                    } else {
                        String mb = MediaSizeUtils.formatMegabytes(inputSize);
                        String sizeValidation = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SIZE_VALIDATION, mb);
                        markChatError(chatToBeUpdated.getChat(), sizeValidation);
                    }
                } catch (Exception exception) {
                    ZohoDeskPortalSDK.Logger.checkAndLogMessage("GALLERY REQUEST " + exception.getMessage());
                } finally {
                    // Cleared in every outcome of this branch, so a later result cannot reuse an
                    // old message.
                    pendingUploadMessage = null;
                }
            } else if (requestCode == 100) {
                try {
                    String fileName = data.getStringExtra("uri");
                    // Here the message comes back inside the Intent as a Parcelable, so no pending
                    // field is needed.
                    ZDMessage chatToBeUpdated = data.getParcelableExtra("payLoad");
                    File file = new File(fileName);
                    long inputSize = MediaSizeUtils.getInputSize(chatToBeUpdated);
                    if (file.length() <= inputSize) {
                        viewModel.uploadFile(ZohoDeskPortalSDK.getInstance(getContext()), file, chatToBeUpdated);
                    } else {
                        String mb = MediaSizeUtils.formatMegabytes(inputSize);
                        String sizeValidation = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SIZE_VALIDATION, mb);
                        markChatError(chatToBeUpdated.getChat(), sizeValidation);
                    }
                } catch (Exception exception) {
                    ZohoDeskPortalSDK.Logger.checkAndLogMessage("GALLERY REQUEST " + exception.getMessage());
                }
            }
        }
    }

    /**
     * Builds the request inputs for the message type, then submits them directly, or through a
     * token callback when the user is signed in after scope enhancement. SKIP goes to skipMessage
     * instead, and every other type outside SKIP, FILE and MESSAGE is ignored.
     */
    @Override
    public void onMessageItemSubmitted(ZDMessage zdMessage, ZDMessageType type) {
        final ZDChat zdChat = zdMessage.getChat();
        HashMap<String, Object> inputs = new HashMap<>();
        // A SKIP with a null chat misses this branch. Since SKIP is neither FILE nor MESSAGE, it
        // then reaches the final return.
        if (type == ZDMessageType.SKIP && zdChat != null) {
            if (ZohoDeskPortalSDK.getInstance(getContext()).isUserSignedIn() && ZohoDeskAPIImpl.getInstance().isLoggedInAfterScopeEnhanced()) {
                ZDChatViewModel.requestToken(new ZDChatViewModel.SkipTokenCallback(viewModel, zdChat));
                return;
            }
            viewModel.skipMessage(zdChat, inputs);
            return;
        } else if (type == ZDMessageType.FILE) {
            ArrayList<String> attachment = new ArrayList<>();
            // FILE sends the chat's value as the only attachment, with an empty message text.
            attachment.add(zdChat.getValue());
            inputs.put("attachments", attachment);
            inputs.put("message", "");
        } else if (type == ZDMessageType.MESSAGE) {
            ArrayList<String> selectedElementIds = new ArrayList<>();
            // Selected layout elements take priority. If two of three options are selected, their
            // two ids go as "selectedElementIds"; with none selected, the chat's value goes as
            // "message".
            for (ZDLayoutDetail layoutDetail : zdMessage.getLayouts()) {
                if (layoutDetail.isSelected()) {
                    selectedElementIds.add(layoutDetail.getId());
                }
            }
            if (selectedElementIds.isEmpty()) {
                inputs.put("message", zdChat.getValue());
            } else {
                inputs.put("selectedElementIds", selectedElementIds);
            }
        } else {
            return;
        }
        // Signed-in users get the inputs through SubmitTokenCallback once a token arrives.
        // Otherwise the inputs are submitted at once with an empty extra map.
        if (ZohoDeskPortalSDK.getInstance(getContext()).isUserSignedIn() && ZohoDeskAPIImpl.getInstance().isLoggedInAfterScopeEnhanced()) {
            ZohoDeskAPIImpl.getInstance().getToken(new ZDChatViewModel.SubmitTokenCallback(viewModel, zdChat, inputs));
            return;
        }
        viewModel.submitMessage(zdChat, inputs, new HashMap<String, Object>());
    }

    @Override
    public void openKb(String url) {
        ZohoDeskAPIImpl.getInstance().showKbDetails(getActivity(), url);
    }

    @Override
    public void openSaleIqChat() {
        ZohoDeskAPIImpl.getInstance().showSaleIqChat(getActivity());
    }

    @Override
    public boolean isSaleIqEnabled() {
        // Answers from the live-chat-initiated preference, not from any server check.
        return ZohoDeskPrefUtil.getInstance(getContext()).isLiveChatInitiated();
    }

    @Override
    public void downloadAttachment(ZDMessage message, String value) {
        // downloadingUrls removes duplicates by attachment URL: a second tap on an attachment
        // whose URL is still listed queues nothing. The URL is recorded before the download is
        // queued.
        if (!viewModel.downloadingUrls.contains(message.getChat().getAttachment().getUrl())) {
            viewModel.downloadingUrls.add(message.getChat().getAttachment().getUrl());
            Intent downloadServiceIntent = new Intent(getContext(), ZDGCFileDownloadService.class);
            downloadServiceIntent.putExtra("message", message);
            downloadServiceIntent.putExtra("fileName", value);
            downloadServiceIntent.putExtra("url", message.getChat().getAttachment().getUrl());
            ZDGCFileDownloadService.enqueueDownload(getContext(), downloadServiceIntent);
        }
    }

    @Override
    public void goForPage(long idToPaginate) {
        // Requests a page that starts 50 ids before the given id, with 1 as the lowest start. An
        // idToPaginate of 120 gives start 70, and 30 gives -20, which becomes 1.
        long startId = idToPaginate - 50;
        startId = startId > 0 ? startId : 1L;
        viewModel.fetchMessages(ZohoDeskPortalSDK.getInstance(getContext()), startId, true);
    }

    @Override
    public void giveRating(String message, ZDMessage zdMessage) {
        // Same token split as the other submit paths: signed-in users rate through
        // RatingTokenCallback, and everyone else submits with an empty extra map.
        if (ZohoDeskPortalSDK.getInstance(getContext()).isUserSignedIn() && ZohoDeskAPIImpl.getInstance().isLoggedInAfterScopeEnhanced()) {
            ZDChatViewModel.requestToken(new ZDChatViewModel.RatingTokenCallback(viewModel, message, zdMessage));
            return;
        }
        viewModel.submitRating(message, zdMessage, new HashMap<String, Object>());
    }

    @Override
    public void submitTicket(ZDMessage zdMessage, String message, String awtPartId) {
        // Only allowed when the first listed message comes from the "DESK_ZIA_BOT" service; an
        // empty list also returns without action.
        if (messages.isEmpty() || !messages.get(0).getChat().getActorInfo().getService().equals("DESK_ZIA_BOT")) {
            return;
        }
        // The ticket description is built from the whole message list through ZDSubmitTicketUtil.
        ZohoDeskAPIImpl.getInstance().showSubmitTicket(getActivity(), message, ZDSubmitTicketUtil.getDescription(messages), new ZDPortalCallback.CreateTicketCallback() {
            @Override
            public void onException(@Nullable ZDPortalException exception) {
            }

            @Override
            public void onTicketCreated(@Nullable Ticket ticket) {
                // On success, the message text becomes the ticket-created label with the ticket
                // number, and the chat window shows it as temporary view data.
                zdMessage.getChat().setMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TICKET_CREATED, ticket.getTicketNumber()));
                chatWindow.createTemporaryViewData(zdMessage);
            }
        });
    }

    /**
     * Image, video or audio types open the file chooser activity with a matching wildcard type, a
     * title and the full comma-separated list as MIME_TYPES, using request code 100. Any other
     * type opens the system content picker with mime types from MimeTypeUtils, using code 56.
     */
    @Override
    public void uploadAttachment(String inputType, ZDMessage zdMessage) {
        if (inputType.contains("image") || inputType.contains("video") || inputType.contains("audio")) {
            Intent fileChooserIntent = new Intent(getActivity(), ZDFileChooserActivity.class);
            String type = "";
            if (inputType.contains("image")) {
                type = "image/*";
                fileChooserIntent.setType(type);
                String uploadImage = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_IMAGE);
                fileChooserIntent.putExtra("title", uploadImage);
            } else if (inputType.contains("video")) {
                type = "video/*";
                fileChooserIntent.setType(type);
                String uploadVideo = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_VIDEO);
                fileChooserIntent.putExtra("title", uploadVideo);
            } else if (inputType.contains("audio")) {
                type = "audio/*";
                fileChooserIntent.setType(type);
                String uploadAudio = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_AUDIO);
                fileChooserIntent.putExtra("title", uploadAudio);
            } else {
                type = "*/*";
                fileChooserIntent.setType(type);
            }
            // Split on commas with no trimming; "image/png,image/jpeg" gives two entries.
            String[] mimeTypes = inputType.split(",");
            ArrayList<String> mimetypestofilter = new ArrayList<>();
            Collections.addAll(mimetypestofilter, mimeTypes);
            fileChooserIntent.putExtra("MIME_TYPES", mimetypestofilter);
            fileChooserIntent.putExtra("payLoad", zdMessage);
            startActivityForResult(fileChooserIntent, 100);
        } else {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = MimeTypeUtils.getMimeTypes(inputType);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            // The result of this picker carries only the chosen Uri, so the message is kept here
            // until onActivityResult reads it and clears it.
            pendingUploadMessage = zdMessage;
            startActivityForResult(intent, 56);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        compositeDisposable.clear();
    }

    @Override
    public void cancelUpload(String inputLayoutId) {
        // Cancels a tracked upload by input layout id and removes it from the map. An unknown id,
        // or a call that is already canceled, leaves the map unchanged.
        if (viewModel.uploadCalls.containsKey(inputLayoutId)) {
            Call<AttachmentList> uploadCall = viewModel.uploadCalls.get(inputLayoutId);
            if (!uploadCall.isCanceled()) {
                viewModel.uploadCalls.remove(inputLayoutId);
                uploadCall.cancel();
            }
        }
    }

    /**
     * Receives the chat window's current messages. An empty list is stored and the method returns,
     * leaving the loading views as they are; a non-empty list hides the loaders, the menu actions
     * and any error.
     */
    @Override
    public void notifyAvailableData(List<ZDMessage> messages) {
        if (!messages.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
        }
        this.messages = messages;
        if (!messages.isEmpty()) {
            menuButton.setImageResource(R.drawable.zd_gc_menu);
            if (chatActionGroup.isShown()) {
                chatActionGroup.setVisibility(View.GONE);
            }
            if (loader.isShown()) {
                loader.setVisibility(View.GONE);
            }
            errorInfo.setVisibility(View.GONE);
        }
        else {
            return;
        }
        // Picks the first message whose type is not "DEFAULT" and copies onto it the first
        // non-empty created time seen. For example, [DEFAULT at t1, TEXT at t2] picks the TEXT
        // message and gives it t1. If every message is DEFAULT, the first one is used unchanged.
        ZDMessage firstMessage = messages.get(0);
        String storedCreatedTime = "";
        for (ZDMessage message : messages) {
            if (storedCreatedTime.isEmpty()) {
                storedCreatedTime = message.getChat().getCreatedTime();
            }
            if (!message.getChat().getType().equals("DEFAULT")) {
                firstMessage = message;
                message.getChat().setCreatedTime(storedCreatedTime);
                break;
            }
        }
        // Captured here so the tap-to-chat listener switches bots based on this list, not on later
        // ones.
        final String service = firstMessage.getChat().getActorInfo().getService();

        tapToChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuButton.setImageResource(R.drawable.zd_gc_menu);
                ZohoDeskPortalSDK portalSDK = ZohoDeskPortalSDK.getInstance(getContext());
                // Switches to the other bot: "DESK_GC_BOT" requests "ziaBot", and any other
                // service requests "gcBot".
                String botType = service.equals("DESK_GC_BOT") ? "ziaBot" : "gcBot";
                if (portalSDK.isUserSignedIn() && ZohoDeskAPIImpl.getInstance().isLoggedInAfterScopeEnhanced()) {
                    ZDChatViewModel.requestToken(new ZDChatViewModel.SwitchBotTokenCallback(viewModel, botType));
                } else {
                    viewModel.switchBot(new HashMap<String, Object>(), botType);
                }
                inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
                loader.setVisibility(View.VISIBLE);
            }
        });
        com.zoho.desk.asap.livechat.ZDUtil.createTapToSendSelector(android.R.attr.textColorPrimary, tapToChat);
        // tapToChatEnabled.getValue() is unboxed only when the bot flag is on, and it must hold a
        // value by then.
        tapToChat.setClickable(ZohoDeskPrefUtil.getInstance(getContext()).isZiaBotEnabled() && viewModel.tapToChatEnabled.getValue());
        tapToChat.setEnabled(ZohoDeskPrefUtil.getInstance(getContext()).isZiaBotEnabled() && viewModel.tapToChatEnabled.getValue());

        // Shared by the reinit icon and the transfer label. It hides the menu, restarts through a
        // token callback when signed in, shows the loader and closes the keyboard.
        View.OnClickListener restartClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatActionGroup.setVisibility(View.GONE);
                menuButton.setImageResource(R.drawable.zd_gc_menu);
                ZohoDeskPortalSDK portalSDK = ZohoDeskPortalSDK.getInstance(getContext());
                if (portalSDK.isUserSignedIn() && ZohoDeskAPIImpl.getInstance().isLoggedInAfterScopeEnhanced()) {
                    ZDChatViewModel.requestToken(new ZDChatViewModel.RestartTokenCallback(viewModel, portalSDK));
                } else {
                    viewModel.restartChat(new HashMap<String, Object>());
                }
                inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
                loader.setVisibility(View.VISIBLE);
                com.zoho.desk.asap.livechat.ZDUtil.closeKeyBoard(view);
            }
        };

        reinitIcon.setOnClickListener(restartClickListener);
        transferTo.setOnClickListener(restartClickListener);

        // An "out" message is one the user can reply to, so send is turned on.
        if (firstMessage.getChat().getDirection().equals("out")) {
            sendButton.setClickable(true);
            sendButton.setEnabled(true);
        }

        // A "DESK_GC_BOT" message with a layout shows tap-to-chat and hides the text input. The
        // keyboard closes unless one of its INPUT layouts asks for typed text.
        if (firstMessage.getChat().getActorInfo().getService().equals("DESK_GC_BOT") &&
                firstMessage.getChat().getLayout() != null && firstMessage.getChat().getDirection().equals("out")) {
            boolean closeKb = true;
            Gson gson = new Gson();
            for (ZDLayoutDetail item : firstMessage.getLayouts()) {
                if (item.getType().equals("INPUT")) {
                    // Each INPUT layout's JSON content holds a "type". TEXT, URL, EMAIL, NUMBER
                    // and CURRENCY keep the keyboard open; any other value leaves closeKb true.
                    Hashtable<String, Object> layoutValue = gson.fromJson(item.getContent(), Hashtable.class);
                    String inputType = layoutValue.get("type").toString();
                    switch (inputType) {
                        case "TEXT":
                        case "URL":
                        case "EMAIL":
                        case "NUMBER":
                        case "CURRENCY":
                            closeKb = false;
                            break;
                    }
                }
            }
            if (closeKb) {
                com.zoho.desk.asap.livechat.ZDUtil.closeKeyBoard(inputBox);
            }
            // The message is still tagged before the early return, so send can reply to it.
            setSendButtonMessage(firstMessage);
            tapToChat.setVisibility(View.VISIBLE);
            inputGroup.setVisibility(View.GONE);
            return;
        }
        // Messages from "DESK_ZIA_BOT", or INFO messages from "IM_TALK", show the text input and
        // hide tap-to-chat. Every other case keeps the current visibility.
        if (firstMessage.getChat().getActorInfo().getService().equals("DESK_ZIA_BOT") ||
                (firstMessage.getChat().getActorInfo().getService().equals("IM_TALK")
                        && firstMessage.getChat().getType().equals("INFO"))) {
            tapToChat.setVisibility(View.GONE);
            inputGroup.setVisibility(View.VISIBLE);
        }
        // Tags the chosen message as the reply target for the send handler.
        setSendButtonMessage(firstMessage);
    }
}
