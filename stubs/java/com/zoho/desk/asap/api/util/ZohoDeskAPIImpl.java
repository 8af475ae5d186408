// Stand-in for the Zoho Desk portal SDK's API implementation (com.zoho.desk.asap.api.util), which
// no registry here serves and whose portal service can't be had. Written from the callers in the
// chat pieces (com/zoho/desk) only:
// - getDomainFromResponse gives the portal's base URL, which the live chat's REST client
//   (livechat.network.ApiClient) talks to. The Java system property "zoho.chat.url" sets it (tests
//   point it at a local server); without it the data center's desk domain is used.
// - there is no portal sign-in here: no access token, no departments;
// - the portal's other screens (ticket form, KB article, SalesIQ chat) are not in this build: a
//   request for one is recorded, and the ticket form reports that it is not available.
package com.zoho.desk.asap.api.util;

import android.app.Activity;
import android.content.Context;

import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalException;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.DepartmentsList;

public class ZohoDeskAPIImpl {

    /** The system property that sets the portal (and chat API) base URL. */
    public static final String CHAT_URL_PROPERTY = "zoho.chat.url";

    private static final ZohoDeskAPIImpl instance = new ZohoDeskAPIImpl();

    /** The portal's departments, fetched after sign-in; none without a portal. */
    public DepartmentsList departmentList;

    private volatile String lastRequestedScreen;

    public static ZohoDeskAPIImpl getInstance() {
        return instance;
    }

    /**
     * The portal's base URL with a trailing slash, e.g. "https://desk.zoho.com/": the value of the
     * system property zoho.chat.url when set, else the desk domain of the data center given to
     * initDesk.
     */
    public static String getDomainFromResponse(Context context) {
        String url = System.getProperty(CHAT_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            ZohoDeskPortalSDK.DataCenter dataCenter = ZohoDeskPortalSDK.getInstance(context).getDataCenter();
            switch (dataCenter) {
                case US:
                default:
                    url = "https://desk.zoho.com/";
                    break;
            }
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** Whether the signed-in user's token carries the chat scope; there is no sign-in here. */
    public boolean isLoggedInAfterScopeEnhanced() {
        return false;
    }

    /** Asks for the signed-in user's access token; with no sign-in it reports an exception. */
    public void getToken(ZDPortalCallback.TokenCallback callback) {
        callback.onException(new ZDPortalException("No portal user is signed in"));
    }

    /** The portal's ticket form is not in this build: the request is recorded and refused. */
    public void showSubmitTicket(Activity activity, String subject, String description,
                                 ZDPortalCallback.CreateTicketCallback callback) {
        lastRequestedScreen = "submitTicket:" + subject;
        callback.onException(new ZDPortalException("The ticket form is not available"));
    }

    /** The portal's KB article screen is not in this build: the request is recorded. */
    public void showKbDetails(Activity activity, String url) {
        lastRequestedScreen = "kb:" + url;
    }

    /** The SalesIQ chat is not in this build: the request is recorded. */
    public void showSaleIqChat(Activity activity) {
        lastRequestedScreen = "salesIq";
    }

    /** The last portal screen asked for ("submitTicket:subject", "kb:url", "salesIq"), for tests. */
    public String getLastRequestedScreen() {
        return lastRequestedScreen;
    }
}
