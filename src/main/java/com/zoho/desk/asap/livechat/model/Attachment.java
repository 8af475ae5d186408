package com.zoho.desk.asap.livechat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one file attachment. Size and createdTime are kept as strings, exactly as they
 * arrive, and every field defaults to "".
 */
public final class Attachment {

    /**
     * Size of the attachment
     */
    @Expose
    @SerializedName("size")
    public String size = "";

    /**
     * Name of the attachment
     */
    @Expose
    @SerializedName("name")
    public String name = "";

    /**
     * Time of attachment created
     */
    @Expose
    @SerializedName("createdTime")
    public String createdTime = "";

    /**
     * Id of the attachment
     */
    @Expose
    @SerializedName("id")
    public String id = "";

    /**
     * Type of file
     */
    @Expose
    @SerializedName("type")
    public String type = "";

    /**
     * Attachment URL
     */
    @Expose
    @SerializedName("url")
    public String url = "";
}
