package com.zoho.desk.conversation.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that tells a listener each time it has laid out its text, when its line count is
 * known (used to fold long messages behind "show more").
 */
public class GCTextView extends AppCompatTextView {

    /** Called after each layout of the view, with the view. */
    public interface OnLayoutListener {
        void onTextLayout(TextView textView);
    }

    private OnLayoutListener onLayoutListener;

    public GCTextView(Context context) {
        super(context);
    }

    public GCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs first, so the line count is already current when the listener reads it.
        super.onLayout(changed, left, top, right, bottom);
        // This fires on every layout pass, even unchanged ones. The listener must tolerate
        // repeats, and must not request layout every time or the passes never end.
        if (onLayoutListener != null) {
            onLayoutListener.onTextLayout(this);
        }
    }
}
