/*
 * Gson model for one name and value pair in a ChatMessage meta list; both are empty by default.
 */
package com.zoho.desk.asap.livechat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MetaEntry {

    /**
     * Meta entry name
     */
    @Expose
    @SerializedName("name")
    public String name = "";
    /**
     * Meta entry value
     */
    @Expose
    @SerializedName("value")
    public String value = "";
}
