package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;

/**
 * One chat message as stored in the chats table (see ZDChatDatabase_Impl for the schema): keyed by
 * its index within the session and the session id, with the sender and the attachment embedded.
 * String fields default to "", the sender and attachment to empty objects, and rating to -1 (not
 * rated; 0 is thumbs down, 1 thumbs up).
 */
@Entity(tableName = "chats", primaryKeys = {"index", "sessionId"})
public class ZDChat implements Parcelable, Cloneable {

    /** The message's position in its session; later messages have higher indexes. */
    @NonNull
    private Long index = 0L;
    /** The chat session the message belongs to; with index it is the row's key. */
    @NonNull
    private String sessionId = "";
    /** The server's id of the message; "" for a local message not sent yet. */
    private String messageId = "";
    /**
     * When the message was created, as ISO-8601 UTC text (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'); the list is
     * sorted on it.
     */
    private String createdTime = "";
    /** The text shown for the message. */
    private String message = "";
    /** LAYOUT, TEXT, INFO, ATTACHMENT, DEFAULT (local follow-up) or ANIMATION (typing row). */
    private String type = "";
    /** "out" for messages to the user (bot, agent), "in" for the user's own. */
    private String direction = "";
    /** Sending state of the user's messages (IN_PROGRESS, ERROR) or the server's status. */
    private String status = "";
    /** The message's layout as JSON; null or "" when it has none. */
    private String layout = "";
    /** The message's text object as JSON, e.g. {"message":"..."}. */
    private String text = "";
    /** The message's info object as JSON. */
    private String info = "";
    /** Whom a typed message was sent to (e.g. ZIA_BOT). */
    private String zdSentTo = "";
    /**
     * The user's answer to this message: typed text, the selected values, an upload's progress
     * (one or two digits) or the uploaded attachment's id.
     */
    private String value = "";
    /** The error shown under the message; "" when there is none. */
    private String errorMessage = "";
    // Set on the copy a SKIP tap submits, which then carries an empty value.
    private boolean isSkipped;
    // Whether the message still takes answers; while it is false the renderers show their buttons,
    // bars and pickers disabled.
    private boolean isClickable;
    private boolean isRated;
    private boolean showSubmitTicket;
    private boolean skippable;
    private boolean showConfirmation;
    private boolean submitted;
    private boolean showLoading;
    // The class default of -1 also holds for messages loaded without a rating.
    private int rating = -1;
    /** The external info object of the message as JSON. */
    private String externalInfo = "";
    /** The app (ASAP) id of the portal the chat belongs to. */
    private String appId = "";
    // The prefixes are required: ZDActorInfo and ZDAttachment both have name, id and type, and
    // ZDChat has its own type column, so unprefixed columns would clash.
    @Embedded(prefix = "actorInfo_")
    private ZDActorInfo actorInfo = new ZDActorInfo();
    @Embedded(prefix = "attachment_")
    private ZDAttachment attachment = new ZDAttachment();

    public ZDChat() {
    }

