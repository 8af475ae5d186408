package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.adapter.ChatAdapter;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * An AUDIO element of a bot message: a tile in the message's strip with the audio artwork and
 * icon and its text; a tap opens the media viewer, which plays it once downloaded.
 */
public final class AudioLayoutRenderer {

    private AudioLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, final ChatAdapter adapter, LinearLayout container,
                              ZDChatViewModel viewModel, final ZDMessage message, ZDLayoutDetail layout) {
        final ConstraintLayout item = MediaItems.tile(inflater, container, message, layout);
        if (item == null) {
            return;
        }
        MediaItems.fill(item, message, layout, viewModel, null, R.drawable.zd_attachment_audio_type,
                v -> adapter.onMediaClick(message, MediaItems.position(item), "AUDIO"));
        ((ImageView) item.findViewById(R.id.image)).setImageResource(R.drawable.zd_audio_preview);
    }
}
