/*
 * Binds one right-aligned chat row into its container, choosing the path by chat type. TEXT chats
 * become a plain text bubble with a five-line show more / show less toggle. Other types go through
 * the layout list: card layouts are drawn into a horizontal carousel, and the other handled layout
 * types are joined into one summary string that is then shown in a rich text editor. Child views
 * are found again on rebind by string tags built from the chat index, so a recycled row reuses its
 * bubble instead of adding another. A non-empty chat error shows an icon and text that open a
 * resend/delete sheet.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDEditorUtils;
import com.zoho.desk.conversation.ZDRichTextEditor;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.CardLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.CarouselContainerFactory;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ChatMessageUtil;
import com.zoho.desk.conversation.util.GCTextView;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

final class ChatRightViewHolder extends RecyclerView.ViewHolder {
    final LinearLayout rightContainer = itemView.findViewById(R.id.right_container);
    private final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
    final TextView nameView = itemView.findViewById(R.id.name);
    private final TextView dateView = itemView.findViewById(R.id.date);
    final TextView groupDateView = itemView.findViewById(R.id.group_date);
    private final ImageView errorIcon = itemView.findViewById(R.id.error_icon);
    final ZDChatViewModel viewModel;
    private ZDChatInteractionEventInterface interactionListener;
    /**
     * Adapter position of the row now bound; bind sets it first so the show-more click reports the
     * right row to pageListener.
     */
    int position;
    ChatAdapter pageListener;

    private String placeholder = "";

    public ChatRightViewHolder(View itemView, ZDChatViewModel viewModel, ZDChatInteractionEventInterface interactionListener, ChatAdapter pageListener) {
        super(itemView);
        this.viewModel = viewModel;
        this.interactionListener = interactionListener;
        this.pageListener = pageListener;
    }

    /**
     * A chat whose status is "IN_PROGRESS" shows the localized sending label followed by "...";
     * any other status shows the created time formatted with the pattern "hh:mm a".
     */
    private void updateDate(ZDChat chat) {
        if (chat.getStatus().equals("IN_PROGRESS")) {
            dateView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SENDING)+"...");
        } else {
            dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
        }
    }

    /**
     * Walks the message's layouts in order. Summary-type layouts add their text to one
     * comma-separated string, and CARD layouts render into a carousel. If the string is not empty,
     * it overwrites the chat's message and is shown as rich text, so the chat object is changed by
     * binding.
     */
    private void bindLayouts(ZDMessage data, View holder, ZDMessage previousMessage) {
        LayoutInflater inflater = LayoutInflater.from(holder.getContext());
        dateView.setVisibility(data.isCanShowDate() ? View.VISIBLE : View.GONE);

        ArrayList<ZDLayoutDetail> layouts = new ArrayList<>(data.getLayouts());
        StringBuilder messageBuilder = new StringBuilder();
        for (ZDLayoutDetail layout : layouts) {
            switch (layout.getType()) {
                // For an emoji layout, the "emoji" entry of the "labels" map is written directly
                // before the "text" value, with no space between them; only whole layouts are
                // separated by ", ".
                case "EMOJI":
                    Hashtable hashTable = (Hashtable) new Gson().fromJson(layout.getContent(), Hashtable.class);
                    Object value = hashTable.get("value");
                    Object action = hashTable.get("action");
                    String text = hashTable.get("text").toString();

                    LinkedTreeMap labels = (LinkedTreeMap) hashTable.get("labels");

                    String emoji = (String) labels.get("emoji");
                    if (messageBuilder.length() > 0) messageBuilder.append(", ");
                    messageBuilder.append(emoji);
                    messageBuilder.append(text);
                    break;
                // These four types contribute only their "text" value. For example, two button
                // layouts with texts "Yes" and "No" give the summary "Yes, No".
                case "AUDIO":
                case "IMAGE":
                case "VIDEO":
                case "BUTTON":
                    hashTable = (Hashtable) new Gson().fromJson(layout.getContent(), Hashtable.class);
                    value = hashTable.get("value");
                    action = hashTable.get("action");
                    String message = hashTable.get("text").toString();

                    if (messageBuilder.length() > 0) messageBuilder.append(", ");
                    messageBuilder.append(message);

                    break;

                case "CARD":
                    ViewStyles.applyTopRoundedBackground(R.attr.colorAccent, rightContainer);
                    LinearLayout cardsContainer;
                    HorizontalScrollView hView = rightContainer.findViewById(R.id.h_scroll);
                    // The carousel is built only when the container has no h_scroll view yet. In
                    // that case the container is emptied first, and the new carousel gets the
                    // audio_carousel id so the next bind finds it inside h_scroll.
                    if (hView == null) {
                        rightContainer.removeAllViews();
                        cardsContainer = CarouselContainerFactory.createContainer(inflater, holder, rightContainer);
                        cardsContainer.setId(R.id.audio_carousel);
                    } else {
                        cardsContainer = hView.findViewById(R.id.audio_carousel);
                    }
                    // Padding is 0dp on the sides and 8dp on top, converted to pixels for the
                    // carousel's own context; the bottom padding is 0 pixels.
                    cardsContainer.setPadding(ViewStyles.dpToPxInt(0, cardsContainer.getContext()),ViewStyles.dpToPxInt(8, cardsContainer.getContext()), ViewStyles.dpToPxInt(0, cardsContainer.getContext()), 0);
                ChatAdapter adapter = new ChatAdapter() {
                    @Override
                    public void onMessageUpdated(ZDMessage message, int position, String extraData) {

                    }

                    @Override
                    public void onItemHeightChanged(int position) {

                    }

                    @Override
                    public ZDMessage getCurrentMessage() {
                        return null;
                    }
                };
                    // Each CARD layout is rendered into the same carousel, with the interaction
                    // listener passed on for the card's actions.
                    CardLayoutRenderer.render(inflater, cardsContainer, this.viewModel, data, layout, this.interactionListener);
                    break;

                default:
                    break;
            }
        }
        // Nothing is drawn as text when no summary-type layout was present, as with a message made
        // only of cards.
        if (messageBuilder.length() > 0) {
            data.getChat().setMessage(messageBuilder.toString());
            bindRichText(data, previousMessage, data.getChat());
        }
    }

    /**
     * Does nothing for an empty message. Otherwise it finds or inflates the text bubble tagged
     * with the chat index plus "text", fills it with the HTML-escaped message, updates the error
     * row, and wires the show-more toggle to the text's layout.
     */
    private void bindText(ZDMessage data, ZDMessage previousMessage, ZDChat chat) {
        if (!chat.getMessage().isEmpty()) {
            LinearLayout view = (LinearLayout) rightContainer.findViewWithTag(data.getChat().getIndex()+"text");
            if (view == null) {
                view = (LinearLayout) inflater.inflate(R.layout.zd_text_item, rightContainer, false);
                view.setTag(data.getChat().getIndex()+"text");
                rightContainer.addView(view);
            }
            ViewStyles.applyTopRoundedBackground(R.attr.colorAccent, view);
            GCTextView text = view.findViewById(R.id.message);

            TextView showMore = itemView.findViewById(R.id.show_more);
            text.setTextColor((ViewStyles.resolveColor(android.R.attr.textColorPrimaryInverse, text.getContext())));
            bindError(data, previousMessage, chat);

            text.setText(getEncodedMessage(chat));
            setUnderlinedText(showMore, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SHOW_MORE));
            showMore.setTextColor(ViewStyles.resolveColor(android.R.attr.textColorPrimaryInverse, showMore.getContext()));
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A laid-out line count above 5 is treated as the expanded state and collapses
                    // the text to 5 lines; any other count expands it to unlimited lines and
                    // switches the label to show less.
                    if (text.getLineCount() > 5) {
                        text.setMaxLines(5);
                        setUnderlinedText(showMore, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SHOW_MORE));
                    } else {
                        text.setMaxLines(Integer.MAX_VALUE);
                        setUnderlinedText(showMore, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SHOW_LESS));
                    }
                    // The adapter is told that this row's height changed, so the list can
                    // re-measure it after the max-lines change.
                    pageListener.onItemHeightChanged(position);
                }
            });
            text.setOnLayoutListener(new GCTextView.OnLayoutListener() {
                @Override
                public void onTextLayout(TextView textView) {
                    // Runs after the text is laid out. Above 5 lines, the text is cut to 5 with an
                    // end ellipsis and show more appears. Below 5 lines, show more is hidden on
                    // the next global layout.
                    if (textView.getLineCount() > 5) {
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMaxLines(5);
                        showMore.setVisibility(View.VISIBLE);
                    } else if (textView.getLineCount() < 5) {
                        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                showMore.setVisibility(View.GONE);
                                // The listener removes itself after the first global layout, so it
                                // hides the button only once per text layout.
                                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Prefers the "message" field of the JSON in chat.getText() and falls back to getMessage().
     * Both are HTML-escaped, so "<b>" is shown literally as "&lt;b&gt;".
     */
    private static String getEncodedMessage(ZDChat chat) {
        // With null or empty chat text, Gson returns null here and the method falls back to
        // getMessage().
        Hashtable hashTable = (Hashtable) new Gson().fromJson(chat.getText(), Hashtable.class);
        String message = null;
        if (hashTable != null) {
            message = (String) hashTable.get("message");
        }
        if (message != null) {
            return TextUtils.htmlEncode(message);
        } else {
            return TextUtils.htmlEncode(chat.getMessage());
        }
    }

    /**
     * The underline spans the whole label, from index 0 to its length, with no span flags.
     */
    private static void setUnderlinedText(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    /**
     * Does nothing for an empty message. Otherwise it finds or inflates the editor tagged with the
     * chat index plus "layout", then sets the escaped content and the bubble colours and
     * direction. A newly inflated editor is added to the container only when no plain text bubble
     * for the same index is already there.
     */
    private void bindRichText(ZDMessage data, @Nullable ZDMessage previousMessage, ZDChat chat) {
        if (!chat.getMessage().isEmpty()) {
            ZDRichTextEditor editor = rightContainer.findViewWithTag(data.getChat().getIndex()+"layout");
            if (editor == null) {
                editor = (ZDRichTextEditor) inflater.inflate(R.layout.zd_richtext_item, rightContainer, false);
                editor.setTag(data.getChat().getIndex()+"layout");
                LinearLayout textTag = (LinearLayout) rightContainer.findViewWithTag(data.getChat().getIndex()+"text");
                if (textTag==null) {
                    rightContainer.addView(editor);
                }
            }
            bindError(data, previousMessage, chat);
            // Both background calls leave the editor transparent, so the bubble drawn by the
            // editor content is the only visible background.
            editor.setBackground(null);
            editor.setBackgroundColor(Color.TRANSPARENT);
            editor.setContent(getEncodedMessage(chat));
            editor.setOnEditListener(new ZDEditorUtils.EditorListener() {
                @Override
                public String bubbleDirection() {
                    // The side follows the locale's layout direction: a left-to-right locale gives
                    // "right", and a right-to-left locale gives "left".
                    Locale locale = rightContainer.getResources().getConfiguration().locale;
                    boolean isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_LTR;
                    if (isLtr) {
                        return "right";
                    } else {
                        return "left";
                    }
                }
                @Override
                public String bubbleBackground() {
                    return ViewStyles.resolveColorHex(R.attr.colorAccent, itemView.getContext());
                }

                @Override
                public String getEditorTextColor() {
                    return ViewStyles.resolveColorHex(android.R.attr.textColorPrimaryInverse, itemView.getContext());
                }

                @Override
                public String showMoreTextColor() {
                    return ViewStyles.resolveColorHex(R.attr.colorAccent, itemView.getContext());
                }
            });
        }
    }


    /**
     * getErrorMessage() must not be null. Empty text hides the error icon and message. Otherwise
     * both show the error and share one click listener.
     */
    private void bindError(ZDMessage data, @Nullable ZDMessage previousMessage, ZDChat chat) {
        TextView errorText = itemView.findViewById(R.id.error_message);
        if (!chat.getErrorMessage().isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setText(chat.getErrorMessage());
            // Each click inflates a new action sheet from zd_chat_more_action, so no sheet view is
            // kept between clicks.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.zd_chat_more_action, rightContainer, false);
                    BottomSheetDialog dialog = new BottomSheetDialog(view.getContext());

                    TextView resend = view.findViewById(R.id.resend);
                    resend.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESEND));
                    resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resend submits the same message again with an empty string as the
                            // extra argument, then closes the sheet.
                            ChatMessageUtil.submitWithValidation(data, "", viewModel);
                            dialog.dismiss();
                        }
                    });

                    TextView messageFailTitle = view.findViewById(R.id.message_failed);
                    messageFailTitle.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED));
                    TextView messageFailed = view.findViewById(R.id.message_failed_info);
                    messageFailed.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED_INFO));

                    TextView delete = view.findViewById(R.id.delete);
                    delete.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.DELETE));
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete passes the previous message too, which may be null, so the
                            // message state update can take the neighbouring message into account.
                            ChatMessageUtil.updateMessageState(viewModel, previousMessage, data);
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(view);
                    dialog.show();
                }
            };
            errorIcon.setOnClickListener(listener);
            errorText.setOnClickListener(listener);
        } else {
            errorText.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Must run for every rebind of a recycled holder. It stores the position, sets the date text,
     * then sends TEXT chats to bindText and every other type to bindLayouts.
     */
    public void bind(ZDMessage data, ZDMessage previousMessage, int position) {
        this.position = position;
        ZDChat chat = data.getChat();
        updateDate(chat);
        // The date is shown here for every type; for non-text messages, bindLayouts then sets it
        // again from isCanShowDate.
        dateView.setVisibility(View.VISIBLE);
        boolean isText = data.getChat().getType().equals("TEXT");
        if (isText) {
            bindText(data, previousMessage, chat);
        } else {
            // When any layout is a CARD, the child tagged with the chat index object itself (not a
            // "text" or "layout" string) is removed once before the layouts are bound again.
            for (ZDLayoutDetail layout : data.getLayouts()) {
                if (layout.getType().equals("CARD")) {
                    rightContainer.removeView(rightContainer.findViewWithTag(data.getChat().getIndex()));
                    break;
                }
            }
            bindLayouts(data, itemView, previousMessage);
        }
    }
}
