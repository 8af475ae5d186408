/*
 * Gson model for the sender of a chat message. Each field starts as an empty string, which stays
 * when its key is absent.
 */
package com.zoho.desk.asap.livechat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChatActor {

    /**
     * Actor name
     */
    @Expose
    @SerializedName("name")
    public String name = "";
    /**
     * Actor id
     */
    @Expose
    @SerializedName("id")
    public String id = "";
    /**
     * Actor type
     */
    @Expose
    @SerializedName("type")
    public String type = "";
    /**
     * Service name
     */
    @Expose
    @SerializedName("service")
    public String service = "";

    /**
     * photoUrl also defaults to empty.
     */
    @Expose
    @SerializedName("photoUrl")
    public String photoUrl = "";
}
