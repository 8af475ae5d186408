package com.zoho.desk.asap.livechat.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a chat session. messages is null until deserialized.
 */
public final class ChatSession {
    /**
     * Chat Session user object
     */
    @Expose
    @SerializedName("user")
    public JsonObject user;

    /**
     * Chat session id
     */
    @Expose
    @SerializedName("id")
    public String id = "";
    @Expose

    /**
     * Chat session scopeId
     */
    @SerializedName("scopeId")
    public String scopeId = "";

    /**
     * Chat session appId
     */
    @Expose
    @SerializedName("appId")
    public String appId = "";

    /**
     * Chats of current session
     */
    @Expose
    @SerializedName("data")
    public ArrayList<ChatMessage> messages;
}
