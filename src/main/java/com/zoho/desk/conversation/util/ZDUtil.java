/*
 * Static helpers for the conversation screens. They cover a debug logger behind a flag,
 * per-element cloning of layout lists, reading a theme colour, and formatting media durations.
 * They also guess a MIME type from a URL, set up the action bar's up button, and open a downloaded
 * attachment in a preview screen or a chooser.
 */
package com.zoho.desk.conversation.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.ActionBar;

import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.filechooser.ZDFileChooserDetailedPreviewActivity;
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity;
import com.zoho.desk.filechooser.ZDFileChooserUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ZDUtil {
    public static String attachmentsFolder = "ZDAttachments";

    public static final class DebugLog {
        /**
         * log writes only while this is true, and it ignores null or empty text.
         */
        private static boolean debugEnabled = false;
        public static void log(String text) {
            if (debugEnabled && !TextUtils.isEmpty(text)) {
                Log.d("ZohoDesk v1.0", text);
            }
        }
    }

    /**
     * Each element is cloned, so callers can change the copies' selection flags without touching
     * the originals. An element whose clone throws is left out, so the result can be shorter than
     * the input.
     */
    public static ArrayList<ZDLayoutDetail> cloneList (List<ZDLayoutDetail> items){
        ArrayList<ZDLayoutDetail> temp = new ArrayList<>(items.size());
        for(ZDLayoutDetail r : items) {
            try {
                temp.add(r.clone());
            } catch (CloneNotSupportedException e) {

            }
        }
        return temp;
    }

    /**
     * Resolves a colour attribute and falls back to black when it is missing. The TypedArray is
     * recycled after reading.
     */
    public static int getColorFromAttr(int attr,Context context) {
        TypedValue outValue = new TypedValue();
        TypedArray typedArray = context.obtainStyledAttributes(outValue.data, new int[]{attr});
        int res =  typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
        return res;
    }
    /**
     * Below one hour the result is minutes and seconds; from one hour up it adds hours. Each part
     * is zero-padded to two digits, so 75000 ms gives "01:15" and 3725000 ms gives "01:02:05".
     * Hours do not wrap at 24.
     */
    public static String getDuration(long duration){
        String text = "";
        if(TimeUnit.MILLISECONDS.toHours(duration) == 0) {
            text = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        }else {
            text =  String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        }
       return  text;
    }

    /**
     * Gives an empty string for null, and null for an extension MimeTypeMap does not know.
     * Encoding with spaces as %20 lets getFileExtensionFromUrl match names holding spaces. For
     * example, "My File.PDF" becomes "My%20File.PDF", whose extension PDF is lowered to pdf for
     * the lookup.
     */
    public static String getMimeType(String url) {
        if(url == null) {
            return "";
        }
        String encodedUrl = url;
        try {
            encodedUrl = URLEncoder.encode(encodedUrl, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException uee) {
        }
        String extension =  MimeTypeMap.getFileExtensionFromUrl(encodedUrl);
        if (!TextUtils.isEmpty(extension)) {
            extension = extension.toLowerCase();
        }
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    public static void setActionBarIcon(int resId, ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(resId);
            actionBar.setTitle(title);
        }

    }

    /**
     * Picks a screen by substring of the attachment's MIME type. Image types open the image
     * preview, and video and audio open the detailed preview, each given the file's absolute path
     * and name as extras. Other types go to ZDFileChooserUtil.openIntentChooser with its
     * exceptions swallowed, and a null type does nothing.
     */
    public static void openDetailView(Context mContext, File file,ZDChat zdChat) {
        Class activityClass = ZDFileChooserDetailedPreviewActivity.class;
        ZDAttachment zdAttachment = zdChat.getAttachment();
        if(zdAttachment.getType() != null) {
            String type = zdAttachment.getType();

            if (type.contains("video") || type.contains("audio")) {
                activityClass = ZDFileChooserDetailedPreviewActivity.class;
            } else if (type.contains("image")) {
                activityClass = ZDFileChooserImagePreviewActivity.class;
            }

            if (type.contains("video") || type.contains("image") || type.contains("audio")) {
                Intent intent = new Intent(mContext, activityClass);
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("fileName", file.getName());
                mContext.startActivity(intent);
            }  else {
                try {
                    ZDFileChooserUtil.openIntentChooser(mContext,file);
                } catch (Exception e) {
                    return;
                }

            }
            return;
        }
    }

}
