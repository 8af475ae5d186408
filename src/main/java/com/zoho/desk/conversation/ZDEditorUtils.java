package com.zoho.desk.conversation;

/** Types shared by the rich-text message view (ZDRichTextEditor) and the rows that use it. */
public final class ZDEditorUtils {

    /**
     * Holds only the nested interface and is never instantiated.
     */
    private ZDEditorUtils() {
    }

    /**
     * What the message page asks the app for through its JavaScript bridge: colours as "#RRGGBB"
     * and the side of the bubble ("left" or "right").
     */
    public interface EditorListener {
        String getEditorTextColor();

        String showMoreTextColor();

        String bubbleBackground();

        String bubbleDirection();
    }
}
