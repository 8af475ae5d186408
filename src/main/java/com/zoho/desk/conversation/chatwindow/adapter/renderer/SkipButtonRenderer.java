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

/**
 * A SKIP button (or a button with id "skip"): a tap marks the message skipped and submits it
 * without an answer (ChatMessageUtil.submitWithValidation lets a skipped message through empty).
 */
public final class SkipButtonRenderer {

    /**
     * Only static render is used; the class is never instantiated.
     */
    private SkipButtonRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, final ZDMessage message,
                              final ZDLayoutDetail layout, final ZDChatViewModel viewModel) {
        LinearLayout buttons = RendererViews.buttons(itemView);
        // The tag joins the element id and "skip", so a re-bound row finds its existing button
        // instead of adding a second one; a null result means no button is shown for this chat.
        Button button = RendererViews.findOrAdd(buttons, layout.getId() + "skip", message.getChat(), true,
                () -> RendererViews.button(buttons));
        if (button == null) {
            return;
        }
        String text = ZDLayoutActions.text(ZDLayoutActions.content(layout), "text");
        // An element without its own "text" shows the SKIP label.
        button.setText(text.isEmpty() ? ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SKIP) : text);
        // While the chat is not clickable the button stays visible but disabled.
        button.setEnabled(message.getChat().isClickable());
        button.setOnClickListener(v -> {
            try {
                // The skipped flag and empty value are set on a clone, not on the message bound to
                // this row.
                ZDMessage skipped = message.clone();
                skipped.getChat().setSkipped(true);
                skipped.getChat().setValue("");
                ChatMessageUtil.submitWithValidation(skipped, "", viewModel);
            } catch (CloneNotSupportedException ignored) {
                // nothing is sent when the message cannot be copied
            }
        });
    }
}
