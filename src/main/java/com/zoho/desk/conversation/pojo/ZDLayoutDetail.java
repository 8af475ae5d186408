package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One element of a message's layout (a text, link, image, video, audio, card, input, button,
 * emoji or submit element), stored in the layout table keyed by its id and its message's id.
 * content is the element's JSON (e.g. {"text":..,"source":..,"action":"REPLY","value":..});
 * value holds what the device adds, such as the local path of a downloaded video; isSelected
 * whether the user picked it.
 */
@Entity(tableName = "layout", primaryKeys = {"id", "messageId"})
public class ZDLayoutDetail implements Parcelable, Cloneable {

    // The id and messageId together form the primary key, so neither may be null; both start as ""
    // rather than null.
    @NonNull
    private String id = "";
    @NonNull
    private String messageId = "";
    private String type = "";
    /** The row of the layout the element sits in. */
    private int rowIndex;
    /** How the row is arranged (e.g. HORIZONTAL, VERTICAL). */
    private String arrangement = "";
    private String content = "";
    private String value = "";
    private boolean isSelected;

    public ZDLayoutDetail() {
    }

    // Reads the fields in exactly the order writeToParcel writes them. Any field added, removed or
    // reordered must change in both places.
    protected ZDLayoutDetail(Parcel in) {
        id = in.readString();
        messageId = in.readString();
        type = in.readString();
        rowIndex = in.readInt();
        arrangement = in.readString();
        content = in.readString();
        value = in.readString();
        // Any non-zero byte reads as selected; writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public ZDLayoutDetail clone() throws CloneNotSupportedException {
        // A shallow copy is enough here. Every field is a String or a primitive, so setters on the
        // copy never reach the original.
        return (ZDLayoutDetail) super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(messageId);
        dest.writeString(type);
        dest.writeInt(rowIndex);
        dest.writeString(arrangement);
        dest.writeString(content);
        dest.writeString(value);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZDLayoutDetail> CREATOR = new Creator<ZDLayoutDetail>() {
        @Override
        public ZDLayoutDetail createFromParcel(Parcel in) {
            return new ZDLayoutDetail(in);
        }

        @Override
        public ZDLayoutDetail[] newArray(int size) {
            return new ZDLayoutDetail[size];
        }
    };
}
