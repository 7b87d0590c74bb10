package app.data.dao;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import dbquery.QueryRunner;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LLM;
import storage.Database;
import storage.SqlQuery;

/**
 * Every method here refuses to run on the main thread.
 */
public final class LlmDao {
  public final Database __db;

  public final EntityUpsertAdapter __insertAdapterOfLLM;

  public final LlmDeleteOrUpdateAdapter __deleteAdapterOfLLM;

  public final LlmDeleteOrUpdateAdapter __updateAdapterOfLLM;

  public final CleanupStatement __preparedStmtOfQuery;

  public LlmDao(final AppDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLLM = new EntityUpsertAdapter(this, __db, 5);
    this.__deleteAdapterOfLLM = new LlmDeleteOrUpdateAdapter(__db, 0);
    this.__updateAdapterOfLLM = new LlmDeleteOrUpdateAdapter(__db, 1);
    this.__preparedStmtOfQuery = new CleanupStatement(this, __db, 2);
  }

  /**
   * Returns the first matching row or null. The cursor and statement are released in finally, even
   * if mapping throws.
   */
  public final LLM findById(final long id) {
    final SqlQuery _statement = SqlQuery.acquire(1, "select * from llm where id = ?");
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Database _db = __db;
    _db.assertNotMainThread();
    final Cursor _cursor = QueryRunner.query(_db, _statement);
    try {
      final int _cursorIndexOfId = d_2.g(_cursor, "id");
      final int _cursorIndexOfName = d_2.g(_cursor, "name");
      final int _cursorIndexOfType = d_2.g(_cursor, "type");
      final int _cursorIndexOfCover = d_2.g(_cursor, "cover");
      final int _cursorIndexOfLib = d_2.g(_cursor, "lib");
      final int _cursorIndexOfPath = d_2.g(_cursor, "path");
      final int _cursorIndexOfLocal = d_2.g(_cursor, "local");
      final int _cursorIndexOfApiType = d_2.g(_cursor, "apiType");
      final int _cursorIndexOfProgress = d_2.g(_cursor, "progress");
      final int _cursorIndexOfStatus = d_2.g(_cursor, "status");
      final int _cursorIndexOfDownload = d_2.g(_cursor, "download");
      final int _cursorIndexOfDescription = d_2.g(_cursor, "description");
      final int _cursorIndexOfTemperature = d_2.g(_cursor, "temperature");
      final int _cursorIndexOfTopK = d_2.g(_cursor, "topK");
      final int _cursorIndexOfTopP = d_2.g(_cursor, "topP");
      final int _cursorIndexOfMaxToken = d_2.g(_cursor, "maxToken");
      final int _cursorIndexOfApiKey = d_2.g(_cursor, "apiKey");
      final int _cursorIndexOfPresencePenalty = d_2.g(_cursor, "presencePenalty");
      final int _cursorIndexOfFrequencyPenalty = d_2.g(_cursor, "frequencyPenalty");
      final int _cursorIndexOfModelType = d_2.g(_cursor, "modelType");
      final int _cursorIndexOfPrefillChunk = d_2.g(_cursor, "prefillChunk");
      final int _cursorIndexOfUseOpencl = d_2.g(_cursor, "useOpencl");
      final LLM _result;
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
        // lib and path are read without an isNull check, matching the update binding, which never
        // writes null for them.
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
        // Flags are stored as integers, and any nonzero value reads as true.
        _tmpDownload = _tmp != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final float _tmpTemperature;
        // Temperature, topP and both penalties are stored as reals and read back as floats.
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final int _tmpTopK;
        _tmpTopK = _cursor.getInt(_cursorIndexOfTopK);
        final float _tmpTopP;
        _tmpTopP = _cursor.getFloat(_cursorIndexOfTopP);
        final int _tmpMaxToken;
        _tmpMaxToken = _cursor.getInt(_cursorIndexOfMaxToken);
        final String _tmpApiKey;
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
        // Arguments are passed by position, so two values of the same type in swapped places would
        // compile and land in the wrong field.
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
   * All rows go in one transaction. A failure on any of them leaves none inserted, and an empty
   * call commits nothing.
   */
  public final void insert(final LLM... llms) {
    final Database _db = __db;
    _db.assertNotMainThread();
    _db.beginTransaction();
    try {
      __insertAdapterOfLLM.insertAll(llms);
      __db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * Rows are matched by id and updated in one transaction. An entity whose id has no row changes
   * nothing.
   */
  public final void update(final LLM... llms) {
    final Database _db = __db;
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
