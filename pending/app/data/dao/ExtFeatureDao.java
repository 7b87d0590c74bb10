package app.data.dao;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import dbquery.QueryRunner;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ExtFeature;
import shared.SharedValues;
import storage.Database;
import storage.EntityWriteAdapter;
import storage.SqlQuery;

/**
 * The fields are typed Object so one class can hold either a database with its write adapters or,
 * through the no-argument constructor, plain lists and a shared value. findById and update cast
 * __db to Database, so they only work on an instance built from an AppDatabase.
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
    this.__deleteAdapterOfExtFeature = new ExtFeatureDeleteOrUpdateAdapter(__db, 0);
    this.__updateAdapterOfExtFeature = new ExtFeatureDeleteOrUpdateAdapter(__db, 1);
    this.__preparedStmtOfClear = new CleanupStatement(this, __db, 1);
  }

  // Holder form: three empty lists and a shared initial value.
  public ExtFeatureDao() {
    this.__db = new ArrayList<>();
    this.__insertAdapterOfExtFeature = new ArrayList<>();
    this.__deleteAdapterOfExtFeature = new ArrayList<>();
    this.__updateAdapterOfExtFeature = SharedValues.INITIAL_VALUE;
  }

  /**
   * Returns the first row with the given id, or null when there is none. The cursor is closed and
   * the statement released even when reading throws.
   */
  public final ExtFeature findById(final long id) {
    final SqlQuery _statement = SqlQuery.acquire(1, "select * from extFeature where id = ?");
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Database _db = (Database) __db;
    _db.assertNotMainThread();
    final Cursor _cursor = QueryRunner.query(_db, _statement);
    try {
      final int _cursorIndexOfId = d_2.g(_cursor, "id");
      final int _cursorIndexOfName = d_2.g(_cursor, "name");
      final int _cursorIndexOfType = d_2.g(_cursor, "type");
      final int _cursorIndexOfPath = d_2.g(_cursor, "path");
      final int _cursorIndexOfLocal = d_2.g(_cursor, "local");
      final int _cursorIndexOfProgress = d_2.g(_cursor, "progress");
      final int _cursorIndexOfStatus = d_2.g(_cursor, "status");
      final int _cursorIndexOfDownload = d_2.g(_cursor, "download");
      final int _cursorIndexOfDescription = d_2.g(_cursor, "description");
      final ExtFeature _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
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
        // download is stored as an integer: 0 reads as false, any other value, such as 1, as true.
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

  public final void update(final ExtFeature... features) {
    final Database _db = (Database) __db;
    _db.assertNotMainThread();
    // All features are written in one transaction that is marked successful only after every row
    // is handled, so a failure on any of them leaves none applied.
    _db.beginTransaction();
    try {
      ((EntityWriteAdapter) __updateAdapterOfExtFeature).handleMultiple(features);
      ((Database) __db).setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }
}
