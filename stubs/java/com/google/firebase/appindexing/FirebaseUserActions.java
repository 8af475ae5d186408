// Stand-in for the Firebase App Indexing SDK, which no registry here serves. There is no
// indexing service: started actions are kept in memory until they are ended, so tests can see
// which are open. Written from the app's callers only.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {

    private static FirebaseUserActions instance;

    private final List<Action> started = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public void start(Action action) {
        if (action == null) {
            return;
        }
        synchronized (started) {
            started.add(action);
        }
    }

    public void end(Action action) {
        synchronized (started) {
            started.remove(action);
        }
    }

    /** Actions started and not yet ended, for tests. */
    public List<Action> getStartedActions() {
        synchronized (started) {
            return new ArrayList<>(started);
        }
    }
}
