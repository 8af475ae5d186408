/*
 * Holds the code and message parsed by ApiCallback plus the raw response in public fields;
 * getMessage() returns null since super() receives no text.
 */
package com.zoho.desk.asap.livechat.network;

import retrofit2.Response;

/**
 * ApiException
 * extends {@link Exception} class
 */
public final class ApiException extends Exception {
    public String code;
    public String message;
    public Response response;

    public ApiException(String code, String message, Response response) {
        super();
        this.code = code;
        this.message = message;
        this.response = response;
    }
}
