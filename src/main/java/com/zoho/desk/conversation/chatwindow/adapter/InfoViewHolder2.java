package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.conversation.R;

/**
 * Holds only the info text view; binding is done by the adapter.
 */
final class InfoViewHolder2 extends RecyclerView.ViewHolder {
    TextView infoView;

    public InfoViewHolder2(View itemView) {
        super(itemView);
        infoView = itemView.findViewById(R.id.info);
    }
}
