// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// two providers an app gives to shape a push notification, and the SDK's default channel.
// Written from the app's callers only.
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationManager {

    /** This stand-in's own id for the SDK's default notification channel. */
    public static final String DEFAULT_CHANNEL_ID = "marketing_cloud_default";

    private NotificationManager() {
    }

    /** Gives the intent a tap on the notification sends; null for none. */
    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    /** Gives the id of the channel the notification is posted on. */
    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }

    /** Creates (or keeps) the default channel and returns its id. */
    public static String createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            android.app.NotificationManager manager = (android.app.NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        "Marketing", android.app.NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return DEFAULT_CHANNEL_ID;
    }
}
