package com.zoho.desk.conversation.util;

/** What the user did with a message, as reported to the host screen when it is submitted. */
public enum ZDMessageType {
    /** Skipped the question. */
    SKIP,
    /** Answered it with an uploaded file. */
    FILE,
    /** Answered it with text or the elements picked. */
    MESSAGE
}
