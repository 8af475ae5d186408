/*
 * Binds one left-aligned chat row. It decides whether to show the sender name and group date by
 * comparing with the previous message, then sets the time, avatar and name. The text goes into a
 * rich text editor tagged with the message id, so a recycled row reuses it. When the chat asks for
 * it, the row also gets a block that either opens a live chat or submits a ticket, depending on
 * the listener.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDEditorUtils;
import com.zoho.desk.conversation.ZDRichTextEditor;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import java.util.Hashtable;
import java.util.Locale;

final class LeftChatViewHolder extends RecyclerView.ViewHolder {
    final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

    final LinearLayout container = itemView.findViewById(R.id.container);
    final TextView dateView = itemView.findViewById(R.id.date);
    private final TextView groupDateView = itemView.findViewById(R.id.group_date);
    private final TextView senderNameView = itemView.findViewById(R.id.sender_name);
    private final ImageView actorPictureView = itemView.findViewById(R.id.actor_picture);

    /**
     * A single Gson instance is kept for reading the previous message's JSON when the submit
     * button is clicked.
     */
    private final Gson gson = new Gson();
    private final ZDChatInteractionEventInterface listener;

    public LeftChatViewHolder(View itemView, ZDChatInteractionEventInterface listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Converts 20dp to pixels with the screen density; for example, a density of 2.0 gives 40px.
     */
    private static float getSenderMargin(Context context) {
        return 20 * context.getResources().getDisplayMetrics().density;
    }

    void updateTime(ZDChat chat) {
        dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
    }

    void updateActor(ZDMessage data) {
        ZDChat chat = data.getChat();

        // INVISIBLE rather than GONE keeps the avatar's space, so bubbles without an avatar stay
        // lined up with those that have one.
        actorPictureView.setVisibility(data.isCanShowActor() ? View.VISIBLE : View.INVISIBLE);
        // The picture is loaded only for a non-null, non-empty URL; otherwise the image view is
        // left as it was.
        if (chat.getActorInfo().getPhotoUrl() != null && !chat.getActorInfo().getPhotoUrl().isEmpty()) {
            Glide.with(actorPictureView)
                    .load(chat.getActorInfo().getPhotoUrl())
                    .into(actorPictureView);
        }
    }

    /**
     * The name is shown when the previous chat was skipped or came from another actor id, and
     * hidden for a run of messages from the same actor.
     */
    void updateSenderName(ZDMessage data, @Nullable ZDMessage previousMessage) {
        if (previousMessage != null) {
            if (previousMessage.getChat().isSkipped() ||
                    !data.getChat().getActorInfo().getId().equals(previousMessage.getChat().getActorInfo().getId())) {
                senderNameView.setVisibility(View.VISIBLE);
            } else {
                senderNameView.setVisibility(View.GONE);
            }
            // When a group date is shown above this message, the sender name is always shown as
            // well, even inside a same-actor run.
            if (ZDDateUtil.canShowDate(previousMessage.getChat().getCreatedTime(), data.getChat().getCreatedTime())) {
                groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(data.getChat().getCreatedTime()), groupDateView.getContext()));
                groupDateView.setVisibility(View.VISIBLE);
                senderNameView.setVisibility(View.VISIBLE);
            } else {
                groupDateView.setVisibility(View.GONE);
            }
        } else {
            // With no previous message, only the top margin is changed: 20dp becomes the margin
            // ConstraintLayout uses when the view above the name is gone.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) senderNameView.getLayoutParams();
            layoutParams.goneTopMargin = Math.round(getSenderMargin(senderNameView.getContext()));
            senderNameView.setLayoutParams(layoutParams);

        }
    }

    void updateName(ZDMessage data) {
        ZDChat chat = data.getChat();
        senderNameView.setText(chat.getActorInfo().getName());
    }

    /**
     * Order matters: the name and group date are set first, then the time, avatar and name text,
     * and only then the editor and submit block.
     */
    public void bind(ZDMessage message, ZDMessage previousMessage) {
        updateSenderName(message, previousMessage);
        ZDChat data = message.getChat();
        dateView.setText("");
        // Only chats with a message id get a time; others keep the empty date text.
        if (!data.getMessageId().isEmpty()) {
            updateTime(data);
        } else {
            dateView.setText("");
        }
        updateActor(message);
        updateName(message);
        dateView.setVisibility(message.isCanShowDate() ? View.VISIBLE : View.GONE);

        String uid = data.getMessageId();
        // The editor is looked up by message id, so two chats with the same id in one row would
        // share one editor.
        ZDRichTextEditor editor = container.findViewWithTag(uid);
        if (editor == null) {
            editor = (ZDRichTextEditor) inflater.inflate(R.layout.zd_richtext_item, container, false);
            editor.setTag(uid);
            container.addView(editor);
        }

        editor.setBackgroundColor(Color.TRANSPARENT);
        editor.setContent(data.getMessage());
        editor.setOnEditListener(new ZDEditorUtils.EditorListener() {
            @Override
            public String bubbleDirection() {
                // Mirrors the right row: a left-to-right locale gives "left", and a right-to-left
                // locale gives "right".
                Locale locale = container.getResources().getConfiguration().locale;
                boolean isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_LTR;
                if (isLtr) {
                    return "left";
                } else {
                    return "right";
                }
            }

            @Override
            public String bubbleBackground() {
                // The attribute is resolved as a colour and its alpha byte is masked off before
                // formatting with "#%06x"; for example, 0xFF0000FF gives "#0000ff".
                int primaryColor = ViewStyles.resolveColor(android.R.attr.activatedBackgroundIndicator, itemView.getContext());
                return String.format("#%06x", (0xFFFFFF & primaryColor));
            }

            @Override
            public String getEditorTextColor() {
                return ViewStyles.resolveColorHex(android.R.attr.textColorPrimary, itemView.getContext());
            }

            @Override
            public String showMoreTextColor() {
                return ViewStyles.resolveColorHex(R.attr.colorAccent, itemView.getContext());
            }
        });

        // The submit-ticket block is added only while the chat asks for it. Any block from an
        // earlier bind is removed first.
        LinearLayout view = container.findViewWithTag("submitTicket");
        if (view != null) {
            container.removeView(view);
            view = null;
        }

        if (message.getChat().isShowSubmitTicket() && view == null) {
            view = (LinearLayout) inflater.inflate(R.layout.zd_submit_ticket, container, false);
            view.setTag("submitTicket");
            TextView messageLine = view.findViewById(R.id.submit_as_ticket);
            container.addView(view);
            // The labels show chat-with-agent wording when the listener enables that mode, and
            // submit-ticket wording otherwise.
            if (listener.isSaleIqEnabled()) {
                ((TextView) view.findViewById(R.id.submit_ticket)).setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CHAT_WITH_AGENT));
                messageLine.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.ASK_AGENT));
            } else {
                ((TextView) view.findViewById(R.id.submit_ticket)).setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_TICKET));
                messageLine.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_AS_TICKET));
            }
            view.findViewById(R.id.submit_ticket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is checked again at click time, so the action follows the
                    // listener's current state rather than the state at bind time.
                    if (listener.isSaleIqEnabled()) {
                        listener.openSaleIqChat();
                    } else {
                        try {
                            // The ticket gets a clone of this message. Its text comes from the
                            // previous message's "message" field, or is an empty string when there
                            // is no previous message or no such field.
                            ZDMessage cloneMessage = message.clone();
                            // This reads the previous message's text as JSON, when there is a
                            // previous message.
                            Hashtable hashTable = previousMessage != null ? gson.fromJson(previousMessage.getChat().getText(), Hashtable.class) : null;
                            if (hashTable != null) {
                                String chatMessage = (String) hashTable.get("message");
                                if (chatMessage != null) {
                                    listener.submitTicket(cloneMessage, chatMessage, "");
                                } else {
                                    listener.submitTicket(cloneMessage, "", "");
                                }
                            } else {
                                listener.submitTicket(cloneMessage, "", "");
                            }
                        } catch (CloneNotSupportedException e) {
                        }
                    }
                }
            });
            // The left bubble background is set only when the submit block is added.
            container.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.zd_chat_left_bubble));
        }
    }

}
