package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;

import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * Click handler that keeps the view holder and message but only reads the message's chat on click.
 */
final class MessageViewHolder$1
    implements View.OnClickListener {
    final MessageViewHolder viewHolder;
    final ZDMessage message;

    MessageViewHolder$1(final MessageViewHolder viewholder, ZDMessage message) {
        this.viewHolder = viewholder;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        message.getChat();
    }
}
