/*
 * Keeps one eagerly created instance that builds the messaging configuration and the connection
 * handler for live chat. createWmsConfig turns on chat plus chat, org and personal presence.
 * createConnectionHandler wraps a ConnectionListener so that before-connect, connect, reconnect,
 * disconnect and network-up events reach it after the base handler's own method runs. The handler
 * works out the messaging domain from the portal domain looked up with the context stored by
 * ZDPortalLiveChat.init.
 */
package com.zoho.desk.asap.livechat.connection;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl;
import com.zoho.desk.asap.livechat.ZDPortalLiveChat;
import com.zoho.desk.asap.livechat.listener.ConnectionListener;
import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.messenger.api.handler.ConnectionHandler;
import com.zoho.wms.common.pex.credentials.OauthToken;

import java.util.Hashtable;

public final class ChatConnectionManager {
    public String portalUrl = "";
    public String sessionId = null;
    private String domain = "";
    private String accountId = "";
    private String token = "";
    private OauthToken oauthToken = null;

    /**
     * The instance is created at class load, so getInstance needs no null check or locking.
     */
    private final static ChatConnectionManager instance =  new ChatConnectionManager();
    public static ChatConnectionManager getInstance() {
        return instance;
    }

    public static WmsConfig createWmsConfig() {
        WmsConfig config = new WmsConfig();
        config.enableChat();
        config.enableChatPresence();
        config.enableOrgPresence();
        config.enablePersonalPresence();
        return config;
    }

    /**
     * listener must be non-null, because every forwarding method calls it without a check.
     */
    public final ConnectionHandler createConnectionHandler(final ConnectionListener listener) {
        ConnectionHandler connectionHandler = new ConnectionHandler() {
            @Override
            public boolean isAppinBackground() {
                return super.isAppinBackground();
            }

            @Override
            public void onOpen() {
                super.onOpen();
            }

            @Override
            public void onBeforeconnect() {
                // super runs before the listener in each forwarding method, so the base handler's
                // work comes first.
                super.onBeforeconnect();
                listener.onBeforeConnect();
            }

            @Override
            public void onDisconnect(boolean i) {
                super.onDisconnect(i);
                listener.onDisconnected();
            }

            // Drops the first label of the portal domain and any slashes
            @Override
            public String getDomain() {
                String url = ZohoDeskAPIImpl.getDomainFromResponse(ZDPortalLiveChat.getInstance().getContext());
                // An empty portal domain is logged and replaced by a fixed default base domain.
                if (url.isEmpty()) {
                    ZohoDeskPortalSDK.Logger.checkAndLogMessage("Url passed for PEX is empty");
                    url = "zoho.com";
                }
                else {
                    // For desk.example.com, indexOf(".") is 4, so the substring from 5 is
                    // example.com. With no dot, indexOf gives -1, so the substring from 0 keeps
                    // the whole string.
                    url = url.substring(url.indexOf(".") + 1, url.length());
                }
                // Slashes are removed after the cut, so example.com/ becomes example.com.
                url = url.replaceAll("/", "");
                return url;
            }

            @Override
            public String getSubDomain() {
                // The subdomain is fixed, so the example above gives the parts wms and
                // example.com.
                return "wms";
            }

            @Override
            public void onNetworkUp() {
                super.onNetworkUp();
                listener.onNetworkUp();
            }

            @Override
            public void onReconnect() {
                super.onReconnect();
                listener.onReconnected();
            }

            @Override
            public void onConnect(String i, String i2, String i3, String i4, String i5, Hashtable i6) {
                super.onConnect(i, i2, i3, i4, i5, i6);
                listener.onConnected();
            }

            @Override
            public void onLog(String s) {
                super.onLog(s);
            }
        };
        return connectionHandler;
    }
}
