package com.zoho.desk.asap.livechat.util;

import com.google.gson.Gson;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.Hashtable;

public final class MediaSizeUtils {

    /**
     * EXTRACT THE MEDIA INPUT SIZE
     *
     * This utility method is used to retrieve the media input size from the
     * message layout. The input size represents the size of the media file.
     *
     * This method iterates through the layouts of the provided ZDMessage,
     * identifies the layout with type "INPUT", and extracts the size value
     * from its content.
     *
     * @param message The ZDMessage object containing layout details.
     * @return The size of the media input in bytes, or 0 if there is no INPUT layout.
     */
    public static long getInputSize(ZDMessage message) {
        // Stays 0 when no layout has type INPUT, so 0 also stands for a message with no INPUT
        // layout.
        long size = 0;

        // Iterate through message layouts to find INPUT type layout
        for (ZDLayoutDetail layout : message.getLayouts()) {
            // Only the first INPUT layout counts; any later INPUT layouts are ignored because of
            // the break below.
            if (layout.getType().equals("INPUT")) {
                // Parse the size from the content of the INPUT layout
                Hashtable mediaInputJson = new Gson().fromJson(layout.getContent(), Hashtable.class);
                // The size must arrive as a JSON string such as "2500000"; a JSON number would be
                // parsed by Gson as a Double and the String cast would fail.
                size = Long.parseLong((String) mediaInputJson.get("size"));
                break; // Exit the loop after finding the INPUT layout
            }
        }

        return size;
    }

    /**
     * FORMAT SIZE IN BYTES TO MEGABYTES
     *
     * This utility method is used to format a size in bytes to megabytes (MB).
     *
     * @param sizeInBytes The size in bytes to be formatted.
     * @return A formatted string representation of the size in megabytes.
     */
    public static String formatMegabytes(long sizeInBytes) {
        // Integer division by 1000 first drops the remainder bytes, then dividing by 1000.0 keeps
        // three decimals: 2500123 bytes gives 2500 / 1000.0 = "2.5MB". Uses decimal megabytes, not
        // 1024-based ones.
        return  (sizeInBytes/1000)/1000.0 + "MB";
    }
}
