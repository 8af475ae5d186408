/*
 * Receives errors from ApiCallback, ApiException or transport and parse exceptions.
 */
package com.zoho.desk.asap.livechat.network;

/**
 * ErrorCallback
 */
public interface ErrorCallback {
    void onError(Exception error);
}
