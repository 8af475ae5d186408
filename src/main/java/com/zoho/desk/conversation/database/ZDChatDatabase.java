package com.zoho.desk.conversation.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;

/**
 * The chat's local store: messages, their layout elements, the downloaded time zones and labels.
 * Room builds it from ZDChatDatabase_Impl (schema version 1), whose DAO is ChatDaoImpl.
 */
@Database(entities = {ZDChat.class, ZDLayoutDetail.class, ZDTimeZoneEntity.class, ZDLabelEntity.class},
        version = 1, exportSchema = false)
public abstract class ZDChatDatabase extends RoomDatabase {

    private static final String NAME = "zd_chat.db";

    // volatile is needed for the double-checked locking below, so another thread never sees a
    // partly built instance.
    private static volatile ZDChatDatabase instance;

    public abstract ZDChatDao chatDao();

    /** The one database of the process, opened on the application context. */
    public static ZDChatDatabase getInstance(Context context) {
        // The first check keeps later calls lock-free; the second, inside the lock, stops two
        // threads from each building a database.
        if (instance == null) {
            synchronized (ZDChatDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity; only
                    // the first caller's context is ever used.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            ZDChatDatabase.class, NAME).build();
                }
            }
        }
        return instance;
    }
}
