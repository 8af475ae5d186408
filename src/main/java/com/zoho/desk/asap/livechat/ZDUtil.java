package com.zoho.desk.asap.livechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.util.ZohoDeskPrefUtil;
import com.zoho.desk.asap.livechat.chatwindow.ZDChatActivity;
import com.zoho.desk.asap.livechat.database.ZDGCDatabase;
import com.zoho.desk.conversation.chatinterface.ZDClearDataInterface;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.util.ViewStyles;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Helpers of the live chat: opening it, its local data, and small view chores. */
public final class ZDUtil {

    /** Folder under the app's files where the chat's attachments are kept. */
    private static final String ATTACHMENTS_FOLDER = com.zoho.desk.conversation.util.ZDUtil.attachmentsFolder;

    /** Languages the chat API has labels for, by the device's locale (lower case). */
    private static final Map<String, String> LANGUAGES = new HashMap<>();

    static {
        // Keys are lower case with '_' because getConvertedLocalFromMap normalises locales to that
        // form; a key with capitals or '-' would never match.
        LANGUAGES.put("en", "en");
        LANGUAGES.put("en_us", "en");
        LANGUAGES.put("en_gb", "en_GB");
        // A language-only "pt" gets Brazilian labels; European Portuguese needs the full "pt_pt".
        LANGUAGES.put("pt", "pt_BR");
        LANGUAGES.put("pt_br", "pt_BR");
        LANGUAGES.put("pt_pt", "pt_PT");
        LANGUAGES.put("es", "es");
        LANGUAGES.put("fr", "fr");
        LANGUAGES.put("de", "de");
        LANGUAGES.put("it", "it");
        LANGUAGES.put("nl", "nl");
        LANGUAGES.put("ja", "ja");
        LANGUAGES.put("ru", "ru");
        LANGUAGES.put("ar", "ar");
        // Chinese has only region entries, so "zh" alone or "zh_hk" falls back to English.
        LANGUAGES.put("zh_cn", "zh_CN");
        LANGUAGES.put("zh_tw", "zh_TW");
    }

    /** Clears the chat's data when the portal's user signs out (registered once). */
    private static final Runnable CLEAR_ON_SIGN_OUT = () -> clearData(null);

    /**
     * Only static helpers; no instances.
     */
    private ZDUtil() {
    }

    /**
     * Opens the chat screen, once the portal is set up (initDesk gave it an app id); otherwise it
     * only logs. newTask starts it in a new task (when the caller is not in the foreground task).
     */
    public static void checkAndShow(Activity activity, boolean newTask) {
        String appId = ZohoDeskPrefUtil.getInstance(activity).getAsapId();
        // Returns after the log without opening anything, so the caller gets no other sign that
        // the chat did not show.
        if (appId == null || appId.isEmpty()) {
            ZohoDeskPortalSDK.Logger.checkAndLogMessage("The portal must be initialised (initDesk) before the live chat shows");
            return;
        }
        Intent intent = new Intent(activity, ZDChatActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Has the chat's local data cleared whenever the portal clears its own (its user signs out). */
    public static void clearDataCallback() {
        // The same Runnable object is passed on every call.
        ZohoDeskPortalSDK.registerDataClearListener(CLEAR_ON_SIGN_OUT);
    }

    /**
     * The chat API's language code for a device locale in lower case ("pt_br" gives "pt_BR"): the
     * locale's own entry, else its language's, else English.
     */
    public static String getConvertedLocalFromMap(String locale) {
        // Locale.ROOT keeps the lower-casing independent of the device's language, e.g. "PT-BR"
        // always becomes "pt_br". Null becomes "", which has no entry and gives "en".
        String key = locale == null ? "" : locale.toLowerCase(Locale.ROOT).replace('-', '_');
        String code = LANGUAGES.get(key);
        // Only the part before the first '_' is tried, e.g. "es_mx" has no entry and falls back to
        // "es".
        if (code == null && key.contains("_")) {
            code = LANGUAGES.get(key.substring(0, key.indexOf('_')));
        }
        // A language with no entry, e.g. "ko", gets English.
        return code == null ? "en" : code;
    }

    /** The local file name of a message's media element: messageId_layoutId. */
    public static String getAttachmentFileName(String messageId, String layoutId) {
        // e.g. ("m1", "l2") gives "m1_l2".
        return messageId + "_" + layoutId;
    }

    /**
     * Deletes the chat's messages, labels, time zones, stored sessions and downloaded attachments,
     * and forgets the label and time-zone versions saved with them (so the next chat downloads them
     * again), off the main thread; the callback (may be null) hears the result on the main thread.
     */
    public static void clearData(final ZDClearDataInterface callback) {
        // Without a context the callback fails at once, on the caller's thread rather than the
        // main thread.
        final Context context = ZDPortalLiveChat.getInstance().getContext();
        if (context == null) {
            if (callback != null) {
                callback.onFailed(new IllegalStateException("ZDPortalLiveChat is not initialised"));
            }
            return;
        }
        // The steps run in order on an io thread. The first one that throws skips the rest and
        // goes to the error branch, so later data, such as the attachments, stays.
        Completable.fromAction(() -> {
            ZDChatDatabase.getInstance(context).clearAllTables();
            ZDGCDatabase.getInstance(context).clearAllTables();
            ZohoDeskPrefUtil.getInstance(context).saveI18ResourceData("", 0);
            ZohoDeskPrefUtil.getInstance(context).saveI18TimeZoneData("", 0);
            // A folder that was never created is skipped: listFiles is null, exists is false, and
            // nothing is logged.
            deleteTree(new File(context.getFilesDir(), ATTACHMENTS_FOLDER));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (callback != null) {
                        callback.onClearedSuccess();
                    }
                }, error -> {
                    ZohoDeskPortalSDK.Logger.checkAndLogMessage("Clearing the chat data failed: " + error);
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                });
    }

    /**
     * Depth first, because File.delete fails on a folder that still holds files. A failed delete
     * is only logged, the walk goes on, and clearData still reports success.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (file.exists() && !file.delete()) {
            ZohoDeskPortalSDK.Logger.checkAndLogMessage("Could not delete " + file);
        }
    }

    /** Hides the soft keyboard the view's window shows. */
    public static void closeKeyBoard(View view) {
        // A null view does nothing.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hides the keyboard however it was shown, not only when it was shown
            // implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Text colours of the tap-to-chat prompt: the theme colour when enabled, faded when not. */
    public static void createTapToSendSelector(int colorAttr, TextView textView) {
        // The attribute is resolved against the TextView's own theme.
        int color = ViewStyles.resolveColor(colorAttr, textView.getContext());
        // A ColorStateList takes the first state set that matches, so the enabled entry goes
        // first. Alpha 100 of 255 leaves about 39% opacity for a disabled view.
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}},
                new int[]{color, ColorUtils.setAlphaComponent(color, 100)});
        textView.setTextColor(colors);
    }
}
