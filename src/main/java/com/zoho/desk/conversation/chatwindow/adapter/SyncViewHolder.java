/*
 * Binds a sync row: a tap asks the interaction listener to load the page for the chat index of the
 * bound message.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.pojo.ZDMessage;

final class SyncViewHolder extends RecyclerView.ViewHolder {

    final TextView syncView = itemView.findViewById(R.id.sync);
    final ZDChatInteractionEventInterface listener;

    public SyncViewHolder(View itemView, ZDChatInteractionEventInterface listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * The click listener is replaced on every bind, so a recycled row always loads the page of the
     * message it now shows.
     */
    void bind(final ZDMessage message) {
        syncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.goForPage(message.getChat().getIndex());
            }
        });
    }
}
