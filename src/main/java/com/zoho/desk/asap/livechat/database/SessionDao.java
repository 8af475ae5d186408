package com.zoho.desk.asap.livechat.database;

/** Access to the stored chat sessions; SessionDao_Impl holds the SQL. Not for the main thread. */
public abstract class SessionDao {

    /** The session stored for the app, or null. */
    public abstract ZDGCSession getSession(String appId);

    /** Stores the session, replacing the app's earlier one. */
    public abstract void insert(ZDGCSession session);

    /**
     * Removes the app's stored session; when it has none, nothing is removed.
     */
    public abstract void delete(String appId);
}
