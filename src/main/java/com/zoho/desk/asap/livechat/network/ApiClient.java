/*
 * Builds the live-chat requests declared in ApiService and enqueues them with the caller's
 * ApiCallback, so results arrive asynchronously. The shared instance holds one ApiService whose
 * OkHttp client rewrites each request's scheme, host and port to the portal domain that
 * ZohoDeskAPIImpl reports for the ZDPortalLiveChat context. Each endpoint method builds a query
 * map of app, org and action identifiers plus fields for that call, and forwards the caller's
 * header map as request headers. getFromUrl instead builds a throwaway client rooted at an
 * arbitrary URL's host and fetches it as a raw body.
 */
package com.zoho.desk.asap.livechat.network;

import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl;
import com.zoho.desk.asap.livechat.ZDPortalLiveChat;
import com.zoho.desk.asap.livechat.model.AttachmentList;
import com.zoho.desk.asap.livechat.model.ChatHistory;
import com.zoho.desk.asap.livechat.model.ChatMessage;
import com.zoho.desk.asap.livechat.model.ChatSession;
import com.zoho.desk.conversation.pojo.resources.ZDResources;
import com.zoho.desk.conversation.pojo.resources.ZDTimeZone;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ApiClient
 */
public final class ApiClient {

    /**
     * Built eagerly when the class loads, so the constructor's read of the portal domain from
     * ZDPortalLiveChat happens on first use of ApiClient; getInstance hands out this one object.
     */
    private final static ApiClient instance = new ApiClient();
    private ApiService apiService;

