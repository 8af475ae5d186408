// Stand-in for the Zoho WMS real-time messaging client's connection settings
// (com.zoho.messenger.api.config), which no registry here serves and whose push service can't be
// had. It only records which channels were asked for. Written from its caller
// (livechat.connection.ChatConnectionManager) only.
package com.zoho.messenger.api.config;

public class WmsConfig {

    private boolean chat;
    private boolean chatPresence;
    private boolean orgPresence;
    private boolean personalPresence;

    public void enableChat() {
        chat = true;
    }

    public void enableChatPresence() {
        chatPresence = true;
    }

    public void enableOrgPresence() {
        orgPresence = true;
    }

    public void enablePersonalPresence() {
        personalPresence = true;
    }
}
