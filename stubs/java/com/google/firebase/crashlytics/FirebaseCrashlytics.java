// Stand-in for the Firebase Crashlytics SDK, which no registry here serves. There is no crash
// reporting service: log lines and recorded exceptions are kept in memory (the latest ones) and
// "sending" unsent reports only clears them. Written from the app's callers only.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final int MAX_ENTRIES = 100;

    private static FirebaseCrashlytics instance;

    private volatile boolean collectionEnabled = true;
    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> unsentExceptions = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        synchronized (logs) {
            if (logs.size() >= MAX_ENTRIES) {
                logs.remove(0);
            }
            logs.add(message);
        }
    }

    public void recordException(Throwable throwable) {
        // With collection off, the exception is dropped here. The real SDK keeps it on the device
        // until sendUnsentReports or deleteUnsentReports.
        if (throwable == null || !collectionEnabled) {
            return;
        }
        synchronized (unsentExceptions) {
            if (unsentExceptions.size() >= MAX_ENTRIES) {
                unsentExceptions.remove(0);
            }
            unsentExceptions.add(throwable);
        }
    }

    /** Nothing can be sent anywhere: the pending reports are dropped. */
    public void sendUnsentReports() {
        synchronized (unsentExceptions) {
            unsentExceptions.clear();
        }
    }

    /** Log lines so far, for tests. */
    public List<String> getLogs() {
        synchronized (logs) {
            return Collections.unmodifiableList(new ArrayList<>(logs));
        }
    }

    /** Exceptions recorded and not yet "sent", for tests. */
    public List<Throwable> getUnsentExceptions() {
        synchronized (unsentExceptions) {
            return Collections.unmodifiableList(new ArrayList<>(unsentExceptions));
        }
    }
}
