// Stand-in for the Zoho Desk portal SDK's network provider (com.zoho.desk.asap.api), which no
// registry here serves: hands out the OkHttp client builder the SDK's modules build their clients
// from. Written from the callers in the chat pieces (com/zoho/desk) only.
package com.zoho.desk.asap.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ZohoNetworkProvider {

    /** A fresh builder with the SDK's timeouts; each caller adds its own interceptors. */
    public static OkHttpClient.Builder getClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }
}
