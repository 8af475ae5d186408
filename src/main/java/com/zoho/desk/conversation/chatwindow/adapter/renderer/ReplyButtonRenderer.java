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

/**
 * A BUTTON element with a REPLY or SELECT action. A REPLY button answers the message with its
 * value at once; a SELECT button adds its value to the choices (shown selected), which the
 * message's SUBMIT button sends.
 */
public final class ReplyButtonRenderer {

    private ReplyButtonRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, final ZDMessage message,
                              final ZDLayoutDetail layout, final ZDChatViewModel viewModel) {
        LinearLayout buttons = RendererViews.buttons(itemView);
        Button button = RendererViews.findOrAdd(buttons, layout.getId() + "button", message.getChat(), true,
                () -> RendererViews.button(buttons));
        if (button == null) {
            return;
        }
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        String text = ZDLayoutActions.text(content, "text");
        button.setText(text.isEmpty() ? ZDLayoutActions.text(content, "value") : text);
        button.setSelected(layout.isSelected());
        button.setEnabled(message.getChat().isClickable());
        final boolean reply = "REPLY".equals(ZDLayoutActions.text(content, "action"));
        button.setOnClickListener(v -> {
            if (reply) {
                ZDMessage chosen = ZDLayoutActions.selectReply(message, layout, viewModel);
                ChatMessageUtil.validateAndSubmit(chosen,
                        ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.VALUE_CANNOT_BE_EMPTY), viewModel);
            } else {
                ZDLayoutActions.toggleSelection(message, layout, viewModel);
                v.setSelected(layout.isSelected());
            }
        });
    }
}
