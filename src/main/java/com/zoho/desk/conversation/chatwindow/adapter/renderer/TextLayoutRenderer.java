package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

/**
 * A TEXT or HTML element of a bot message: its content's "text" (HTML allowed) as a line in the
 * message's bubble. Links in it are not underlined and open through the host screen (openKb).
 * An HTML element with a "source" but no text shows the source as a link.
 */
public final class TextLayoutRenderer {

    private TextLayoutRenderer() {
    }

    public static void render(LayoutInflater inflater, View itemView, ZDMessage message, ZDMessage previousMessage,
                              ZDLayoutDetail layout, final ZDChatInteractionEventInterface listener) {
        LinearLayout container = RendererViews.container(itemView);
        TextView textView = RendererViews.findOrAdd(container, layout.getId() + "text", message.getChat(), false,
                () -> RendererViews.text(container));
        Hashtable<?, ?> content = ZDLayoutActions.content(layout);
        String text = ZDLayoutActions.text(content, "text");
        String source = ZDLayoutActions.text(content, "source");
        // Text wins over source; a source alone is wrapped in an anchor so it becomes a link, and
        // with neither the chat's message text is shown.
        if (text.isEmpty() && !source.isEmpty()) {
            text = "<a href=\"" + source + "\">" + source + "</a>";
        } else if (text.isEmpty()) {
            text = message.getChat().getMessage();
        }
        // A null message text renders as empty; compact mode separates block elements with single
        // line breaks.
        Spannable spanned = new SpannableStringBuilder(HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        // Every URLSpan is swapped for a KbLinkSpan over the same range, so a tap goes to openKb
        // rather than URLSpan's own opening of the URL.
        for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            // The URLSpan is removed so only the KbLinkSpan answers a tap on that range.
            spanned.removeSpan(span);
            spanned.setSpan(new KbLinkSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanned);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans and the
        // links do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A link without underline that opens its URL through the host screen. */
    private static final class KbLinkSpan extends ClickableSpan {
        private final String url;
        private final ZDChatInteractionEventInterface listener;

        KbLinkSpan(String url, ZDChatInteractionEventInterface listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.openKb(url);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super applies the link color and underline; the underline is then turned off,
            // keeping the color.
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }
}
