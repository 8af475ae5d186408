/*
 * A Room row that holds one time-zone name.
 */
package com.zoho.desk.conversation.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One time-zone name the chat's date-time input offers. */
@Entity
public class ZDTimeZoneEntity {

    /**
     * The name itself is the primary key, so each name is stored only once.
     */
    @PrimaryKey
    @NonNull
    private String timeZones;

    public ZDTimeZoneEntity(@NonNull String timeZones) {
        this.timeZones = timeZones;
    }

    @NonNull
    public String getTimeZones() {
        return timeZones;
    }
}
