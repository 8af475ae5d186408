/*
 * Wraps two functional callbacks into an ApiCallback so callers can pass lambdas: successful
 * responses go to responseCallback and every error, ApiException or transport failure, goes to
 * errorCallback.
 */
package com.zoho.desk.asap.livechat.network;

import retrofit2.Response;

public final class CallbackFactory {

    private CallbackFactory() {
    }

    public static <T> ApiCallback<T> create(final ResponseCallback<T> responseCallback, final ErrorCallback errorCallback) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(Response<T> response) {
                responseCallback.onSuccess(response);
            }

            @Override
            public void onError(Exception error) {
                errorCallback.onError(error);
            }
        };
    }

    private static final CallbackFactory instance = new CallbackFactory();
}
