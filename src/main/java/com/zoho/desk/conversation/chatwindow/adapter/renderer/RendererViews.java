package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.util.ViewStyles;

/**
 * What the renderers share: finding or adding an element's view in a message's container by tag
 * (so a row bound again reuses it), and the look of their buttons and texts.
 */
final class RendererViews {

    private RendererViews() {
    }

    /** The container of a row (id container), where its elements go. */
    static LinearLayout container(View itemView) {
        return itemView.findViewById(R.id.container);
    }

    /** The button strip of a row (id button_container), or its container when it has none. */
    static LinearLayout buttons(View itemView) {
        LinearLayout buttons = itemView.findViewById(R.id.button_container);
        return buttons != null ? buttons : container(itemView);
    }

    /**
     * The view tagged so in the parent, added with the factory's view when missing. Following the
     * SDK's removeView switch, an answered message gets no new input views and loses those it had;
     * null is returned then.
     */
    static <T extends View> T findOrAdd(ViewGroup parent, String tag, ZDChat chat, boolean input, Factory<T> factory) {
        @SuppressWarnings("unchecked")
        T view = (T) parent.findViewWithTag(tag);
        boolean hide = input && !chat.isClickable() && ZDChatSDK.removeView;
        if (view == null) {
            if (hide) {
                return null;
            }
            view = factory.create();
            view.setTag(tag);
            parent.addView(view);
        } else if (hide) {
            parent.removeView(view);
            return null;
        }
        return view;
    }

    interface Factory<T extends View> {
        T create();
    }

    /** A pill button in the theme's accent colour, disabled once the message is answered. */
    static Button button(ViewGroup parent) {
        Button button = new Button(parent.getContext());
        button.setAllCaps(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ViewStyles.dpToPxInt(4, parent.getContext());
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        ViewStyles.applyButtonBackground(R.attr.deskLayoutColor, R.attr.colorAccent, button);
        ViewStyles.setButtonTextColor(R.attr.colorAccent, button);
        return button;
    }

    /** A wrapping text line of a bot message. */
    static TextView text(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        int padding = ViewStyles.dpToPxInt(8, parent.getContext());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(ViewStyles.resolveColor(android.R.attr.textColorPrimary, parent.getContext()));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
