// Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad network to
// set up: initialize only notes that it was called. Written from the app's callers only.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Whether initialize was called, for tests. */
    public static boolean isInitialized() {
        return initialized;
    }
}
