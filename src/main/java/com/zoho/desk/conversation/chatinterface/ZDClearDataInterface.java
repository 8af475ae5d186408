package com.zoho.desk.conversation.chatinterface;

/** Result of clearing the chat's local data. */
public interface ZDClearDataInterface {
    void onClearedSuccess();

    /**
     * Called with the cause when the local data could not be cleared.
     */
    void onFailed(Throwable exception);
}