    // Must read in exactly the order writeToParcel writes: fourteen strings, eight boolean bytes,
    // the rating, two strings, then the two embedded objects. Reading one out of place shifts
    // every field after it.
    protected ZDChat(Parcel in) {
        // A flag byte comes before the index; 0 means null, so index can be null after
        // unparcelling despite @NonNull.
        index = in.readByte() == 0 ? null : in.readLong();
        sessionId = in.readString();
        messageId = in.readString();
        createdTime = in.readString();
        message = in.readString();
        type = in.readString();
        direction = in.readString();
        status = in.readString();
        layout = in.readString();
        text = in.readString();
        info = in.readString();
        zdSentTo = in.readString();
        value = in.readString();
        errorMessage = in.readString();
        // Each boolean travels as one byte, 1 for true; any non-zero byte reads back as true.
        isSkipped = in.readByte() != 0;
        isClickable = in.readByte() != 0;
        isRated = in.readByte() != 0;
        showSubmitTicket = in.readByte() != 0;
        skippable = in.readByte() != 0;
        showConfirmation = in.readByte() != 0;
        submitted = in.readByte() != 0;
        showLoading = in.readByte() != 0;
        rating = in.readInt();
        externalInfo = in.readString();
        appId = in.readString();
        // Either embedded object comes back null if null was written; clone copes with that.
        actorInfo = in.readParcelable(ZDActorInfo.class.getClassLoader());
        attachment = in.readParcelable(ZDAttachment.class.getClassLoader());
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getZdSentTo() {
        return zdSentTo;
    }

    public void setZdSentTo(String zdSentTo) {
        this.zdSentTo = zdSentTo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSkipped() {
        return isSkipped;
    }

    public void setSkipped(boolean isSkipped) {
        this.isSkipped = isSkipped;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setRated(boolean isRated) {
        this.isRated = isRated;
    }

    public boolean isShowSubmitTicket() {
        return showSubmitTicket;
    }

    public void setShowSubmitTicket(boolean showSubmitTicket) {
        this.showSubmitTicket = showSubmitTicket;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public boolean isShowConfirmation() {
        return showConfirmation;
    }

    public void setShowConfirmation(boolean showConfirmation) {
        this.showConfirmation = showConfirmation;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getExternalInfo() {
        return externalInfo;
    }

    public void setExternalInfo(String externalInfo) {
        this.externalInfo = externalInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public ZDActorInfo getActorInfo() {
        return actorInfo;
    }

    public void setActorInfo(ZDActorInfo actorInfo) {
        this.actorInfo = actorInfo;
    }

    public ZDAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(ZDAttachment attachment) {
        this.attachment = attachment;
    }

    /** A copy whose sender and attachment are copies too, so changing it leaves this chat as it is. */
    @Override
    public ZDChat clone() throws CloneNotSupportedException {
        // Object.clone shares Strings and primitives, which is harmless as they are immutable;
        // only the two mutable embedded objects need their own copies.
        ZDChat copy = (ZDChat) super.clone();
        // A null sender or attachment stays null in the copy.
        copy.actorInfo = actorInfo == null ? null : actorInfo.clone();
        copy.attachment = attachment == null ? null : attachment.clone();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte lets a null index survive the trip; the constructor reads the flag first
        // and only then the long.
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(index);
        }
        dest.writeString(sessionId);
        dest.writeString(messageId);
        dest.writeString(createdTime);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(direction);
        dest.writeString(status);
        dest.writeString(layout);
        dest.writeString(text);
        dest.writeString(info);
        dest.writeString(zdSentTo);
        dest.writeString(value);
        dest.writeString(errorMessage);
        // Booleans are written in the same order the constructor reads them; adding a flag means
        // adding it at the same place in both.
        dest.writeByte((byte) (isSkipped ? 1 : 0));
        dest.writeByte((byte) (isClickable ? 1 : 0));
        dest.writeByte((byte) (isRated ? 1 : 0));
        dest.writeByte((byte) (showSubmitTicket ? 1 : 0));
        dest.writeByte((byte) (skippable ? 1 : 0));
        dest.writeByte((byte) (showConfirmation ? 1 : 0));
        dest.writeByte((byte) (submitted ? 1 : 0));
        dest.writeByte((byte) (showLoading ? 1 : 0));
        dest.writeInt(rating);
        dest.writeString(externalInfo);
        dest.writeString(appId);
        // The embedded objects go last, after appId, matching the constructor's reads.
        dest.writeParcelable(actorInfo, flags);
        dest.writeParcelable(attachment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZDChat> CREATOR = new Creator<ZDChat>() {
        @Override
        public ZDChat createFromParcel(Parcel in) {
            return new ZDChat(in);
        }

        @Override
        public ZDChat[] newArray(int size) {
            return new ZDChat[size];
        }
    };
}
