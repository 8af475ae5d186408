package com.zoho.desk.conversation.chatwindow;

import com.zoho.desk.conversation.pojo.ZDMessage;

/** Stores a rated copy of a message (thumbs up): its chat row is updated in place. */
public final class ZDChatViewModel$5 implements Runnable {
    private final ZDChatViewModel viewModel;
    private final ZDMessage message;

    public ZDChatViewModel$5(ZDChatViewModel viewModel, ZDMessage message) {
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public void run() {
        // getChat() is read when the task runs, not when the task is built.
        viewModel.dataSource.updateChat(message.getChat());
    }
}
