// Stand-in for the Salesforce Marketing Cloud SDK (7.x API), which no registry here serves: the
// content of one Marketing Cloud push as the notification providers see it. Written from the app's
// callers only.
package com.salesforce.marketingcloud.notifications;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NotificationMessage {

    private final String id;
    private final String title;
    private final String alert;
    private final String url;
    private final Map<String, String> customKeys;

    public NotificationMessage(String id, String title, String alert, String url,
                               Map<String, String> customKeys) {
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.url = url;
        this.customKeys = customKeys == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(customKeys));
    }

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public String alert() {
        return alert;
    }

    public String url() {
        return url;
    }

    public Map<String, String> customKeys() {
        return customKeys;
    }

    @Override
    public String toString() {
        return "NotificationMessage{id=" + id + ", title=" + title + ", alert=" + alert
                + ", url=" + url + ", customKeys=" + customKeys + "}";
    }
}
