package com.zoho.desk.asap.livechat.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The live chat's own store: the session of each portal app. Room builds it from
 * ZDGCDatabase_Impl (schema version 1), whose DAO is SessionDao_Impl.
 */
@Database(entities = {ZDGCSession.class}, version = 1, exportSchema = false)
public abstract class ZDGCDatabase extends RoomDatabase {

    private static final String NAME = "zd_gc_session.db";

    // volatile, so a thread passing the unlocked check never sees a half-built database.
    private static volatile ZDGCDatabase instance;

    public abstract SessionDao sessionDao();

    /** The one database of the process, opened on the application context. */
    public static ZDGCDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ZDGCDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity. No
                    // migration is registered, so any version beyond 1 needs one.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            ZDGCDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }
}
