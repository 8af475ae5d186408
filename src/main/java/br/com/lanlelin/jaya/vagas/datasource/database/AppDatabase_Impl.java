/*
 * Builds and opens the app's SQLite database for two tables, checks the live schema against the
 * expected one, and hands out one DAO object per table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates the `local` and `recent_search` tables. That delegate
 * also forwards create, open and destructive-migration events to the builder's callbacks. onOpen
 * stores the open database and starts the invalidation tracker, which watches the same two tables.
 * The DAO getters build each DAO on first use and reuse it afterwards, and clearAllTables empties
 * both tables in one transaction.
 */
package br.com.lanlelin.jaya.vagas.datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao;
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao_Impl;
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao;
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao_Impl;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation of AppDatabase at schema version 3: the roles table ("local") and
 * the recent searches table ("recent_search"). Room.databaseBuilder finds this class by its name,
 * AppDatabase plus "_Impl".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the double-checked lazy creation in the DAO getters publishes a fully built DAO to
   * other threads.
   */
  private volatile RoleDao _roleDao;

  // Same lazy, volatile holder as _roleDao, for the recent searches DAO.
  private volatile RecentSearchDao _recentSearchDao;

  // RoomDatabase calls this while it initialises; the helper opens the file only when a database
  // is first requested, and its callback then runs create, migrate, validate and open through the
  // delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 matches @Database(version = 3); an older file goes through MIGRATION_2_3 or, with
    // the builder's destructive fallback, is dropped and created again.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Roles are keyed by their name, so each role is stored once; valueClean is the name
        // without accents, which the search matches against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local` (`value` TEXT NOT NULL, `valueClean` TEXT NOT NULL, PRIMARY KEY(`value`))");
        // One row per searched role; updateDate is the search time in milliseconds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`role` TEXT NOT NULL, `local` TEXT NOT NULL, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`role`))");
        // room_master_table keeps one row with the identity hash, which RoomOpenHelper reads on
        // each open and compares with the hashes passed to its constructor below; a mismatch makes
        // the open fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writing the hash right after the tables are created marks a new file as matching the
        // current schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c48e58a93408d4525d99080beb9e9d16')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table stays, and after a destructive
        // fallback the delegate recreates everything through createAllTables, whose INSERT OR
        // REPLACE rewrites the hash row.
        _db.execSQL("DROP TABLE IF EXISTS `local`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        // Tells the builder's callbacks that the old data was dropped rather than migrated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file, after createAllTables; callbacks run in the order they
        // were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before callbacks run, so
        // callbacks can already issue observed queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table with what TableInfo.read finds in the file; Room runs it
      // after migrations, and a failed result stops the open with this message as the error.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocal = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, NOT NULL, position in the primary key (1 is the first
        // key column, 0 is not in the key) and no default, so value alone forms the key.
        _columnsLocal.put("value", new TableInfo.Column("value", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocal.put("valueClean", new TableInfo.Column("valueClean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so a live table that has gained either also
        // fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocal = new TableInfo("local", _columnsLocal, _foreignKeysLocal, _indicesLocal);
        final TableInfo _existingLocal = TableInfo.read(_db, "local");
        // Any difference against the live table fails the open with both schemas in the message.
        if (! _infoLocal.equals(_existingLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "local(br.com.lanlelin.jaya.vagas.datasource.database.Role.Role).\n"
                  + " Expected:\n" + _infoLocal + "\n"
                  + " Found:\n" + _existingLocal);
        }
        // Same check for recent_search: role is the only key column, and updateDate is stored as
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSearch.put("role", new TableInfo.Column("role", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("local", new TableInfo.Column("local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "recent_search");
        if (! _infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search(br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        // Both tables match, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c48e58a93408d4525d99080beb9e9d16", "8d03e8c74c8c99eb7ea70b9fac6ef583");
    // configuration.name is the file name given to the builder; the helper factory chosen there,
    // the framework SQLite one by default, does the actual opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names observed for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local","recent_search");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second also undoes the first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `local`");
      _db.execSQL("DELETE FROM `recent_search`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Placed in finally so it runs even when a delete throws; the checkpoint writes the
      // write-ahead log back into the main file, and closing the cursor frees it at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller holds one open
      // around this call; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read is the fast path once the DAO exists, and the
  // second null check inside the lock stops two threads from each building a RoleDao_Impl.
  @Override
  public RoleDao roleDataDao() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(this);
        }
        return _roleDao;
      }
    }
  }

  // Same pattern as roleDataDao; both getters lock on this database object, so they also wait on
  // each other.
  @Override
  public RecentSearchDao recentSearchDataDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }
}
