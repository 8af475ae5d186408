// Stand-in for the Firebase App Indexing SDK, which no registry here serves: a user action
// (a name and the URL it is about). Two actions with the same type, name and URL are equal, so an
// action rebuilt later ends the one started earlier. Written from the app's callers only.
package com.google.firebase.appindexing;

public final class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Action)) {
            return false;
        }
        Action that = (Action) other;
        return eq(type, that.type) && eq(name, that.name) && eq(url, that.url);
    }

    @Override
    public int hashCode() {
        int h = type == null ? 0 : type.hashCode();
        h = 31 * h + (name == null ? 0 : name.hashCode());
        return 31 * h + (url == null ? 0 : url.hashCode());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
