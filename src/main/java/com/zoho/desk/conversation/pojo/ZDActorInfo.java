/*
 * Describes a message's sender as five strings, which Room stores inside the chat row and which
 * can be parcelled and cloned. The parcel constructor and writeToParcel must read and write the
 * fields in the same order, or values land in the wrong fields.
 */
package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who sent a chat message (bot, agent or the user), embedded in the chats table as the
 * actorInfo_ columns. Fields default to "" so views can read them without null checks.
 */
public class ZDActorInfo implements Parcelable, Cloneable {

    /**
     * Starts as "" but is not kept non-null, because setters and parcels can still put null here.
     */
    private String name = "";
    private String id = "";
    private String type = "";
    private String service = "";
    private String photoUrl = "";

    public ZDActorInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: name, id, type, service, photoUrl.
     */
    protected ZDActorInfo(Parcel in) {
        name = in.readString();
        id = in.readString();
        type = in.readString();
        service = in.readString();
        photoUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The service the actor belongs to, e.g. DESK_GC_BOT, DESK_ZIA_BOT or IM_TALK. */
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public ZDActorInfo clone() throws CloneNotSupportedException {
        return (ZDActorInfo) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(service);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<ZDActorInfo> CREATOR = new Creator<ZDActorInfo>() {
        @Override
        public ZDActorInfo createFromParcel(Parcel in) {
            return new ZDActorInfo(in);
        }

        @Override
        public ZDActorInfo[] newArray(int size) {
            return new ZDActorInfo[size];
        }
    };
}
