package com.zoho.desk.conversation.pojo.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The time zones the chat's date-time input offers, in one language, as the chat API returns them
 * (action getTimeZones): {"language":"pt_BR","version":1,"data":["America/Sao_Paulo",...]}; data
 * is empty when the version asked for is already the newest.
 */
public final class ZDTimeZone {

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
     * Zone ids such as "America/Sao_Paulo", in the order the API sends them.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<String> data = new ArrayList<>();
}
