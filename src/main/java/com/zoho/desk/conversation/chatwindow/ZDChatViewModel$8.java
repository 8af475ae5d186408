package com.zoho.desk.conversation.chatwindow;

import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * Stores a thumbs-down: the rated copy of the message updates its chat row, and the follow-up
 * message offering a ticket is added as a new chat row.
 */
public final class ZDChatViewModel$8 implements Runnable {
    private final ZDChatViewModel viewModel;
    private final ZDMessage rated;
    private final ZDMessage followUp;

    public ZDChatViewModel$8(ZDChatViewModel viewModel, ZDMessage rated, ZDMessage followUp) {
        this.viewModel = viewModel;
        this.rated = rated;
        this.followUp = followUp;
    }

    @Override
    public void run() {
        // Update runs before insert on the same thread, so the rating stays stored even if adding
        // the follow-up then throws.
        viewModel.dataSource.updateChat(rated.getChat());
        viewModel.dataSource.insert(followUp.getChat());
    }
}
