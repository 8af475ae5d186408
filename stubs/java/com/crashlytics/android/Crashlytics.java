// Stand-in for the old Fabric Crashlytics SDK (com.crashlytics.android), which no registry here
// serves. There is no crash reporting service: log lines and exceptions are kept in memory (the
// latest ones), and the (priority, tag, message) form also goes to logcat. Written from the app's
// callers only.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Crashlytics {

    private static final int MAX_ENTRIES = 100;

    private static final List<String> logs = new ArrayList<>();
    private static final List<Throwable> exceptions = new ArrayList<>();

    private Crashlytics() {
    }

    /**
     * Kept in memory only; the Crashlytics SDK reports it as a non-fatal event.
     */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (exceptions) {
            if (exceptions.size() >= MAX_ENTRIES) {
                exceptions.remove(0);
            }
            exceptions.add(throwable);
        }
    }

    public static void log(String message) {
        synchronized (logs) {
            if (logs.size() >= MAX_ENTRIES) {
                logs.remove(0);
            }
            logs.add(message);
        }
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, String.valueOf(message));
        log(tag + ": " + message);
    }

    /** Log lines so far, for tests. */
    public static List<String> getLogs() {
        synchronized (logs) {
            return Collections.unmodifiableList(new ArrayList<>(logs));
        }
    }

    /** Exceptions logged so far, for tests. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (exceptions) {
            return Collections.unmodifiableList(new ArrayList<>(exceptions));
        }
    }
}
