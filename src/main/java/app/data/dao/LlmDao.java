/*
 * Room data-access object for llm rows. The constructor builds, from one AppDatabase, an upsert
 * adapter, delete and update adapters that differ only in mode, and a cleanup statement. findById
 * maps one row by id into an LLM, while insert and update each wrap one adapter call in a
 * transaction. findById, insert and update all refuse the main thread through assertNotMainThread
 * before touching the database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LLM;

public final class LlmDao {
  public final RoomDatabase __db;

  public final EntityUpsertAdapter __insertAdapterOfLLM;

  public final LlmDeleteOrUpdateAdapter __deleteAdapterOfLLM;

  public final LlmDeleteOrUpdateAdapter __updateAdapterOfLLM;

  public final CleanupStatement __preparedStmtOfQuery;

  public LlmDao(final AppDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLLM = new EntityUpsertAdapter(this, __db, 5);
    // In LlmDeleteOrUpdateAdapter, mode 0 issues DELETE by id and mode 1 the full-row UPDATE.
    this.__deleteAdapterOfLLM = new LlmDeleteOrUpdateAdapter(__db, 0);
    this.__updateAdapterOfLLM = new LlmDeleteOrUpdateAdapter(__db, 1);
    this.__preparedStmtOfQuery = new CleanupStatement(this, __db, 2);
  }

  public final LLM findById(final long id) {
    // The pooled query is released in finally together with the cursor, so an exception while
    // mapping still returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from llm where id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final RoomDatabase _db = __db;
    _db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
    try {
      // All 22 columns are located by name up front; a schema without one of them makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfLib = CursorUtil.getColumnIndexOrThrow(_cursor, "lib");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "apiType");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTopK = CursorUtil.getColumnIndexOrThrow(_cursor, "topK");
      final int _cursorIndexOfTopP = CursorUtil.getColumnIndexOrThrow(_cursor, "topP");
      final int _cursorIndexOfMaxToken = CursorUtil.getColumnIndexOrThrow(_cursor, "maxToken");
      final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
      final int _cursorIndexOfPresencePenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "presencePenalty");
      final int _cursorIndexOfFrequencyPenalty = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyPenalty");
      final int _cursorIndexOfModelType = CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final int _cursorIndexOfPrefillChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "prefillChunk");
      final int _cursorIndexOfUseOpencl = CursorUtil.getColumnIndexOrThrow(_cursor, "useOpencl");
      final LLM _result;
      // moveToFirst is false for an empty result, which returns null; otherwise only the first row
      // is mapped.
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
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpLib;
        // lib and path are read without a null check, matching LlmDeleteOrUpdateAdapter, which
        // binds them with bindString.
        _tmpLib = _cursor.getString(_cursorIndexOfLib);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpLocal;
        if (_cursor.isNull(_cursorIndexOfLocal)) {
          _tmpLocal = null;
        } else {
          _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        }
        final int _tmpApiType;
        _tmpApiType = _cursor.getInt(_cursorIndexOfApiType);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownload);
        // Booleans are stored as integers: any non-zero download or useOpencl value reads as true.
        _tmpDownload = _tmp != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final float _tmpTemperature;
        // REAL columns come back through getFloat, which narrows the stored value to the float
        // fields.
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final int _tmpTopK;
        _tmpTopK = _cursor.getInt(_cursorIndexOfTopK);
        final float _tmpTopP;
        _tmpTopP = _cursor.getFloat(_cursorIndexOfTopP);
        final int _tmpMaxToken;
        _tmpMaxToken = _cursor.getInt(_cursorIndexOfMaxToken);
        final String _tmpApiKey;
        // apiKey may be NULL and is then read as null.
        if (_cursor.isNull(_cursorIndexOfApiKey)) {
          _tmpApiKey = null;
        } else {
          _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
        }
        final float _tmpPresencePenalty;
        _tmpPresencePenalty = _cursor.getFloat(_cursorIndexOfPresencePenalty);
        final float _tmpFrequencyPenalty;
        _tmpFrequencyPenalty = _cursor.getFloat(_cursorIndexOfFrequencyPenalty);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        final int _tmpPrefillChunk;
        _tmpPrefillChunk = _cursor.getInt(_cursorIndexOfPrefillChunk);
        final boolean _tmpUseOpencl;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseOpencl);
        _tmpUseOpencl = _tmp_1 != 0;
        // The arguments must follow the LLM constructor's parameter order, so a new column needs a
        // change both here and in the index lookups above.
        _result = new LLM(_tmpId,_tmpName,_tmpType,_tmpCover,_tmpLib,_tmpPath,_tmpLocal,_tmpApiType,_tmpProgress,_tmpStatus,_tmpDownload,_tmpDescription,_tmpTemperature,_tmpTopK,_tmpTopP,_tmpMaxToken,_tmpApiKey,_tmpPresencePenalty,_tmpFrequencyPenalty,_tmpModelType,_tmpPrefillChunk,_tmpUseOpencl);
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
   * Inserts all given rows through the upsert adapter in one transaction; if an insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls every row back.
   */
  public final void insert(final LLM... llms) {
    final RoomDatabase _db = __db;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      __insertAdapterOfLLM.insert(llms);
      __db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert, but each row goes through the update adapter, which
   * matches rows by id; a row whose id isn't stored changes nothing.
   */
  public final void update(final LLM... llms) {
    final RoomDatabase _db = __db;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      __updateAdapterOfLLM.handleMultiple(llms);
      __db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }
}
