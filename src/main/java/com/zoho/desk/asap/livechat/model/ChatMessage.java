package com.zoho.desk.asap.livechat.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one chat message. Missing JSON objects default to empty JsonObjects, but meta and
 * attachment stay null when absent, so callers must check those two.
 */
public final class ChatMessage {

    /**
     * Layout object
     */
    @Expose
    @SerializedName("layout")
    public JsonObject layout = new JsonObject();

    /**
     * Message text Object
     */
    @Expose
    @SerializedName("text")
    public JsonObject text = new JsonObject();

    /**
     * Has no doc comment; "info" is the JSON key.
     */
    @Expose
    @SerializedName("info")
    public JsonObject info = new JsonObject();

    /**
     * ChatMessage object id
     */
    @Expose
    @SerializedName("id")
    public String id = "";

    /**
     * Message that will be shown to the user
     */
    @Expose
    @SerializedName("displayMessage")
    public String displayMessage = "";

    /**
     * ChatMessage Index
     */
    @Expose
    @SerializedName("index")
    public Long index = 0l;

    /**
     * ChatMessage created Time
     */
    @Expose
    @SerializedName("createdTime")
    public String createdTime = "";

    /**
     * User object who sent this ChatMessage
     */
    @Expose
    @SerializedName("actor")
    public ChatActor actor = new ChatActor();

    /**
     * ChatMessage Type
     */
    @Expose
    @SerializedName("type")
    public String type = "";

    /**
     * Direction of ChatMessage
     */
    @Expose
    @SerializedName("direction")
    public String direction = "";

    /**
     * Status of the message
     */
    @Expose
    @SerializedName("status")
    public String status = "";

    /**
     * Meta entries added for the ChatMessage
     */
    @Expose
    @SerializedName("meta")
    public ArrayList<MetaEntry> meta = null;

    /**
     * Whether the message is edited
     */
    @Expose
    public boolean isEdited = false;

    /**
     * File Attachment if available
     */
    @Expose
    @SerializedName("attachment")
    public Attachment attachment = null;

    /**
     * External Info object
     */
    @Expose
    @SerializedName("externalInfo")
    public JsonObject externalInfo = new JsonObject();
}
