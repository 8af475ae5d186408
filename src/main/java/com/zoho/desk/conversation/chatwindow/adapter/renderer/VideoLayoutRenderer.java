package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.adapter.ChatAdapter;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.io.File;

/**
 * A VIDEO element of a bot message: a tile in the message's strip with a frame of the video once
 * it is downloaded (the element's value is then the local file), the video icon and its text; a
 * tap opens the media viewer on it.
 */
public final class VideoLayoutRenderer {

    private VideoLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, final ChatAdapter adapter, LinearLayout container,
                              ZDChatViewModel viewModel, final ZDMessage message, ZDLayoutDetail layout) {
        final ConstraintLayout item = MediaItems.tile(inflater, container, message, layout);
        // A null tile means nothing is drawn for this element.
        if (item == null) {
            return;
        }
        String path = layout.getValue();
        // Only a path to a file that exists becomes the frame; a null, empty or missing path
        // passes null.
        Object frame = path != null && !path.isEmpty() && new File(path).exists() ? new File(path) : null;
        MediaItems.fill(item, message, layout, viewModel, frame, R.drawable.zd_attachment_video_type,
                v -> adapter.onMediaClick(message, MediaItems.position(item), "VIDEO"));
    }
}
