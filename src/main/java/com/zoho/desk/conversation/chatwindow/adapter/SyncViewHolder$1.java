package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;

import com.zoho.desk.conversation.pojo.ZDMessage;

final class SyncViewHolder$1 implements View.OnClickListener {
    final SyncViewHolder holder;
    final ZDMessage message;

    /**
     * The second argument is the message whose chat index becomes the page to load.
     */
    SyncViewHolder$1(SyncViewHolder holder, ZDMessage inflate) {
        this.holder = holder;
        this.message = inflate;
    }

    public final void onClick(View view) {
        // The page request is keyed by that message's chat index.
        this.holder.listener.goForPage(message.getChat().getIndex());
    }
}
