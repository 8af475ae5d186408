/*
 * Maps a newest-first message list onto RecyclerView rows: getItemViewType picks a row kind from
 * the chat's type, direction and attachment MIME type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder binds it with the message and the next older one. The list is owned
 * here and replaced wholesale by setMessages. The view model and listener given to attach are
 * handed to holders created afterwards, so attach must run before rows are created. The context
 * captured on attaching to a RecyclerView is what onMediaClick uses to start the viewer.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.carousel.ZDMediaCarouselActivity;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat window's list: one row per message, newest first (the list is laid out from the
 * bottom), and a "load older messages" row after the oldest one while older ones exist. The row
 * kind follows the message: the typing row (ANIMATION), info lines, the bot's layout messages,
 * follow-up and rich-text messages on the left, and the user's texts and attachments on the
 * right.
 *
 * The window subclasses it for the three callbacks below and hands it the view model and the
 * host screen's listener with attach.
 */
public abstract class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; the values only
     * need to be distinct from each other.
     */
    static final int TYPE_LOADER = 1;
    static final int TYPE_INFO = 2;
    static final int TYPE_SYNC = 3;
    static final int TYPE_LAYOUT = 4;
    static final int TYPE_LEFT = 5;
    static final int TYPE_RICH_TEXT = 6;
    static final int TYPE_RIGHT = 7;
    static final int TYPE_RIGHT_FILE = 8;
    static final int TYPE_RIGHT_MEDIA = 9;
    static final int TYPE_RIGHT_VIDEO = 10;

    /**
     * Newest message at index 0; replaced as a whole by setMessages, never diffed.
     */
    private final List<ZDMessage> messages = new ArrayList<>();
    /**
     * Both stay null until attach; holders created before that receive null for them.
     */
    private ZDChatViewModel viewModel;
    private ZDChatInteractionEventInterface interactionListener;
    /**
     * Set in onAttachedToRecyclerView; until then onMediaClick does nothing.
     */
    private Context context;

    /** A row of this message changed in a way the list should redraw. */
    public abstract void onMessageUpdated(ZDMessage message, int position, String extraData);

    /** The row at this position grew or shrank (e.g. "show more"). */
    public abstract void onItemHeightChanged(int position);

    /** The message the window is showing the user's input for, or null. */
    public abstract ZDMessage getCurrentMessage();

    /**
     * Only stores the references: holders already built keep the ones they were given.
     */
    public void attach(ZDChatViewModel viewModel, ZDChatInteractionEventInterface interactionListener) {
        this.viewModel = viewModel;
        this.interactionListener = interactionListener;
    }

    /** Shows these messages (newest first). */
    public void setMessages(List<ZDMessage> newMessages) {
        // The given messages are copied into the owned list rather than kept by reference; a null
        // list leaves it empty.
        messages.clear();
        if (newMessages != null) {
            messages.addAll(newMessages);
        }
        // With no diff, every row is rebound, and the sync row may appear or vanish because
        // getItemCount depends on the oldest message.
        notifyDataSetChanged();
    }

    /** The newest message, or null when there is none. */
    public ZDMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(0);
    }

    /** Opens the media viewer on a message's image, video or audio at that position among its kind. */
    public void onMediaClick(ZDMessage message, int position, String type) {
        if (context != null) {
            // position counts among the message's elements of that type, not adapter positions;
            // show adds FLAG_ACTIVITY_NEW_TASK when this context is not an Activity.
            ZDMediaCarouselActivity.show(context, message, position, type);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /** Older messages exist when the oldest one shown is not the session's first (index 1 or 0). */
    private boolean hasOlderMessages() {
        // An empty list gets no sync row, so nothing is shown at all.
        if (messages.isEmpty()) {
            return false;
        }
        ZDChat oldest = messages.get(messages.size() - 1).getChat();
        // Example: an oldest shown index of 5 gives true and one extra row; index 1, 0 or a null
        // index gives none.
        return oldest != null && oldest.getIndex() != null && oldest.getIndex() > 1;
    }

    @Override
    public int getItemCount() {
        // Example: 20 messages with older ones pending give 21 items: positions 0 to 19 are
        // messages and 20 is the sync row.
        return messages.size() + (hasOlderMessages() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra position past the last message reaches here.
        if (position >= messages.size()) {
            return TYPE_SYNC;
        }
        ZDMessage message = messages.get(position);
        ZDChat chat = message.getChat();
        // A null chat type becomes empty so the equals checks below simply fail; the chat itself
        // must be non-null.
        String type = chat.getType() == null ? "" : chat.getType();
        if ("ANIMATION".equals(type)) {
            return TYPE_LOADER;
        }
        if ("INFO".equals(type)) {
            return TYPE_INFO;
        }
        // "in" marks the user's own messages, drawn on the right; typing and info rows were
        // matched first whatever their direction.
        if ("in".equals(chat.getDirection())) {
            ZDAttachment attachment = chat.getAttachment();
            if ("ATTACHMENT".equals(type) && attachment != null) {
                String mime = attachment.getType() == null ? "" : attachment.getType();
                // Substring tests in this order: video/mp4 gets the video row, image/png or
                // audio/mpeg the media row, and anything else, such as application/pdf or an empty
                // type, the file row.
                if (mime.contains("video")) {
                    return TYPE_RIGHT_VIDEO;
                }
                if (mime.contains("image") || mime.contains("audio")) {
                    return TYPE_RIGHT_MEDIA;
                }
                return TYPE_RIGHT_FILE;
            }
            // An incoming message that is not an attachment, or has no attachment object, is a
            // plain right bubble.
            return TYPE_RIGHT;
        }
        if ("DEFAULT".equals(type)) {
            return TYPE_LEFT;
        }
        // Remaining left-side messages with layout elements are bot layout rows; without any they
        // fall back to rich text. getLayouts must not return null.
        if (!message.getLayouts().isEmpty()) {
            return TYPE_LAYOUT;
        }
        return TYPE_RICH_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOADER:
                return new ActorLoaderViewHolder(inflater.inflate(R.layout.zd_chat_row_loader, parent, false));
            case TYPE_INFO:
                return new InfoViewHolder(inflater.inflate(R.layout.zd_chat_row_info, parent, false));
            case TYPE_SYNC:
                // The sync row gets only the listener, which it uses to ask for older messages.
                return new SyncViewHolder(inflater.inflate(R.layout.zd_chat_row_sync, parent, false), interactionListener);
            case TYPE_LAYOUT:
                // Layout, left and rich-text rows share one row layout but get different holders;
                // the layout row also receives the view model and this adapter for its callbacks.
                return new MessageViewHolder(inflater.inflate(R.layout.zd_chat_row_left, parent, false), viewModel, interactionListener, this);
            case TYPE_LEFT:
                return new LeftChatViewHolder(inflater.inflate(R.layout.zd_chat_row_left, parent, false), interactionListener);
            case TYPE_RICH_TEXT:
                return new RichTextViewHolder(inflater.inflate(R.layout.zd_chat_row_left, parent, false));
            case TYPE_RIGHT_FILE:
                return new RightAttachmentViewHolder(inflater.inflate(R.layout.zd_chat_row_right_file, parent, false), viewModel, interactionListener);
            case TYPE_RIGHT_MEDIA:
                return new ZDRightAttachmentViewHolder(inflater.inflate(R.layout.zd_chat_row_right_media, parent, false), viewModel, interactionListener);
            case TYPE_RIGHT_VIDEO:
                return new ZDRightVideoViewHolder(inflater.inflate(R.layout.zd_chat_row_right_video, parent, false), viewModel, interactionListener);
            case TYPE_RIGHT:
            // TYPE_RIGHT and any unknown value get the plain right row.
            default:
                return new ChatRightViewHolder(inflater.inflate(R.layout.zd_chat_row_right, parent, false), viewModel, interactionListener, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SyncViewHolder) {
            ((SyncViewHolder) holder).bind(messages.get(messages.size() - 1));
            return;
        }
        ZDMessage message = messages.get(position);
        // The next older message is at position + 1 in a newest-first list; the oldest message
        // gets null.
        ZDMessage previous = position + 1 < messages.size() ? messages.get(position + 1) : null;
        // Runs before any holder binds, so a recycled row loses child views added for another
        // message before new ones are added.
        clearIfOtherMessage(holder, message);
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            bindLeftHeader(messageHolder, message, previous);
            messageHolder.bind(message, holder.itemView, previous);
        } else if (holder instanceof LeftChatViewHolder) {
            ((LeftChatViewHolder) holder).bind(message, previous);
        } else if (holder instanceof RichTextViewHolder) {
            ((RichTextViewHolder) holder).bind(message, previous);
        } else if (holder instanceof ChatRightViewHolder) {
            ((ChatRightViewHolder) holder).bind(message, previous, position);
        } else if (holder instanceof RightAttachmentViewHolder) {
            ((RightAttachmentViewHolder) holder).bind(message, previous);
        } else if (holder instanceof ZDRightAttachmentViewHolder) {
            ((ZDRightAttachmentViewHolder) holder).bind(message, previous);
        } else if (holder instanceof ZDRightVideoViewHolder) {
            ((ZDRightVideoViewHolder) holder).bind(message, previous);
        } else if (holder instanceof InfoViewHolder) {
            ((InfoViewHolder) holder).infoView.setText(message.getChat().getMessage());
        } else if (holder instanceof ActorLoaderViewHolder) {
            ActorLoaderViewHolder loaderHolder = (ActorLoaderViewHolder) holder;
            // Without a photo URL no image load is started for the typing row.
            String photo = message.getChat().getActorInfo() == null ? null : message.getChat().getActorInfo().getPhotoUrl();
            if (photo != null && !photo.isEmpty()) {
                Glide.with(loaderHolder.actorPicture).load(photo).into(loaderHolder.actorPicture);
            }
        }
    }

    /**
     * The message rows add their parts to their containers, tagged by message, and reuse them when
     * the same message binds again; a row recycled for another message starts empty.
     */
    private static void clearIfOtherMessage(RecyclerView.ViewHolder holder, ZDMessage message) {
        ZDChat chat = message.getChat();
        // Identity of a binding, e.g. session s, index 7, message m gives "s:7:m"; null parts
        // appear as the text "null".
        String key = chat.getSessionId() + ":" + chat.getIndex() + ":" + chat.getMessageId();
        View root = holder.itemView;
        Object bound = root.getTag(R.id.holder);
        // Same key means the row is rebinding the same message, so the child views it added
        // earlier stay and are reused.
        if (key.equals(bound)) {
            return;
        }
        root.setTag(R.id.holder, key);
        // container and button_container are cleared for every row kind; findViewById gives null
        // where a layout lacks one, and clear ignores that.
        clear(root.findViewById(R.id.container));
        clear(root.findViewById(R.id.button_container));
        // Only the plain right row has right_container emptied as well.
        if (holder instanceof ChatRightViewHolder) {
            clear(root.findViewById(R.id.right_container));
        }
    }

    private static void clear(View view) {
        // Only LinearLayout containers are emptied; other views and null are left as they are.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).removeAllViews();
        }
    }

    /** Sender name, picture, time and day header of a bot layout message. */
    private static void bindLeftHeader(MessageViewHolder holder, ZDMessage message, ZDMessage previous) {
        ZDChat chat = message.getChat();
        // Messages with no id get no time; otherwise createdTime is shown in 12-hour form, e.g.
        // "02:05 PM".
        holder.dateView.setText(chat.getMessageId() == null || chat.getMessageId().isEmpty() ? ""
                : ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
        String name = chat.getActorInfo() == null ? "" : chat.getActorInfo().getName();
        holder.senderNameView.setText(name);
        // The same sender requires the older message not to be skipped and both actor ids to
        // match.
        boolean sameSender = previous != null && !previous.getChat().isSkipped()
                && previous.getChat().getActorInfo() != null && chat.getActorInfo() != null
                && chat.getActorInfo().getId().equals(previous.getChat().getActorInfo().getId());
        // The oldest message counts as a new day but gets no day header below, because previous is
        // null.
        boolean newDay = previous == null || ZDDateUtil.canShowDate(previous.getChat().getCreatedTime(), chat.getCreatedTime());
        if (newDay && previous != null) {
            holder.groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(chat.getCreatedTime()), holder.groupDateView.getContext()));
            holder.groupDateView.setVisibility(View.VISIBLE);
        } else {
            holder.groupDateView.setVisibility(View.GONE);
        }
        // The name is hidden only when the same sender continues on the same day; a new sender or
        // a day change shows it.
        holder.senderNameView.setVisibility(sameSender && !newDay ? View.GONE : View.VISIBLE);
        String photo = chat.getActorInfo() == null ? null : chat.getActorInfo().getPhotoUrl();
        // Glide loads the sender picture only for a non-empty URL.
        if (photo != null && !photo.isEmpty()) {
            Glide.with(holder.actorPictureView).load(photo).into(holder.actorPictureView);
        }
    }
}
