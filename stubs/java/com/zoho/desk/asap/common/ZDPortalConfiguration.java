// Stand-in for the Zoho Desk portal SDK's configuration (com.zoho.desk.asap.common), which no
// registry here serves: keeps the language and theme the app sets. Written from the app's callers
// only.
package com.zoho.desk.asap.common;

public final class ZDPortalConfiguration {

    private static volatile String language;
    private static volatile int themeResource;

    private ZDPortalConfiguration() {
    }

    public static void setLanguage(String language) {
        ZDPortalConfiguration.language = language;
    }

    public static void setThemeResource(int themeResource) {
        ZDPortalConfiguration.themeResource = themeResource;
    }

    public static String getLanguage() {
        return language;
    }

    public static int getThemeResource() {
        return themeResource;
    }
}
