package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import java.util.ArrayList;

/**
 * A chat row with the layout elements of its message (the rows of the layout table with the same
 * messageId), as the DAO reads them. canShowActor and canShowDate are worked out for the list on
 * screen (show the sender's picture, the time) and are not stored.
 */
public class ZDMessage implements Parcelable, Cloneable {

    @Embedded
    private ZDChat chat;

    /**
     * Room fills this list with every layout row whose messageId equals the chat's messageId
     * column. The order is whatever the query returns.
     */
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    private ArrayList<ZDLayoutDetail> layouts = new ArrayList<>();

    /**
     * These flags are not stored. They start true for a message read from the database or built in
     * code, and they travel only through a Parcel.
     */
    @Ignore
    private boolean canShowActor = true;

    @Ignore
    private boolean canShowDate = true;

    public ZDMessage() {
    }

    public ZDMessage(ZDChat chat, ArrayList<ZDLayoutDetail> layouts) {
        this.chat = chat;
        setLayouts(layouts);
    }

    /**
     * Reads in the same order writeToParcel writes: chat, layouts, canShowActor, canShowDate.
     */
    protected ZDMessage(Parcel in) {
        chat = in.readParcelable(ZDChat.class.getClassLoader());
        layouts = in.createTypedArrayList(ZDLayoutDetail.CREATOR);
        canShowActor = in.readByte() != 0;
        canShowDate = in.readByte() != 0;
    }

    public ZDChat getChat() {
        return chat;
    }

    public void setChat(ZDChat chat) {
        this.chat = chat;
    }

    public ArrayList<ZDLayoutDetail> getLayouts() {
        return layouts;
    }

    /** A null list is kept as an empty one. */
    public void setLayouts(ArrayList<ZDLayoutDetail> layouts) {
        this.layouts = layouts == null ? new ArrayList<ZDLayoutDetail>() : layouts;
    }

    public boolean isCanShowActor() {
        return canShowActor;
    }

    public void setCanShowActor(boolean canShowActor) {
        this.canShowActor = canShowActor;
    }

    public boolean isCanShowDate() {
        return canShowDate;
    }

    public void setCanShowDate(boolean canShowDate) {
        this.canShowDate = canShowDate;
    }

    /** A copy whose chat and layout elements are copies too. */
    @Override
    public ZDMessage clone() throws CloneNotSupportedException {
        // super.clone already copies the two flags. The chat and the list are then replaced, so
        // changing the copy's selection or value leaves the original untouched.
        ZDMessage copy = (ZDMessage) super.clone();
        // A null chat stays null in the copy.
        copy.chat = chat == null ? null : chat.clone();
        ArrayList<ZDLayoutDetail> layoutCopies = new ArrayList<>(layouts.size());
        for (ZDLayoutDetail layout : layouts) {
            layoutCopies.add(layout.clone());
        }
        copy.layouts = layoutCopies;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chat, flags);
        dest.writeTypedList(layouts);
        dest.writeByte((byte) (canShowActor ? 1 : 0));
        dest.writeByte((byte) (canShowDate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZDMessage> CREATOR = new Creator<ZDMessage>() {
        @Override
        public ZDMessage createFromParcel(Parcel in) {
            return new ZDMessage(in);
        }

        @Override
        public ZDMessage[] newArray(int size) {
            return new ZDMessage[size];
        }
    };
}
