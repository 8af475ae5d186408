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
 * The SUBMIT element of a bot message: a button that sends the answer given in the message's
 * input or choices (the chat's value), after checking it (ChatMessageUtil.validateAndSubmit).
 * inputType is the type of the message's INPUT element, "" when it asks for a choice.
 */
public final class SubmitLayoutRenderer {

    private SubmitLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, final ZDMessage message,
                              final ZDChatViewModel viewModel, String inputType) {
        LinearLayout buttons = RendererViews.buttons(itemView);
        ZDLayoutDetail submit = null;
        // The first SUBMIT element gives the button its id and text; a message without one still
        // gets a button, tagged by its message id.
        for (ZDLayoutDetail layout : message.getLayouts()) {
            if ("SUBMIT".equals(layout.getType())) {
                submit = layout;
                break;
            }
        }
        String tag = (submit != null ? submit.getId() : message.getChat().getMessageId()) + "submit";
        Button button = RendererViews.findOrAdd(buttons, tag, message.getChat(), true, () -> RendererViews.button(buttons));
        if (button == null) {
            return;
        }
        // Without a SUBMIT element, or without its "text", the button shows the SUBMIT label.
        String text = submit == null ? "" : ZDLayoutActions.text(ZDLayoutActions.content(submit), "text");
        button.setText(text.isEmpty() ? ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT) : text);
        // While the chat is not clickable the button is disabled.
        button.setEnabled(message.getChat().isClickable());
        // The label handed to validateAndSubmit depends on the input: FILE gets UPLOAD_FILE,
        // anything else, including a choice, gets VALUE_CANNOT_BE_EMPTY.
        final String required = "FILE".equals(inputType)
                ? ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_FILE)
                : ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.VALUE_CANNOT_BE_EMPTY);
        button.setOnClickListener(v -> ChatMessageUtil.validateAndSubmit(message, required, viewModel));
    }
}
