/*
 * Shows a URL element as an underlined link in the accent color and routes a tap to the host
 * screen with the element's source. The view is looked up by a tag made from the layout id, so
 * binding the same message again updates the existing link instead of adding another.
 */
package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

/**
 * A URL element of a bot message (an article that answers the question): its "text" as a link
 * that opens its "source" through the host screen (openKb).
 */
public final class UrlLayoutRenderer {

    private UrlLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, ZDLayoutDetail layout,
                              final ZDChatInteractionEventInterface listener) {
        LinearLayout container = RendererViews.container(itemView);
        // The underline flag is set only when the view is created, and a reused view keeps it.
        TextView link = container.findViewWithTag(layout.getId() + "url");
        if (link == null) {
            link = RendererViews.text(container);
            link.setTag(layout.getId() + "url");
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            container.addView(link);
        }
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        final String source = ZDLayoutActions.text(content, "source");
        String text = ZDLayoutActions.text(content, "text");
        // With no text, the raw source is shown as the link's label.
        link.setText(text.isEmpty() ? source : text);
        link.setTextColor(ViewStyles.resolveColor(R.attr.colorAccent, link.getContext()));
        // Source is captured when the view is bound, so a tap always opens the latest bound
        // source.
        link.setOnClickListener(v -> listener.openKb(source));
    }
}
