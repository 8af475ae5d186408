/*
 * Binds one chat message whose text holds JSON rich content, together with its sender name, date
 * header, send time and actor avatar. bind is the entry point: it runs the sender and date
 * helpers, then looks up or creates an editor view inside container, keyed by message id. It then
 * fills the editor from the parsed JSON. Last, it attaches a listener that supplies the bubble
 * direction and colors, taken from the current locale and theme.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

import java.util.Hashtable;

final class RichTextViewHolder extends RecyclerView.ViewHolder {
    /**
     * These three fields have no access modifier, so they are package-visible; container collects
     * the editors that bind creates, one per message id tag.
     */
    final LayoutInflater inflater;
    final LinearLayout container;
    final TextView dateView;
    private final TextView groupDateView;
    private final TextView senderNameView;
    private final ImageView actorPictureView;

    public RichTextViewHolder(View itemView) {
        super(itemView);
        this.dateView = itemView.findViewById(R.id.date);
        this.groupDateView = itemView.findViewById(R.id.group_date);
        this.senderNameView = itemView.findViewById(R.id.sender_name);
        this.actorPictureView = itemView.findViewById(R.id.actor_picture);
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.container = itemView.findViewById(R.id.container);
    }

    final void bindTime(ZDChat chat) {
        // Only called from bind when the chat has a non-empty message id; otherwise the time view
        // stays blank.
        dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
    }

    final void bindActorPicture(ZDMessage message) {
        ZDChat chat = message.getChat();
        // INVISIBLE rather than GONE keeps the avatar's space in the layout even when it is
        // hidden.
        actorPictureView.setVisibility(message.isCanShowActor() ? View.VISIBLE : View.INVISIBLE);
        // Glide loads only for a non-null, non-empty URL; with no URL this method does not load
        // the image view.
        if (chat.getActorInfo().getPhotoUrl() != null && !chat.getActorInfo().getPhotoUrl().isEmpty())
            Glide.with(actorPictureView).load(chat.getActorInfo().getPhotoUrl()).into(actorPictureView);
    }

    final void bindSenderAndGroupDate(ZDMessage message, ZDMessage prevMessage) {
        if (prevMessage != null) {
            // A skipped previous message never counts as the same sender, so the name shows again
            // after it even for the same actor id.
            boolean isSameSender = !prevMessage.getChat().isSkipped() && message.getChat().getActorInfo().getId().equals(prevMessage.getChat().getActorInfo().getId());
            if (isSameSender) {
                senderNameView.setVisibility(View.GONE);
            } else {
                senderNameView.setVisibility(View.VISIBLE);
            }
            boolean canShowDate = ZDDateUtil.canShowDate(prevMessage.getChat().getCreatedTime(), message.getChat().getCreatedTime());
            if (canShowDate) {
                groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(message.getChat().getCreatedTime()), groupDateView.getContext()));
                groupDateView.setVisibility(View.VISIBLE);
                // Starting a new date group always shows the sender name, even when the same actor
                // sent the previous message.
                senderNameView.setVisibility(View.VISIBLE);
            } else {
                groupDateView.setVisibility(View.GONE);
            }
        } else {
            // For the first item the name's visibility is left as is; only ConstraintLayout's
            // goneTopMargin, the margin used when the view it is constrained to is gone, is set to
            // 20dp converted to pixels and rounded.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) senderNameView.getLayoutParams();
            params.goneTopMargin = Math.round(ViewStyles.dpToPx(20.0F, senderNameView.getContext()));
            senderNameView.setLayoutParams(params);
        }
    }

    final void bindSenderName(ZDMessage message) {
        ZDChat chat = message.getChat();
        senderNameView.setText(chat.getActorInfo().getName());
    }

    public final void bind(ZDMessage message, ZDMessage previousMessage) {
        bindSenderAndGroupDate(message, previousMessage);
        ZDChat chat = message.getChat();
        // Cleared first so a recycled holder never keeps the previous message's time when this
        // chat has no message id.
        dateView.setText("");
        if (!chat.getMessageId().isEmpty())
            bindTime(chat);
        else
            dateView.setText("");
        bindActorPicture(message);
        bindSenderName(message);
        boolean canShowDate = message.isCanShowDate();
        dateView.setVisibility(canShowDate ? View.VISIBLE : View.GONE);
        String id = chat.getMessageId();
        // Rebinding the same message id finds and reuses its editor by tag; a different id
        // inflates a new editor and adds it to container.
        ZDRichTextEditor editor = container.findViewWithTag(id);
        if (editor == null) {
            editor = (ZDRichTextEditor) inflater.inflate(R.layout.zd_richtext_item,container ,false);
            editor.setTag(id);
            container.addView(editor);
        }
        // 0 is a fully transparent ARGB color, so the editor view paints no background of its own.
        editor.setBackgroundColor(0);
        Gson gson = new Gson();
        String text=chat.getText();
        // When Gson yields null, as it does for null or empty text, bind stops here without
        // setting content or the listener.
        Hashtable<String, Object> richTextData = gson.fromJson(text, Hashtable.class);
        if(richTextData==null){
            return;
        }
        // The JSON message key wins and the chat's plain message is the fallback; content is
        // replaced only when it differs, so an unchanged rebind does not reload the editor.
        String message1=richTextData.get("message")!=null?richTextData.get("message").toString():chat.getMessage();
        if(!message1.equals(editor.getContent())) {
            editor.setContent(message1);
        }
        editor.setOnEditListener(new ZDEditorUtils.EditorListener() {
            @Override
            public String bubbleDirection() {
                // Left-to-right locales get "left"; right-to-left locales such as Arabic or Hebrew
                // get "right".
                boolean isLtr = androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(itemView.getResources().getConfiguration().locale) == android.util.LayoutDirection.LTR;
                String direction;
                if (isLtr) {
                    direction = "left";
                } else {
                    direction = "right";
                }
                return direction;
            }

            @Override
            public String getEditorTextColor(){
                int textColorPrimary = android.R.attr.textColorPrimary;
                String color = ViewStyles.resolveColorHex(textColorPrimary, itemView.getContext());
                return color;
            }

            @Override
            public String bubbleBackground() {
                int bubbleColorAttr = android.R.attr.activatedBackgroundIndicator;
                int bubbleColor = ViewStyles.resolveColor(bubbleColorAttr, itemView.getContext());
                // Masks off the alpha byte and prints the RGB part as six lowercase hex digits,
                // e.g. 0x80FF8800 becomes #ff8800, so any transparency is dropped.
                String bubbleBackground = String.format("#%06x", (0xFFFFFF & bubbleColor));
                return bubbleBackground;
            }

            @Override
            public String showMoreTextColor() {
                int showMoreColorAttr = R.attr.colorAccent;
                String showMoreColor = ViewStyles.resolveColorHex(showMoreColorAttr, itemView.getContext());
                return showMoreColor;
            }
        });
    }


}
