/*
 * Room write adapter for llm rows: mode 0 issues DELETE by id, and any other mode a full-row
 * UPDATE OR ABORT by id. bind hands the entity, cast to LLM, to __bindLlm, which switches on mode
 * again to bind either just the id or all twenty-three parameters.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LLM;

public final class LlmDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final int mode;

  public LlmDeleteOrUpdateAdapter(AppDatabase __db, int i) {
    super(__db);
    this.mode = i;
  }

  @Override
  public final String createQuery() {
    switch (this.mode) {
      case 0:
        return "DELETE FROM `llm` WHERE `id` = ?";
      default:
        // Twenty-two SET columns plus the id in the WHERE clause; binding the same id at positions
        // 1 and 23 leaves the key unchanged while every other column is overwritten.
        return "UPDATE OR ABORT `llm` SET `id` = ?,`name` = ?,`type` = ?,`cover` = ?,`lib` = ?,`path` = ?,`local` = ?,`apiType` = ?,`progress` = ?,`status` = ?,`download` = ?,`description` = ?,`temperature` = ?,`topK` = ?,`topP` = ?,`maxToken` = ?,`apiKey` = ?,`presencePenalty` = ?,`frequencyPenalty` = ?,`modelType` = ?,`prefillChunk` = ?,`useOpencl` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object entity) {
    switch (this.mode) {
      case 0:
        __bindLlm(statement, (LLM) entity);
        break;
      default:
        __bindLlm(statement, (LLM) entity);
        break;
    }
  }

  public final void __bindLlm(SupportSQLiteStatement statement, LLM value) {
    switch (this.mode) {
      case 0:
        // The delete query has one placeholder, so only the id is bound.
        statement.bindLong(1, value.getId());
        break;
      default:
        __bindLlm_1(statement, value);
        break;
    }
  }

  private void __bindLlm_1(Object _stmt, LLM value) {
    final SupportSQLiteStatement _stmt_1 = (SupportSQLiteStatement) _stmt;
    // Indexes must match the SET list exactly: a column added to the query shifts every later
    // index here, including the final WHERE id.
    _stmt_1.bindLong(1, value.getId());
    if (value.getName() == null) {
      _stmt_1.bindNull(2);
    } else {
      _stmt_1.bindString(2, value.getName());
    }
    _stmt_1.bindLong(3, value.getType());
    if (value.getCover() == null) {
      _stmt_1.bindNull(4);
    } else {
      _stmt_1.bindString(4, value.getCover());
    }
    // lib and path are bound with bindString and have no null branch, unlike the nullable text
    // columns around them.
    _stmt_1.bindString(5, value.getLib());
    _stmt_1.bindString(6, value.getPath());
    if (value.getLocal() == null) {
      _stmt_1.bindNull(7);
    } else {
      _stmt_1.bindString(7, value.getLocal());
    }
    _stmt_1.bindLong(8, value.getApiType());
    _stmt_1.bindLong(9, value.getProgress());
    _stmt_1.bindLong(10, value.getStatus());
    final int _tmp = value.getDownload() ? 1 : 0;
    _stmt_1.bindLong(11, _tmp);
    if (value.getDescription() == null) {
      _stmt_1.bindNull(12);
    } else {
      _stmt_1.bindString(12, value.getDescription());
    }
    // Float settings are widened to double for the REAL columns, and useOpencl, like download, is
    // bound as 1 or 0.
    _stmt_1.bindDouble(13, value.getTemperature());
    _stmt_1.bindLong(14, value.getTopK());
    _stmt_1.bindDouble(15, value.getTopP());
    _stmt_1.bindLong(16, value.getMaxToken());
    if (value.getApiKey() == null) {
      _stmt_1.bindNull(17);
    } else {
      _stmt_1.bindString(17, value.getApiKey());
    }
    _stmt_1.bindDouble(18, value.getPresencePenalty());
    _stmt_1.bindDouble(19, value.getFrequencyPenalty());
    _stmt_1.bindLong(20, value.getModelType());
    _stmt_1.bindLong(21, value.getPrefillChunk());
    final int _tmp_1 = value.getUseOpencl() ? 1 : 0;
    _stmt_1.bindLong(22, _tmp_1);
    _stmt_1.bindLong(23, value.getId());
  }
}
