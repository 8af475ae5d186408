// Stand-in for the Zoho Desk portal SDK's common helper (com.zoho.desk.asap.common.utils), which no
// registry here serves. Written from the callers in the chat pieces (com/zoho/desk) only: it reads
// the theme and language the app gave ZDPortalConfiguration.
package com.zoho.desk.asap.common.utils;

import android.app.Activity;

import com.zoho.desk.asap.common.ZDPortalConfiguration;

import java.util.Locale;

public class DeskCommonUtil {

    private static final DeskCommonUtil instance = new DeskCommonUtil();

    public static DeskCommonUtil getInstance() {
        return instance;
    }

    /** Applies the theme set with ZDPortalConfiguration.setThemeResource, if any. */
    public void checkAndSetTheme(Activity activity) {
        int theme = ZDPortalConfiguration.getThemeResource();
        if (theme != 0) {
            activity.setTheme(theme);
        }
    }

    /** The locale of the language set with ZDPortalConfiguration.setLanguage, or null. */
    public Locale getLocale() {
        String language = ZDPortalConfiguration.getLanguage();
        if (language == null || language.trim().isEmpty()) {
            return null;
        }
        return Locale.forLanguageTag(language.trim().replace('_', '-'));
    }
}
