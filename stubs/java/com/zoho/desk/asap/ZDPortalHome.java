// Stand-in for the Zoho Desk portal SDK's home screen (com.zoho.desk.asap), which no registry here
// serves and whose portal service can't be had: show records the configuration asked for and
// starts nothing. Written from the app's callers only.
package com.zoho.desk.asap;

import android.app.Activity;

public final class ZDPortalHome {

    private static volatile ZDPHomeConfiguration lastShown;

    private ZDPortalHome() {
    }

    public static void show(Activity activity, ZDPHomeConfiguration configuration) {
        lastShown = configuration;
    }

    /** The configuration of the last show call, or null; for tests. */
    public static ZDPHomeConfiguration getLastShown() {
        return lastShown;
    }
}
