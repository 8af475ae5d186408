package com.zoho.desk.filechooser;

import android.app.Activity;

/** The theme the file chooser's screens use, set by the chat (conversation.util.ZDThemeUtil). */
public final class ZDThemeUtil {

    private static final ZDThemeUtil instance = new ZDThemeUtil();

    private int themeResource = -1;

    private ZDThemeUtil() {
    }

    public static ZDThemeUtil getInstance() {
        return instance;
    }

    public void setThemeResource(int themeResource) {
        this.themeResource = themeResource;
    }

    /** Applies the theme set, if any, to a chooser screen before it shows. */
    public void checkAndSetTheme(Activity activity) {
        if (themeResource != -1 && themeResource != 0) {
            activity.setTheme(themeResource);
        }
    }
}