    /**
     * Each construction makes its own OkHttp client and ApiService; the base URL is fixed here,
     * while the interceptor re-reads the portal domain on every request.
     */
    public ApiClient() {
        ApiService.ApiProvider provider = new ApiService.ApiProvider();
        OkHttpClient client = ApiService.ApiProvider.getClientBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Redirect requests to the portal's resolved domain
                String sourceDomain = original.url().host();
                // The domain is read again per request, so scheme, host and port follow the
                // portal's current domain even though the Retrofit base URL was fixed at
                // construction.
                URL target = new URL(ZohoDeskAPIImpl.getDomainFromResponse(ZDPortalLiveChat.getInstance().getContext()));
                String targetDomain = target.getHost();
                // java.net.URL reports -1 when no port is written, whereas HttpUrl.port() always
                // gives the effective port; using the default keeps the comparison fair, so an
                // https portal with no explicit port compares as 443 against 443 and no rewrite
                // happens.
                int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();

                // The host is rewritten together with the portal's scheme and port, so a portal on a
                // port of its own (such as a local one) is reached too; the path and query are kept.
                if (sourceDomain != null && (!sourceDomain.equals(targetDomain) || original.url().port() != targetPort
                        || !original.url().scheme().equals(target.getProtocol()))) {
                    HttpUrl modifiedUrl = original.url().newBuilder().scheme(target.getProtocol()).host(targetDomain).port(targetPort).build();
                    original = original.newBuilder().url(modifiedUrl).build();
                }

                return chain.proceed(original);
            }
        }).build();
        // Relative endpoint paths in ApiService resolve against this base, and the Gson converter
        // turns @Body maps into JSON and JSON replies into the model classes.
        apiService = new Retrofit.Builder()
                .baseUrl(ZohoDeskAPIImpl.getDomainFromResponse(ZDPortalLiveChat.getInstance().getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    private static String extractBaseUrl(String fullUrl) {
        try {
            java.net.URL url = new java.net.URL(fullUrl);
            return url.getProtocol() + "://" + url.getHost(); // e.g., https://example.com
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the endpoint methods, this builds a new client and service on every call, rooted at
     * the host of fullUrl instead of the portal domain, and enqueues a GET that returns the raw
     * body.
     */
    public static void getFromUrl(ApiCallback<ResponseBody> apiCallback, String fullUrl, HashMap<String, Object> customHeader) {
        ApiService.ApiProvider provider = new ApiService.ApiProvider();
        // A null here, from a malformed fullUrl, makes the Retrofit builder below throw before
        // anything is enqueued, so apiCallback is never called.
        final String baseUrl = extractBaseUrl(fullUrl);
        OkHttpClient client = ApiService.ApiProvider.getClientBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                String sourceDomain = original.url().host();
                // fullUrl is absolute, so Retrofit sends it as given; its host is already
                // baseUrl's host, so this check normally leaves the request unchanged. Unlike the
                // portal interceptor, port and scheme are never rewritten here.
                String targetDomain = new URL(baseUrl).getHost();

                if (sourceDomain != null && !sourceDomain.equals(targetDomain)) {
                    HttpUrl modifiedUrl = original.url().newBuilder().host(targetDomain).build();
                    original = original.newBuilder().url(modifiedUrl).build();
                }

                return chain.proceed(original);
            }
        }).build();
        ApiService service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
        // An empty query map adds nothing, so only the query already inside fullUrl is sent;
        // customHeader becomes the request headers.
        Call<ResponseBody> callFetchUrl = service.fetchUrl(fullUrl, new HashMap<String, Object>(), customHeader);
        callFetchUrl.enqueue(apiCallback);
    }

    /**
     * Returns the enqueued Call so the caller can cancel the upload; progress reaches
     * progressListener while OkHttp writes the body.
     */
    public Call<AttachmentList> uploadFile(ApiCallback<AttachmentList> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, File file,
                                      HashMap<String, Object> params, ProgressRequestBody.ProgressListener progressListener, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        // Merged last, so a key in params overrides the same fixed key above.
        q.putAll(params);
        ProgressRequestBody requestFile = new ProgressRequestBody(file, progressListener);
        // The multipart field is named file and carries the file's own name; the other values
        // travel in the query string, not as parts.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<AttachmentList> callUploadFile = apiService.uploadFile(body, q, customHeader);
        callUploadFile.enqueue(apiCallback);
        return callUploadFile;
    }

    public void getResources(ApiCallback<ZDResources> apiCallback, String appId, String integOrgId, String integOrgType, String action, String type,
                             int version, HashMap<String, Object> customHeader, String language) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        q.put("language", language);
        q.put("type", type);
        // A version of zero or below leaves the parameter out of the request entirely.
        if(version > 0) {
            q.put("version", version);
        }
        Call<ZDResources> callGetResources = apiService.getResources(q, customHeader);
        callGetResources.enqueue(apiCallback);
    }

    /**
     * The feedback string goes in the JSON body under rating, while the ids stay in the query.
     */
    public void rateMessage(ApiCallback<Void> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, String messageId, String feedback, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("messageId", messageId);
        q.put("action", action);
        HashMap<String, Object> body = new HashMap<>();
        body.put("rating", feedback);
        Call<Void> callRateMessage = apiService.rateMessage(q, body, customHeader);
        callRateMessage.enqueue(apiCallback);
    }

    /**
     * Sends only query parameters; ApiService declares no body for this call.
     */
    public void markMessage(ApiCallback<ChatMessage> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, String messageId, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("messageId", messageId);
        q.put("action", action);
        Call<ChatMessage> callMarkMessage = apiService.markMessage(q, customHeader);
        callMarkMessage.enqueue(apiCallback);
    }

    /**
     * The message content in param is merged into the query, not a body, and overrides any fixed
     * key of the same name.
     */
    public void sendMessage(ApiCallback<ChatHistory> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, HashMap<String, Object> param, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        q.putAll(param);
        Call<ChatHistory> callSendMessage = apiService.sendMessage(q, customHeader);
        callSendMessage.enqueue(apiCallback);
    }

    /**
     * The only call here without a sessionId; the caller's body map is sent as JSON.
     */
    public void createSession(ApiCallback<ChatSession> apiCallback, String appId, String integOrgId, String integOrgType, String action, HashMap<String, Object> body, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        Call<ChatSession> callCreateSession = apiService.createSession(q, body, customHeader);
        callCreateSession.enqueue(apiCallback);
    }

    /**
     * Same query as the other session calls, with the caller's body map sent as JSON.
     */
    public void updateSession(ApiCallback<ChatMessage> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, HashMap<String, Object> body, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        Call<ChatMessage> callUpdateSession = apiService.updateSession(q, body, customHeader);
        callUpdateSession.enqueue(apiCallback);
    }

    /**
     * Built exactly like getResources, including sending version only when positive; only the
     * response type differs.
     */
    public void getTimeZone(ApiCallback<ZDTimeZone> apiCallback, String appId, String integOrgId, String integOrgType, String action, String type, int version, HashMap<String, Object> customHeader, String language) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        q.put("language", language);
        q.put("type", type);
        if(version > 0) {
            q.put("version", version);
        }
        Call<ZDTimeZone> callGetTimeZone = apiService.getTimeZone(q, customHeader);
        callGetTimeZone.enqueue(apiCallback);
    }

    /**
     * The transfer target goes in the JSON body under to.
     */
    public void transferChat(ApiCallback<ChatMessage> apiCallback, String appId, String integOrgId, String integOrgType, String action, String sessionId, String to, HashMap<String, Object> customHeader) {
        HashMap<String, Object> q = new HashMap<>();
        q.put("sessionId", sessionId);
        q.put("appId", appId);
        q.put("integOrgId", integOrgId);
        q.put("integOrgType", integOrgType);
        q.put("action", action);
        HashMap<String, Object> body = new HashMap<>();
        body.put("to", to);
        Call<ChatMessage> callTransferChat = apiService.transferChat(q, body, customHeader);
        callTransferChat.enqueue(apiCallback);
    }

}
