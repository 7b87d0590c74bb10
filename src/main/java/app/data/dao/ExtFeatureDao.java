/*
 * Reads and writes ExtFeature rows of a Room database. The constructor builds an upsert adapter,
 * two ExtFeatureWriteAdapter instances and a cleanup statement, all from the same AppDatabase.
 * findById maps at most one row by id into an ExtFeature, and update runs the update adapter
 * inside a transaction.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import java.util.ArrayList;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ExtFeature;

/**
 * The fields are typed Object so one class can hold either a database with its write adapters or,
 * through the no-argument constructor, plain lists and a shared value. findById and update cast
 * __db to RoomDatabase, so they only work on an instance built from an AppDatabase.
 */
public final class ExtFeatureDao {
  public final Object __db;

  public final Object __insertAdapterOfExtFeature;

  public final Object __deleteAdapterOfExtFeature;

  public final Object __updateAdapterOfExtFeature;

  public CleanupStatement __preparedStmtOfClear;

  public ExtFeatureDao(final AppDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfExtFeature = new EntityUpsertAdapter(this, __db, 4);
    this.__deleteAdapterOfExtFeature = new ExtFeatureWriteAdapter(__db, 0);
    this.__updateAdapterOfExtFeature = new ExtFeatureWriteAdapter(__db, 1);
    this.__preparedStmtOfClear = new CleanupStatement(this, __db, 1);
  }

  public final ExtFeature findById(final long id) {
    // The pooled query is released in the finally block together with the cursor, so it goes back
    // to the pool even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from extFeature where id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final RoomDatabase _db = (RoomDatabase) __db;
    // Room throws here when called on the main thread, unless the database allows main-thread
    // queries.
    _db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // Column positions are looked up by name before reading, so the mapping doesn't depend on
      // column order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final ExtFeature _result;
      // An empty result gives null; otherwise only the first row is mapped.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        // Text columns may be NULL and are then read as null, while numeric columns are read
        // directly, so a NULL there comes back as 0.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpLocal;
        if (_cursor.isNull(_cursorIndexOfLocal)) {
          _tmpLocal = null;
        } else {
          _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownload);
        // download is stored as an integer, and any non-zero value reads as true.
        _tmpDownload = _tmp != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result = new ExtFeature(_tmpId,_tmpName,_tmpType,_tmpPath,_tmpLocal,_tmpProgress,_tmpStatus,_tmpDownload,_tmpDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Marking the transaction successful before endTransaction commits every feature at once; if
   * handleMultiple throws, the mark is skipped and endTransaction rolls all of them back.
   */
  public final void update(final ExtFeature... features) {
    final RoomDatabase _db = (RoomDatabase) __db;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      ((EntityDeletionOrUpdateAdapter) __updateAdapterOfExtFeature).handleMultiple(features);
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }
}
