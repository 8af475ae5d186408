/*
 * Holds the metadata of a message's attachment as six strings, which Room stores inside the chat
 * row. The parcel constructor and writeToParcel share one field order, and clone copies each
 * field. Renderers read the type and url to decide how to show the file.
 */
package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a chat message, embedded in the chats table as the attachment_ columns.
 * size is a byte count as text; type is a MIME type such as "image/png". Fields default to "".
 */
public class ZDAttachment implements Parcelable, Cloneable {

    /**
     * Starts as "" but is not kept non-null, because setters and parcels can still put null here.
     */
    private String name = "";
    private String size = "";
    private String type = "";
    private String createdTime = "";
    private String id = "";
    private String url = "";

    public ZDAttachment() {
    }

    /**
     * Must read the same six strings in the same order that writeToParcel writes them.
     */
    protected ZDAttachment(Parcel in) {
        name = in.readString();
        size = in.readString();
        type = in.readString();
        createdTime = in.readString();
        id = in.readString();
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public ZDAttachment clone() throws CloneNotSupportedException {
        return (ZDAttachment) super.clone();
    }

    /**
     * The order here is the parcel format: name, size, type, createdTime, id, url; adding a field
     * means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(type);
        dest.writeString(createdTime);
        dest.writeString(id);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors to flag.
        return 0;
    }

    /**
     * Android finds this field by name to create instances from a parcel, and arrays of them.
     */
    public static final Creator<ZDAttachment> CREATOR = new Creator<ZDAttachment>() {
        @Override
        public ZDAttachment createFromParcel(Parcel in) {
            return new ZDAttachment(in);
        }

        @Override
        public ZDAttachment[] newArray(int size) {
            return new ZDAttachment[size];
        }
    };
}
