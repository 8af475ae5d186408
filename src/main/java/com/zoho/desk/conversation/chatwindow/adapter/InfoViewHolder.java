/*
 * Looks up the TextView with id info once, when the holder is built, and keeps it in a
 * package-visible field for whoever binds the row.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.conversation.R;

final class InfoViewHolder extends RecyclerView.ViewHolder {
    TextView infoView;

    public InfoViewHolder(View itemView) {
        super(itemView);
        infoView = itemView.findViewById(R.id.info);
    }
}
