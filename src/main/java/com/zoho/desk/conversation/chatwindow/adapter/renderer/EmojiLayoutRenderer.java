package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ChatMessageUtil;
import com.zoho.desk.conversation.util.ZDLayoutActions;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import java.util.Hashtable;
import java.util.Map;

/**
 * An EMOJI element (one face of a satisfaction scale): a button with its emoji (content
 * labels.emoji) and text; a tap answers the message with it at once.
 */
public final class EmojiLayoutRenderer {

    private EmojiLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, final ZDMessage message,
                              final ZDLayoutDetail layout, final ZDChatViewModel viewModel) {
        LinearLayout buttons = RendererViews.buttons(itemView);
        Button button = RendererViews.findOrAdd(buttons, layout.getId() + "emoji", message.getChat(), true,
                () -> RendererViews.button(buttons));
        if (button == null) {
            return;
        }
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        Object labels = content.get("labels");
        String emoji = labels instanceof Map ? ZDLayoutActions.text((Map<?, ?>) labels, "emoji") : "";
        String text = ZDLayoutActions.text(content, "text");
        button.setText(emoji.isEmpty() ? text : emoji + " " + text);
        button.setSelected(layout.isSelected());
        button.setEnabled(message.getChat().isClickable());
        button.setOnClickListener(v -> {
            ZDMessage chosen = ZDLayoutActions.selectReply(message, layout, viewModel);
            ChatMessageUtil.validateAndSubmit(chosen,
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.VALUE_CANNOT_BE_EMPTY), viewModel);
        });
    }
}
