// Stand-in for the Zoho Desk portal SDK's knowledge base screen (com.zoho.desk.asap.kb), which no
// registry here serves and whose portal service can't be had: showing an article records the
// permalink asked for and starts nothing. Written from the app's callers only.
package com.zoho.desk.asap.kb;

import android.app.Activity;

public final class ZDPortalKB {

    private static volatile String lastShownPermalink;

    private ZDPortalKB() {
    }

    public static void showArticleWithPermalink(Activity activity, String permalink) {
        lastShownPermalink = permalink;
    }

    /** The permalink of the last article asked for, or null; for tests. */
    public static String getLastShownPermalink() {
        return lastShownPermalink;
    }
}
