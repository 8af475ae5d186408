/*
 * Holds the actor-picture and loader image views that its layout inflates for one list row; it
 * does no binding of its own.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.conversation.R;

final class ActorLoaderViewHolder extends RecyclerView.ViewHolder {
    ImageView actorPicture = itemView.findViewById(R.id.actor_picture);
    ImageView loader = itemView.findViewById(R.id.loader);

    public ActorLoaderViewHolder(View itemView) {
        super(itemView);
    }
}
