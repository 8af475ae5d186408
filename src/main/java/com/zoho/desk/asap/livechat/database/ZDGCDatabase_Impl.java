/*
 * Creates and opens the SQLite file behind ZDGCDatabase. On first creation it makes gc_session
 * plus Room's master table holding the identity hash, and on later opens it checks the table's
 * shape. createOpenHelper wires these steps into the open helper that Room's configuration
 * supplies, and createInvalidationTracker tells Room which table to watch. clearAllTables empties
 * the data off the main thread, and sessionDao hands out a single SessionDao_Impl per database.
 */
package com.zoho.desk.asap.livechat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation of ZDGCDatabase (the gc_session table, schema version 1), written
 * in the form Room's annotation processor gives, as this build runs no annotation processor.
 */
public final class ZDGCDatabase_Impl extends ZDGCDatabase {

    /**
     * Written into room_master_table at creation; RoomOpenHelper compares the stored value with
     * this one, or with the second hash passed beside it, when the file is opened.
     */
    private static final String IDENTITY_HASH = "d69a94f3e74d67a4b9dffa00434b447f";

    /**
     * volatile so that the unlocked first check in sessionDao sees a fully built DAO.
     */
    private volatile SessionDao _sessionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 has to match the version in ZDGCDatabase's @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gc_session` (`appId` TEXT NOT NULL, `sessionId` TEXT, `scopeId` TEXT, PRIMARY KEY(`appId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table keeps a single row, id 42, and OR REPLACE overwrites that row
                // rather than adding a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `gc_session`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks added on the Room builder and is null when none
                // were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
                // Each Column gives the name, the type, whether it is NOT NULL and its primary key
                // position: appId is key column 1, and the other two are not in the key.
                _columns.put("appId", new TableInfo.Column("appId", "TEXT", true, 1));
                _columns.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
                _columns.put("scopeId", new TableInfo.Column("scopeId", "TEXT", false, 0));
                final TableInfo _info = new TableInfo("gc_session", _columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(_db, "gc_session");
                // A table whose shape differs from gc_session as created above stops the open with
                // this exception, so the DAO never reads a table of the wrong shape.
                if (!_info.equals(_existing)) {
                    throw new IllegalStateException("Migration didn't properly handle gc_session(com.zoho.desk.asap.livechat.database.ZDGCSession).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
            }
        }, IDENTITY_HASH, "fc89d3d855d30c76d12151c416d31228");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only gc_session is tracked, because it is the one table the DAO writes.
        return new InvalidationTracker(this, "gc_session");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `gc_session`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a WAL checkpoint and VACUUM shrink the file; VACUUM is
            // skipped while an outer transaction is still open, because SQLite does not allow it
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SessionDao sessionDao() {
        // Fast path without the lock once the DAO exists; the check is repeated under the lock so
        // that two threads cannot build two DAOs.
        if (_sessionDao != null) {
            return _sessionDao;
        }
        synchronized (this) {
            if (_sessionDao == null) {
                _sessionDao = new SessionDao_Impl(this);
            }
            return _sessionDao;
        }
    }
}
