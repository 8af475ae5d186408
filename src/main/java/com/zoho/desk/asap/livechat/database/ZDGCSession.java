/*
 * Room maps each instance to one gc_session row, keyed by appId, with the session and scope ids
 * stored as nullable text.
 */
package com.zoho.desk.asap.livechat.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The chat session kept for a portal app (ASAP id), so the chat resumes where it was. */
@Entity(tableName = "gc_session")
public class ZDGCSession {

    /**
     * The primary key, so each app keeps at most one session; it must stay non-null, because the
     * DAO binds it with no null check.
     */
    @PrimaryKey
    @NonNull
    private String appId = "";
    private String sessionId = "";
    private String scopeId = "";

    public ZDGCSession() {
    }

    public ZDGCSession(@NonNull String appId, String sessionId, String scopeId) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.scopeId = scopeId;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }
}
