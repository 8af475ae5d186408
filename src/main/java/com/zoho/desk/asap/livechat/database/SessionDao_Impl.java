/*
 * Runs the three SessionDao operations as SQLite statements on gc_session through the given
 * RoomDatabase: a keyed lookup that maps the row back into a ZDGCSession, an upsert and a keyed
 * delete. The insert and delete statements are prepared once in the constructor and reused, while
 * the lookup takes a pooled query on each call; each statement is handed back in a finally block.
 */
package com.zoho.desk.asap.livechat.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation of SessionDao over the gc_session table, in the form Room's annotation
 * processor gives. Each write runs in its own transaction.
 */
public final class SessionDao_Impl extends SessionDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ZDGCSession> __insertionAdapterOfZDGCSession;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public SessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfZDGCSession = new EntityInsertionAdapter<ZDGCSession>(__db) {
            @Override
            public String createQuery() {
                // With appId as the primary key, INSERT OR REPLACE makes insert an upsert: storing
                // (a, s2, null) after (a, s1, x) leaves the single row (a, s2, null).
                return "INSERT OR REPLACE INTO `gc_session`(`appId`,`sessionId`,`scopeId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ZDGCSession value) {
                // appId is bound with no null check, because the column is NOT NULL and the field
                // is marked non-null; null session and scope ids are bound as SQL NULL.
                stmt.bindString(1, value.getAppId());
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getScopeId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getScopeId());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM gc_session WHERE appId=?";
            }
        };
    }

    @Override
    public ZDGCSession getSession(String appId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gc_session WHERE appId=? LIMIT 1", 1);
        // A null appId binds NULL, and appId=NULL matches no row in SQL, so the lookup then
        // returns null.
        if (appId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final ZDGCSession _result = new ZDGCSession();
            // Columns are found by name, so the column order that SELECT * gives does not matter;
            // a missing column throws.
            _result.setAppId(_cursor.getString(_cursor.getColumnIndexOrThrow("appId")));
            _result.setSessionId(_cursor.getString(_cursor.getColumnIndexOrThrow("sessionId")));
            _result.setScopeId(_cursor.getString(_cursor.getColumnIndexOrThrow("scopeId")));
            return _result;
        } finally {
            // Runs on every path, the early null return included, so the cursor is closed and the
            // query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ZDGCSession session) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfZDGCSession.insert(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String appId) {
        // The shared statement is taken before the transaction and released only after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            if (appId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, appId);
            }
            // The deleted-row count is ignored, so deleting an app with no stored session does
            // nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
