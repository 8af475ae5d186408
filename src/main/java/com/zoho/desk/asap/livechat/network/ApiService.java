/*
 * Declares the Retrofit endpoints used by ApiClient: all but fetchUrl share the relative path
 * imapi/integrations/imtalk.do and differ only by HTTP method and query map, whose action value
 * the caller supplies. Query maps become URL parameters, header maps become request headers, and
 * @Body maps are serialized to JSON by the Gson converter ApiClient installs. ApiProvider adds
 * nothing to ZohoNetworkProvider; ApiClient reaches its static getClientBuilder through it.
 */
package com.zoho.desk.asap.livechat.network;

import com.zoho.desk.asap.api.ZohoNetworkProvider;
import com.zoho.desk.asap.livechat.model.AttachmentList;
import com.zoho.desk.asap.livechat.model.ChatHistory;
import com.zoho.desk.asap.livechat.model.ChatMessage;
import com.zoho.desk.asap.livechat.model.ChatSession;
import com.zoho.desk.conversation.pojo.resources.ZDResources;
import com.zoho.desk.conversation.pojo.resources.ZDTimeZone;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface ApiService {

    @GET("imapi/integrations/imtalk.do")
    Call<ZDResources> getResources(@QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);

    @POST("imapi/integrations/imtalk.do")
    Call<ChatSession> createSession(@QueryMap HashMap<String, Object> query, @Body HashMap<String, Object> body, @HeaderMap HashMap<String, Object> headerMap);

    /**
     * The file is the only multipart part; every other field still rides in the query string.
     */
    @Multipart
    @POST("imapi/integrations/imtalk.do")
    Call<AttachmentList> uploadFile(@Part MultipartBody.Part file, @QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);

    @GET("imapi/integrations/imtalk.do")
    Call<ZDTimeZone> getTimeZone(@QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);

    @POST("imapi/integrations/imtalk.do")
    Call<ChatMessage> updateSession(@QueryMap HashMap<String, Object> query, @Body HashMap<String, Object> body, @HeaderMap HashMap<String, Object> headerMap);

    /**
     * A POST with no body parameter, so everything the server gets is in the query.
     */
    @POST("imapi/integrations/imtalk.do")
    Call<ChatMessage> markMessage(@QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);

    @POST("imapi/integrations/imtalk.do")
    Call<ChatMessage> transferChat(@QueryMap HashMap<String, Object> query, @Body HashMap<String, Object> body, @HeaderMap HashMap<String, Object> headerMap);

    /**
     * Also bodiless: message content travels entirely in the query map.
     */
    @POST("imapi/integrations/imtalk.do")
    Call<ChatHistory> sendMessage(@QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);

    @POST("imapi/integrations/imtalk.do")
    Call<Void> rateMessage(@QueryMap HashMap<String, Object> query, @Body HashMap<String, Object> body, @HeaderMap HashMap<String, Object> headerMap);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url, @QueryMap HashMap<String, Object> query, @HeaderMap HashMap<String, Object> headerMap);


    /**
     * ApiProvider
     * extends {@link ZohoNetworkProvider} class
     */
    final class ApiProvider extends ZohoNetworkProvider {
    }
}
