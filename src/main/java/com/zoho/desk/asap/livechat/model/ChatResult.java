/*
 * Carries a chat and an error from a chat operation as public fields.
 */
package com.zoho.desk.asap.livechat.model;

import com.zoho.desk.conversation.pojo.ZDChat;

public final class ChatResult {

    public ZDChat chat;
    public Exception error;
}
