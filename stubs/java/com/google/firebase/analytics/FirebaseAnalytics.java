// Stand-in for the Firebase Analytics SDK, which no registry here serves. There is no analytics
// service to send to: events and user properties are kept in memory (the latest ones) so tests
// can look at what the app logged. Written from the app's callers only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** How many logged events are kept; older ones are dropped first. */
    private static final int MAX_EVENTS = 200;

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The name is not checked here. The real SDK drops events with invalid names, such as ones
     * that are too long or use a reserved prefix.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    /** The events logged so far (oldest first), for tests. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** The user property last set under name, or null, for tests. */
    public String getUserProperty(String name) {
        synchronized (userProperties) {
            return userProperties.get(name);
        }
    }

    /** One logEvent call: its name and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";

        private Event() {
        }
    }

    public static final class Param {
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }
}
