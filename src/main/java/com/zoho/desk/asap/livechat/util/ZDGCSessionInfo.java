package com.zoho.desk.asap.livechat.util;

/** What happened to the chat session, when it is not simply running. */
public enum ZDGCSessionInfo {
    /** The chat API no longer knows the session: local data is cleared and a new chat starts. */
    SESSION_EXPIRED,
    /** The session could not be started or read. */
    SESSION_FAILED
}
