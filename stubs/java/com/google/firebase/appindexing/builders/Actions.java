// Stand-in for the Firebase App Indexing SDK, which no registry here serves: builds the "view"
// user action the app reports. Written from the app's callers only.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    public static final String VIEW = "ViewAction";

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action(VIEW, name, url);
    }
}
