package com.zoho.desk.conversation.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * This class is created to remove the Hyperlink Underline from TextView
 */
public final class NoUnderlineUrlSpan extends URLSpan {

    public NoUnderlineUrlSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
