// Stand-in for the outer API of the Zoho Desk portal SDK (com.zoho.desk.asap.api), which no registry
// here serves and whose portal service can't be had. It keeps what it is given (the desk's org id,
// app id and data center) on one instance per process; nothing is contacted. Only the members the
// app's br/com/lanlelin code and the in-tree com/zoho/desk chat pieces call are here (the chat
// pieces: logging, the sign-in state, the ids and data center read by ZohoDeskPrefUtil and
// ZohoDeskAPIImpl, and the hook for clearing the chat's data when the portal clears its own).
package com.zoho.desk.asap.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZohoDeskPortalSDK {

    /** Data centers a desk can live in. */
    public enum DataCenter {
        /**
         * Only US is defined in this stub, unlike the SDK, whose enum also lists data centers in
         * other regions. A switch on it here can therefore only ever see US.
         */
        US
    }

    /** The SDK's log switch. */
    public static final class Logger {
        private static volatile boolean logsEnabled;

        private Logger() {
        }

        public static void enableLogs() {
            logsEnabled = true;
        }

        /** Whether enableLogs was called; the chat pieces pass it on to their own logging. */
        public static boolean isLogsEnabled() {
            return logsEnabled;
        }

        /** Logs a message of the SDK (and of the chat pieces) when logs are enabled. */
        public static void checkAndLogMessage(String message) {
            if (logsEnabled && message != null && !message.isEmpty()) {
                android.util.Log.d(TAG, message);
            }
        }
    }

    private static final String TAG = "ZohoDeskPortalSDK";

    private static ZohoDeskPortalSDK instance;

    /** Run when the portal's data is cleared (its user signs out); there is no sign-in here. */
    private static final List<Runnable> dataClearListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private long orgId;
    private String appId;
    private DataCenter dataCenter;
    private boolean deskInitialised;

    protected ZohoDeskPortalSDK() {
    }

    public static synchronized ZohoDeskPortalSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZohoDeskPortalSDK();
        }
        if (context != null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        return instance;
    }

    public synchronized void initDesk(long orgId, String appId, DataCenter dataCenter) {
        this.orgId = orgId;
        this.appId = appId;
        this.dataCenter = dataCenter;
        this.deskInitialised = true;
    }

    /**
     * Whether a portal user has signed in. This stand-in has no sign-in, so the chat pieces take
     * their anonymous path (no access token asked for).
     */
    public boolean isUserSignedIn() {
        return false;
    }

    /**
     * Registers work to run when the portal clears its data (the user signs out), e.g. the live
     * chat's own cleanup. A listener is registered once however often this is called with it.
     */
    public static void registerDataClearListener(Runnable listener) {
        if (!dataClearListeners.contains(listener)) {
            dataClearListeners.add(listener);
        }
    }

    /** The org id given to initDesk, 0 before it (read by the preference stand-in). */
    public synchronized long getOrgId() {
        return orgId;
    }

    /** The app (ASAP) id given to initDesk, "" before it (read by the preference stand-in). */
    public synchronized String getAppId() {
        return appId == null ? "" : appId;
    }

    /** The data center given to initDesk, US before it (read by the domain lookup). */
    public synchronized DataCenter getDataCenter() {
        return dataCenter == null ? DataCenter.US : dataCenter;
    }
}
