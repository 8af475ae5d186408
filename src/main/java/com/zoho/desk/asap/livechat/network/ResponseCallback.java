package com.zoho.desk.asap.livechat.network;

import retrofit2.Response;

/**
 * ResponseCallback
 */
public interface ResponseCallback<T> {

    void onSuccess(Response<T> response);

}
