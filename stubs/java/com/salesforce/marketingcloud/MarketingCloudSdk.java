// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves. There
// is no Marketing Cloud server: init reports its status to the listener at once (FAILED without a
// context or config, DEGRADED when the application id or access token is missing, SUCCESS
// otherwise); after a usable init, requestSdk hands the instance to its listener (listeners that
// ask before init wait for it; after a FAILED init they are never called). The registration and
// push token are kept in memory, and Marketing Cloud pushes are shown as notifications through the
// app's NotificationCustomizationOptions. Written from the app's callers only.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final Object LOCK = new Object();
    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();
    private static volatile int logLevel = Log.WARN;

    private final MarketingCloudConfig config;
    private final InitializationStatus initStatus;
    private final RegistrationManager registrationManager;
    private final PushMessageManager pushMessageManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config,
                              InitializationStatus initStatus) {
        this.config = config;
        this.initStatus = initStatus;
        this.registrationManager = new RegistrationManager();
        this.pushMessageManager = new PushMessageManager(context, config);
    }

    public static void init(Context context, MarketingCloudConfig config,
                            InitializationListener listener) {
        InitializationStatus status;
        List<WhenReadyListener> ready = new ArrayList<>();
        MarketingCloudSdk sdk = null;
        if (context == null || config == null) {
            status = new InitializationStatus(InitializationStatus.Status.FAILED,
                    new IllegalArgumentException("A context and a configuration are required."));
        } else {
            if (isEmpty(config.applicationId()) || isEmpty(config.accessToken())) {
                status = new InitializationStatus(InitializationStatus.Status.DEGRADED,
                        new IllegalStateException("No application id or access token set."));
            } else {
                status = new InitializationStatus(InitializationStatus.Status.SUCCESS, null);
            }
            sdk = new MarketingCloudSdk(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, config, status);
        }
        synchronized (LOCK) {
            // Each init starts a fresh SDK, as on a new process.
            instance = sdk;
            if (sdk != null) {
                ready.addAll(waiting);
                waiting.clear();
            }
        }
        if (logLevel <= Log.INFO) {
            Log.i("MarketingCloudSdk", "init: " + status);
        }
        // Called at once on the caller's thread here. The real init finishes in the background and
        // reports later.
        if (listener != null) {
            listener.complete(status);
        }
        for (WhenReadyListener waiter : ready) {
            waiter.ready(sdk);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void requestSdk(WhenReadyListener listener) {
        if (listener == null) {
            return;
        }
        MarketingCloudSdk sdk;
        synchronized (LOCK) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public MarketingCloudConfig getMarketingCloudConfig() {
        return config;
    }

    /** A snapshot of the SDK's state, for logs. */
    public JSONObject getSdkState() {
        JSONObject state = new JSONObject();
        try {
            state.put("initStatus", String.valueOf(initStatus.status()));
            state.put("contactKey", registrationManager.getContactKey());
            state.put("attributes", new JSONObject(registrationManager.getAttributes()));
            state.put("pushToken", pushMessageManager.getPushToken());
            state.put("logLevel", logLevel);
        } catch (JSONException e) {
            // Only a non-finite number can make put fail; nothing here is one.
        }
        return state;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
