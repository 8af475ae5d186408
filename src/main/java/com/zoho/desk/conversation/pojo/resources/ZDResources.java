package com.zoho.desk.conversation.pojo.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The chat's UI labels for one language, as the chat API returns them (action getResources):
 * {"language":"pt_BR","version":3,"data":{"SEND":"Enviar",...}}. Keys are the names of
 * ZDResourceUtil.ZDResourceName; data is empty when the version asked for is already the newest.
 */
public final class ZDResources {

    /**
     * The language tag as the API writes it, with an underscore (e.g. pt_BR).
     */
    @Expose
    @SerializedName("language")
    public String language = "";

    @Expose
    @SerializedName("version")
    public int version;

    /**
     * Key: a ZDResourceName's name. Value: the label, which may hold %1$s-style arguments.
     */
    @Expose
    @SerializedName("data")
    public HashMap<String, String> data = new HashMap<>();
}
