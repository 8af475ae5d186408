/*
 * Callback that receives one ZDMessage per call.
 */
package com.zoho.desk.asap.livechat.listener;

import com.zoho.desk.conversation.pojo.ZDMessage;

public interface MessageListener {
    void onMessage(ZDMessage message);
}
