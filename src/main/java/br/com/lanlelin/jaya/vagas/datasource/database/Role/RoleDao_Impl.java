/*
 * Reads and writes roles in the `local` table through the database it is built with. The
 * constructor prepares two insert statements that differ only in conflict handling, plus one
 * shared delete-all statement. Each write then runs inside its own transaction on that database.
 * The reads bind their arguments into a pooled query and map each cursor row to a Role by column
 * name. They release the cursor and the query in a finally block, so neither is leaked when
 * mapping throws.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.Role;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of RoleDao over the "local" table of AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoleDao_Impl implements RoleDao {
  // Every statement and transaction in this class goes through this database.
  private final RoomDatabase __db;

  /**
   * insertAll: a role already stored is replaced.
   */
  private final EntityInsertionAdapter<Role> __insertionAdapterOfRole;

  /**
   * insert: no conflict strategy, so an existing role aborts with a constraint error.
   */
  private final EntityInsertionAdapter<Role> __insertionAdapterOfRole_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRole = new EntityInsertionAdapter<Role>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local` (`value`,`valueClean`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Role value) {
        // Both columns are NOT NULL, so a null here makes the insert fail with a constraint error
        // instead of storing a null.
        if (value.getValue() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getValue());
        }
        if (value.getValueClean() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValueClean());
        }
      }
    };
    this.__insertionAdapterOfRole_1 = new EntityInsertionAdapter<Role>(__db) {
      @Override
      public String createQuery() {
        // With ABORT, inserting a value already stored throws a constraint exception out of
        // insert.
        return "INSERT OR ABORT INTO `local` (`value`,`valueClean`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Role value) {
        if (value.getValue() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getValue());
        }
        if (value.getValueClean() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValueClean());
        }
      }
    };
    // Compiled once and reused by deleteAll through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local";
        return _query;
      }
    };
  }

  // All roles are written in one transaction, so a failure part of the way keeps none of them;
  // because of REPLACE, a value repeated in the list ends as a single row holding the last entry's
  // valueClean.
  @Override
  public void insertAll(final List<Role> roles) {
    // Throws when called inside a suspending Room transaction, because this blocking call would
    // run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRole.insert(roles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Role role) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate value throws here, so setTransactionSuccessful is skipped and endTransaction
      // in finally rolls the insert back.
      __insertionAdapterOfRole_1.insert(role);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Input reaches LIKE unchanged, with no wildcards added, so the caller must supply % for a
  // partial match; for example, "%ana%" matches valueClean "Analista", because SQLite LIKE ignores
  // case for ASCII letters only. A null input binds NULL, which LIKE matches against no row,
  // giving an empty list.
  @Override
  public List<Role> search(final String input) {
    final String _sql = "SELECT * FROM local where valueClean like ? ORDER BY valueClean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfValueClean = CursorUtil.getColumnIndexOrThrow(_cursor, "valueClean");
      // Sized by the row count, so the list does not grow while it fills.
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Role _item;
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpValueClean;
        _tmpValueClean = _cursor.getString(_cursorIndexOfValueClean);
        _item = new Role(_tmpValue,_tmpValueClean);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Role> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM local";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfValueClean = CursorUtil.getColumnIndexOrThrow(_cursor, "valueClean");
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Role _item;
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpValueClean;
        _tmpValueClean = _cursor.getString(_cursorIndexOfValueClean);
        _item = new Role(_tmpValue,_tmpValueClean);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) from local";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so an empty table gives 0 through the first branch; the
      // else branch only guards an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
