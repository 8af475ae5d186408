// Stand-in for Google Analytics (play-services-analytics-impl), which no registry here serves.
// The app only keeps the instance; nothing is tracked or sent. Written from the app's callers only.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }
}
