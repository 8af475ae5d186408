package com.zoho.desk.conversation.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;

/** Styling of the bot's message rows. Colour parameters are theme attribute ids. */
public final class ChatViewUtil {

    private ChatViewUtil() {
    }

    /**
     * Round button look that follows the view's selected state: the background colour when not
     * selected, the selected colour when selected; an image's icon takes the icon colour when
     * selected and the selected colour otherwise.
     */
    public static void applyStateColors(int backgroundAttr, int iconAttr, int selectedAttr, View view) {
        // Colours are resolved once, at this call. A later theme change shows only after the
        // method is called again.
        int background = ViewStyles.resolveColor(backgroundAttr, view.getContext());
        int icon = ViewStyles.resolveColor(iconAttr, view.getContext());
        int selected = ViewStyles.resolveColor(selectedAttr, view.getContext());

        // Each state needs its own drawable, because a GradientDrawable holds a single colour.
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        normal.setColor(background);
        GradientDrawable chosen = new GradientDrawable();
        chosen.setShape(GradientDrawable.OVAL);
        chosen.setColor(selected);
        StateListDrawable states = new StateListDrawable();
        // The two states exclude each other, so every view matches exactly one entry.
        states.addState(new int[]{android.R.attr.state_selected}, chosen);
        states.addState(new int[]{-android.R.attr.state_selected}, normal);
        view.setBackground(states);

        if (view instanceof ImageView) {
            // The icon takes the colour the background does not have, so it always stands out
            // against it.
            ColorStateList tint = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}},
                    new int[]{icon, selected});
            ImageViewCompat.setImageTintList((ImageView) view, tint);
        }
    }

    /**
     * Gives the message's container the bubble drawable when its layouts call for one (see
     * ViewStyles.applyLayoutBackground).
     */
    public static void prepareBubble(ArrayList<ZDLayoutDetail> layouts, ZDMessage message, LinearLayout container, int drawableRes) {
        ViewStyles.applyLayoutBackground(layouts, message, container, drawableRes);
    }
}
