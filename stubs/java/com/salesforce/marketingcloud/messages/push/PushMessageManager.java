// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// push token (kept in memory) and the handling of Marketing Cloud pushes. A push is a Marketing
// Cloud one when its data has "_sid" = "SFMC". Its data keys: "_m" message id, "title", "alert"
// (the text), "_od" (the URL it opens); every other key that does not start with "_" (and is not
// "subtitle" or "sound") is a custom key. handleMessage shows it as a notification built through
// the app's NotificationCustomizationOptions (small icon, launch intent provider, channel id
// provider) and keeps the last messages it showed. Written from the app's callers only.
package com.salesforce.marketingcloud.messages.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageManager {

    public static final String KEY_SOURCE = "_sid";
    public static final String SOURCE_MARKETING_CLOUD = "SFMC";
    public static final String KEY_MESSAGE_ID = "_m";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ALERT = "alert";
    public static final String KEY_URL = "_od";

    private static final int MAX_MESSAGES = 50;
    /**
     * Marketing Cloud notifications are numbered in a range of their own, so that they do not
     * replace the notifications the app posts under its own small ids.
     */
    private static final int FIRST_NOTIFICATION_ID = 100000;

    private final Context context;
    private final MarketingCloudConfig config;
    private final List<NotificationMessage> shown = new ArrayList<>();
    private String pushToken;
    private int nextNotificationId = FIRST_NOTIFICATION_ID;

    public PushMessageManager(Context context, MarketingCloudConfig config) {
        this.context = context;
        this.config = config;
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        return data != null && SOURCE_MARKETING_CLOUD.equals(data.get(KEY_SOURCE));
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized void setPushToken(String token) {
        this.pushToken = token;
    }

    /** Shows a Marketing Cloud push as a notification; returns false for any other push. */
    public boolean handleMessage(RemoteMessage remoteMessage) {
        if (!isMarketingCloudPush(remoteMessage)) {
            return false;
        }
        NotificationMessage message = toNotificationMessage(remoteMessage.getData());
        NotificationCustomizationOptions options =
                config == null ? null : config.notificationCustomizationOptions();

        String channelId = null;
        PendingIntent launchIntent = null;
        int smallIcon = 0;
        if (options != null) {
            smallIcon = options.getSmallIconResId();
            if (options.getChannelIdProvider() != null) {
                channelId = options.getChannelIdProvider().getNotificationChannelId(context, message);
            }
            if (options.getLaunchIntentProvider() != null) {
                launchIntent = options.getLaunchIntentProvider()
                        .getNotificationPendingIntent(context, message);
            }
        }
        if (channelId == null || channelId.isEmpty()) {
            channelId = NotificationManager.createDefaultNotificationChannel(context);
        }
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        String title = message.title();
        if (title == null || title.isEmpty()) {
            PackageManager pm = context.getPackageManager();
            title = String.valueOf(context.getApplicationInfo().loadLabel(pm));
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(message.alert())
                .setStyle(new Notification.BigTextStyle().bigText(message.alert()))
                .setAutoCancel(true);
        if (launchIntent != null) {
            builder.setContentIntent(launchIntent);
        }

        int notificationId;
        synchronized (this) {
            notificationId = nextNotificationId++;
            if (shown.size() >= MAX_MESSAGES) {
                shown.remove(0);
            }
            shown.add(message);
        }
        android.app.NotificationManager manager = (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
        return true;
    }

    /** The Marketing Cloud messages shown so far (oldest first), for tests. */
    public synchronized List<NotificationMessage> getShownMessages() {
        return Collections.unmodifiableList(new ArrayList<>(shown));
    }

    private static NotificationMessage toNotificationMessage(Map<String, String> data) {
        Map<String, String> custom = new HashMap<>();
        for (Map.Entry<String, String> e : data.entrySet()) {
            String key = e.getKey();
            if (key == null || key.startsWith("_") || KEY_TITLE.equals(key)
                    || KEY_ALERT.equals(key) || "subtitle".equals(key) || "sound".equals(key)) {
                continue;
            }
            custom.put(key, e.getValue());
        }
        return new NotificationMessage(data.get(KEY_MESSAGE_ID), data.get(KEY_TITLE),
                data.get(KEY_ALERT), data.get(KEY_URL), custom);
    }
}
