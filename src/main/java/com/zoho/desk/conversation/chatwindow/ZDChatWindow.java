package com.zoho.desk.conversation.chatwindow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.conversation.chatwindow.adapter.ChatAdapter;
import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * The conversation of one chat session: the list of its stored messages, newest at the bottom,
 * updated whenever the database changes. It reports to its host (the parent fragment, else the
 * activity, which implements ZDChatInteractionEventInterface) the messages it shows
 * (notifyAvailableData) and the answers the user submits (onMessageItemSubmitted); the host's
 * other callbacks are called by the rows.
 */
public final class ZDChatWindow extends Fragment {

    private static final String ARG_SESSION_ID = "sessionId";
    private static final String ARG_APP_ID = "appId";

    private RecyclerView recyclerView;
    private ChatAdapter adapter;
    private ZDChatViewModel viewModel;

    /** A window on the session's messages of the portal app (ASAP id). */
    public static ZDChatWindow newInstance(String sessionId, String appId) {
        ZDChatWindow window = new ZDChatWindow();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_APP_ID, appId);
        window.setArguments(args);
        return window;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // reverseLayout draws position 0, the newest message, at the bottom, matching the
        // newest-first list.
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, true));
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give empty ids, not null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String sessionId = args.getString(ARG_SESSION_ID, "");
        String appId = args.getString(ARG_APP_ID, "");
        // Looked up once per view, so a host attached later is not picked up.
        final ZDChatInteractionEventInterface listener = findListener();

        ZDChatLocalDataSource dataSource = new ZDChatLocalDataSource(
                ZDChatDatabase.getInstance(requireContext()).chatDao());
        // Scoped to this fragment. On recreation the existing instance is returned, and this new
        // data source and these ids are not used.
        viewModel = new ViewModelProvider(this, new ZDChatViewModelFactory(dataSource, sessionId, appId))
                .get(ZDChatViewModel.class);

        adapter = new ChatAdapter() {
            @Override
            public void onMessageUpdated(ZDMessage message, int position, String extraData) {
                // Redraws only this row. The list itself changes only through the database.
                notifyItemChanged(position);
            }

            @Override
            public void onItemHeightChanged(int position) {
                notifyItemChanged(position);
            }

            @Override
            public ZDMessage getCurrentMessage() {
                // Position 0 is the newest message.
                return getLastMessage();
            }
        };
        // Must come before setAdapter: holders take the view model and listener as they are
        // created.
        adapter.attach(viewModel, listener);
        recyclerView.setAdapter(adapter);

        // Tied to the view's lifecycle, so a recreated view gets the latest list again.
        viewModel.messagesLiveData.observe(getViewLifecycleOwner(), messages -> {
            adapter.setMessages(messages);
            if (listener != null) {
                listener.notifyAvailableData(messages);
            }
        });
        viewModel.submittedMessage.observe(getViewLifecycleOwner(), submission -> {
            // LiveData re-delivers the last submission to a new view; take() makes sure the host
            // sends it once.
            if (submission != null && listener != null && submission.take()) {
                listener.onMessageItemSubmitted(submission.message, submission.type);
            }
        });
    }

    private ZDChatInteractionEventInterface findListener() {
        // The parent fragment is preferred over the activity.
        if (getParentFragment() instanceof ZDChatInteractionEventInterface) {
            return (ZDChatInteractionEventInterface) getParentFragment();
        }
        if (getActivity() instanceof ZDChatInteractionEventInterface) {
            return (ZDChatInteractionEventInterface) getActivity();
        }
        return null;
    }

    /** Scrolls the list to the position (0 is the newest message). */
    public void scrollTo(int position) {
        // Null before onCreateView, and the call is then ignored.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Shows this message in place of the stored message with the same index while the window
     * lives, without storing it (e.g. the ticket-created note).
     */
    public void createTemporaryViewData(ZDMessage message) {
        // Null before onViewCreated, and the message is then dropped.
        if (viewModel != null) {
            viewModel.showTemporaryMessage(message);
        }
    }
}
