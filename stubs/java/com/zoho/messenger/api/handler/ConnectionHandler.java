// Stand-in for the Zoho WMS real-time messaging client's connection callbacks
// (com.zoho.messenger.api.handler), which no registry here serves and whose push service can't be
// had: nothing connects, so nothing calls these. The base implementations do nothing; subclasses
// override what they listen to. Written from its caller (livechat.connection.ChatConnectionManager)
// only.
package com.zoho.messenger.api.handler;

import java.util.Hashtable;

public class ConnectionHandler {

    public boolean isAppinBackground() {
        return false;
    }

    public void onOpen() {
    }

    public void onBeforeconnect() {
    }

    public void onDisconnect(boolean willReconnect) {
    }

    public String getDomain() {
        return "";
    }

    public String getSubDomain() {
        return "";
    }

    public void onNetworkUp() {
    }

    public void onReconnect() {
    }

    public void onConnect(String userId, String sessionId, String name, String domain,
                          String connectionId, Hashtable extras) {
    }

    public void onLog(String message) {
    }
}
