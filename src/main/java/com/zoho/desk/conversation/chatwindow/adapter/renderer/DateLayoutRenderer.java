package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;

/**
 * A DATE input: a button that opens the date picker; the date chosen (yyyy-MM-dd) becomes the
 * chat's value, which the message's SUBMIT sends.
 */
public final class DateLayoutRenderer {

    private DateLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, ZDChat chat, ZDLayoutDetail layout,
                              ZDChatViewModel viewModel) {
        DateTimePickers.render(itemView, chat, layout, viewModel, true, false, false);
    }
}
