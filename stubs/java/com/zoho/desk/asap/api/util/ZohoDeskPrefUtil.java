// Stand-in for the Zoho Desk portal SDK's preference store (com.zoho.desk.asap.api.util), which no
// registry here serves. Written from the callers in the chat pieces (com/zoho/desk) only: the
// portal's ids come from ZohoDeskPortalSDK.initDesk; the chat's downloaded label and time-zone
// versions and the bot switches are kept in the app's SharedPreferences.
package com.zoho.desk.asap.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;

public class ZohoDeskPrefUtil {

    private static final String PREFS = "zd_portal_prefs";
    private static final String I18_LABELS = "i18Labels";
    private static final String I18_LABELS_VERSION = "i18LabelsVersion";
    private static final String I18_TIME_ZONE = "i18TimeZone";
    private static final String I18_TIME_ZONE_VERSION = "i18TimeZoneVersion";
    private static final String ZIA_BOT_ENABLED = "ziaBotEnabled";
    private static final String LIVE_CHAT_INITIATED = "liveChatInitiated";

    private static ZohoDeskPrefUtil instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ZohoDeskPrefUtil(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ZohoDeskPrefUtil getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ZohoDeskPrefUtil(app != null ? app : context);
        }
        return instance;
    }

    /** The portal's app (ASAP) id, as given to initDesk. */
    public String getAsapId() {
        return ZohoDeskPortalSDK.getInstance(context).getAppId();
    }

    /** The portal's org id, as given to initDesk. */
    public long getOrgId() {
        return ZohoDeskPortalSDK.getInstance(context).getOrgId();
    }

    /** The locale of the chat labels last downloaded, or "". */
    public String getI18Labels() {
        return prefs.getString(I18_LABELS, "");
    }

    public int getI18LabelsVersionNumber() {
        return prefs.getInt(I18_LABELS_VERSION, 0);
    }

    /** The locale of the time-zone list last downloaded, or "". */
    public String getI18TimeZone() {
        return prefs.getString(I18_TIME_ZONE, "");
    }

    public int getI18TimeZoneVersionNumber() {
        return prefs.getInt(I18_TIME_ZONE_VERSION, 0);
    }

    public void saveI18ResourceData(String locale, int version) {
        prefs.edit().putString(I18_LABELS, locale).putInt(I18_LABELS_VERSION, version).apply();
    }

    public void saveI18TimeZoneData(String locale, int version) {
        prefs.edit().putString(I18_TIME_ZONE, locale).putInt(I18_TIME_ZONE_VERSION, version).apply();
    }

    /** Whether the portal offers the Zia bot, which the chat can switch to; on unless set off. */
    public boolean isZiaBotEnabled() {
        return prefs.getBoolean(ZIA_BOT_ENABLED, true);
    }

    /** Whether the SalesIQ live chat was started; SalesIQ is not in this build. */
    public boolean isLiveChatInitiated() {
        return prefs.getBoolean(LIVE_CHAT_INITIATED, false);
    }
}
