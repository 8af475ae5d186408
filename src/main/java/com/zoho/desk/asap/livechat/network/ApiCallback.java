/*
 * Turns Retrofit's callback into two hooks: successful HTTP responses go to onSuccess, while
 * transport failures and non-success responses both go to onError, the latter wrapped as
 * ApiException when possible.
 */
package com.zoho.desk.asap.livechat.network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ApiCallback
 * implements {@link Callback} interface
 */
public abstract class ApiCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError((Exception) t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            try {
                // Response.message() is the HTTP status message; only when it parses as a JSON
                // object holding both string keys is an ApiException built, otherwise the
                // JSONException itself reaches onError.
                JSONObject jsonObject = new JSONObject(response.message());
                String msg = jsonObject.getString("message");
                String code = jsonObject.getString("code");
                onError(new ApiException(code, msg, response));
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Exception error);
}
