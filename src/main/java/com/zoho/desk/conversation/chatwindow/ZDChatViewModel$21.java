package com.zoho.desk.conversation.chatwindow;

import com.zoho.desk.conversation.pojo.ZDChat;

/** Stores a chat a row changed (an upload cancelled or removed): its row is updated in place. */
public final class ZDChatViewModel$21 implements Runnable {
    private final ZDChatViewModel viewModel;
    private final ZDChat chat;

    public ZDChatViewModel$21(ZDChatViewModel viewModel, ZDChat chat) {
        this.viewModel = viewModel;
        this.chat = chat;
    }

    @Override
    public void run() {
        // The chat is read when the task runs, so changes made to it before then are stored too.
        viewModel.dataSource.updateChat(chat);
    }
}
