// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: how the
// app wants Marketing Cloud notifications built (small icon, tap intent, channel). Written from the
// app's callers only.
package com.salesforce.marketingcloud.notifications;

public final class NotificationCustomizationOptions {

    private final int smallIconResId;
    private final NotificationManager.NotificationLaunchIntentProvider launchIntentProvider;
    private final NotificationManager.NotificationChannelIdProvider channelIdProvider;

    private NotificationCustomizationOptions(int smallIconResId,
            NotificationManager.NotificationLaunchIntentProvider launchIntentProvider,
            NotificationManager.NotificationChannelIdProvider channelIdProvider) {
        this.smallIconResId = smallIconResId;
        this.launchIntentProvider = launchIntentProvider;
        this.channelIdProvider = channelIdProvider;
    }

    public static NotificationCustomizationOptions create(int smallIconResId,
            NotificationManager.NotificationLaunchIntentProvider launchIntentProvider,
            NotificationManager.NotificationChannelIdProvider channelIdProvider) {
        return new NotificationCustomizationOptions(smallIconResId, launchIntentProvider,
                channelIdProvider);
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public NotificationManager.NotificationLaunchIntentProvider getLaunchIntentProvider() {
        return launchIntentProvider;
    }

    public NotificationManager.NotificationChannelIdProvider getChannelIdProvider() {
        return channelIdProvider;
    }
}
