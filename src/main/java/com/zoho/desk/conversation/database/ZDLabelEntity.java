/*
 * A Room row that stores one downloaded UI label's text under its key.
 */
package com.zoho.desk.conversation.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One downloaded UI label of the chat: its key (a ZDResourceName) and its text. */
@Entity
public class ZDLabelEntity {

    /**
     * The key is the primary key, so there is one row per key; it starts as "" because the column
     * is non-null.
     */
    @PrimaryKey
    @NonNull
    private String key = "";

    private String value;

    public ZDLabelEntity() {
    }

    public ZDLabelEntity(@NonNull String key, String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
