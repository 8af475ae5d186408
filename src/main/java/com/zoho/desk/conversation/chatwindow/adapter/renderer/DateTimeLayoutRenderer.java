package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;

/**
 * A DATETIME input: a button that opens the date picker, then the time picker, then the list of
 * time zones (the ones the chat API sent, else the device's); the result (yyyy-MM-dd HH:mm zone)
 * becomes the chat's value, which the message's SUBMIT sends.
 */
public final class DateTimeLayoutRenderer {

    private DateTimeLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, ZDChat chat, ZDLayoutDetail layout,
                              ZDChatViewModel viewModel) {
        DateTimePickers.render(itemView, chat, layout, viewModel, true, true, true);
    }
}
