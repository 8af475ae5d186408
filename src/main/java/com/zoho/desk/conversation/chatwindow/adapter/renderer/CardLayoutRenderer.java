package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

/**
 * A CARD element: a tile in the message's strip with the card's picture ("source" or "image"),
 * title and text and its REPLY / SELECT choice. A card with a "url" opens it through the host
 * screen (openKb) when tapped; other cards take the tap as their choice.
 */
public final class CardLayoutRenderer {

    private CardLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, LinearLayout container, final ZDChatViewModel viewModel,
                              final ZDMessage message, final ZDLayoutDetail layout,
                              final ZDChatInteractionEventInterface listener) {
        ConstraintLayout item = MediaItems.tile(inflater, container, message, layout);
        if (item == null) {
            return;
        }
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        String picture = ZDLayoutActions.text(content, "source");
        if (picture.isEmpty()) {
            picture = ZDLayoutActions.text(content, "image");
        }
        final String url = ZDLayoutActions.text(content, "url");
        final String action = ZDLayoutActions.text(content, "action");
        MediaItems.fill(item, message, layout, viewModel, picture, 0, v -> {
            if (!url.isEmpty()) {
                listener.openKb(url);
            } else if (message.getChat().isClickable() && "REPLY".equals(action)) {
                ZDLayoutActions.selectReply(message, layout, viewModel);
            } else if (message.getChat().isClickable() && "SELECT".equals(action)) {
                ZDLayoutActions.toggleSelection(message, layout, viewModel);
            }
        });
    }
}
