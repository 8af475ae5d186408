package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.CarouselLayoutUtil;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

/**
 * The tiles of a message's media strip (zd_image_item), as ImageItemBinder builds image tiles:
 * tagged with the element's id, remembering their position in the strip, with the element's text
 * under the picture and its REPLY / SELECT choice.
 */
final class MediaItems {

    private MediaItems() {
    }

    /** The element's tile in the strip, added when missing; null when the answered message drops it. */
    static ConstraintLayout tile(LayoutInflater inflater, LinearLayout strip, ZDMessage message, ZDLayoutDetail layout) {
        ConstraintLayout item = strip.findViewWithTag(layout.getId());
        boolean hide = !message.getChat().isClickable() && ZDChatSDK.removeView && hasChoice(layout);
        if (item == null) {
            if (hide) {
                return null;
            }
            item = (ConstraintLayout) inflater.inflate(R.layout.zd_image_item, strip, false);
            item.setTag(layout.getId());
            ImageView gradient = item.findViewById(R.id.gradient);
            gradient.setTag(strip.getChildCount());
            strip.addView(item);
        } else if (hide) {
            strip.removeView(item);
            return null;
        }
        return item;
    }

    private static boolean hasChoice(ZDLayoutDetail layout) {
        String action = ZDLayoutActions.text(ZDLayoutActions.content(layout), "action");
        return "REPLY".equals(action) || "SELECT".equals(action);
    }

    /** Fills a tile: text, picture (url or file; else the icon), choice, and a tap action. */
    @SuppressWarnings("unchecked")
    static void fill(ConstraintLayout item, ZDMessage message, ZDLayoutDetail layout, ZDChatViewModel viewModel,
                     Object picture, int icon, View.OnClickListener onTap) {
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        ImageView image = item.findViewById(R.id.image);
        ProgressBar loader = item.findViewById(R.id.loader);
        ImageView typeIcon = item.findViewById(R.id.preview);
        TextView description = item.findViewById(R.id.description);
        String text = ZDLayoutActions.text(content, "text");
        if (text.isEmpty()) {
            text = ZDLayoutActions.text(content, "title");
        }
        description.setText(text);
        ViewStyles.applyBottomRoundedBackground(R.attr.deskLayoutColor, description);
        loader.setVisibility(View.GONE);
        if (icon != 0) {
            typeIcon.setImageResource(icon);
            typeIcon.setVisibility(View.VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }
        if (picture != null && !String.valueOf(picture).isEmpty()) {
            Glide.with(image).load(picture).into(image);
        }
        ZDLayoutActions.bindActions(item, (Hashtable<String, String>) content, layout, message, viewModel);
        item.setOnClickListener(onTap);
    }

    /** The tile's position in its strip, fixed when it was added. */
    static int position(ConstraintLayout item) {
        return CarouselLayoutUtil.getTagAsInt(item.findViewById(R.id.gradient));
    }
}
