/*
 * Gson model wrapping the attachments array; the list stays null when the key is absent.
 */
package com.zoho.desk.asap.livechat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AttachmentList {

    /**
     * List of attachment objects
     */
    @Expose
    @SerializedName("attachments")
    public ArrayList<Attachment> attachments;
}
