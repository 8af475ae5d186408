/*
 * Gson model for a set of chat messages, plus a flag read from isHasMore that tells whether more
 * remain.
 */
package com.zoho.desk.asap.livechat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ChatHistory {

    /**
     * Is history has more
     */
    @Expose
    @SerializedName("isHasMore")
    private boolean hasMore = false;

    /**
     * Chats of current session
     */
    @Expose
    @SerializedName("data")
    public ArrayList<ChatMessage> messages;
}
