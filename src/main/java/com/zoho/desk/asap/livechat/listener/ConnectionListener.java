package com.zoho.desk.asap.livechat.listener;

/** Events of the chat's real-time connection (ChatConnectionManager). */
public interface ConnectionListener {
    void onBeforeConnect();

    void onConnected();

    void onDisconnected();

    void onNetworkUp();

    void onReconnected();
}
