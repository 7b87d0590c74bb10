/*
 * Room write adapter for live2dModel rows whose mode picks the statement: 0 deletes by id, and any
 * other value updates every column of the row with that id. bind casts the entity to Live2dModel
 * and passes it to __bindModel, which switches on mode again to bind either just the id or all
 * fourteen parameters.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Live2dModel;

public final class Live2dModelDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final int mode;

  public Live2dModelDeleteOrUpdateAdapter(AppDatabase __db, int i) {
    super(__db);
    this.mode = i;
  }

  @Override
  public final String createQuery() {
    switch (this.mode) {
      case 0:
        return "DELETE FROM `live2dModel` WHERE `id` = ?";
      default:
        // UPDATE OR ABORT stops the statement on a constraint violation; the same id bound at
        // positions 1 and 14 leaves the key unchanged.
        return "UPDATE OR ABORT `live2dModel` SET `id` = ?,`type` = ?,`name` = ?,`cover` = ?,`path` = ?,`local` = ?,`progress` = ?,`status` = ?,`download` = ?,`description` = ?,`scale` = ?,`positionX` = ?,`positionY` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object entity) {
    switch (this.mode) {
      case 0:
        __bindModel(statement, (Live2dModel) entity);
        break;
      default:
        __bindModel(statement, (Live2dModel) entity);
        break;
    }
  }

  public final void __bindModel(SupportSQLiteStatement statement, Live2dModel value) {
    switch (this.mode) {
      case 0:
        // The delete query has a single placeholder, the id.
        statement.bindLong(1, value.getId());
        break;
      default:
        __bindModel_1(statement, value);
        break;
    }
  }

  private void __bindModel_1(Object _stmt, Live2dModel value) {
    final SupportSQLiteStatement _stmt_1 = (SupportSQLiteStatement) _stmt;
    // Indexes follow the column order of the UPDATE text, so adding a column shifts every later
    // index, including the final WHERE id.
    _stmt_1.bindLong(1, value.getId());
    _stmt_1.bindLong(2, value.getType());
    if (value.getName() == null) {
      _stmt_1.bindNull(3);
    } else {
      _stmt_1.bindString(3, value.getName());
    }
    if (value.getCover() == null) {
      _stmt_1.bindNull(4);
    } else {
      _stmt_1.bindString(4, value.getCover());
    }
    if (value.getPath() == null) {
      _stmt_1.bindNull(5);
    } else {
      _stmt_1.bindString(5, value.getPath());
    }
    if (value.getLocal() == null) {
      _stmt_1.bindNull(6);
    } else {
      _stmt_1.bindString(6, value.getLocal());
    }
    _stmt_1.bindLong(7, value.getProgress());
    _stmt_1.bindLong(8, value.getStatus());
    // download is stored as 1 or 0.
    final int _tmp = value.getDownload() ? 1 : 0;
    _stmt_1.bindLong(9, _tmp);
    if (value.getDescription() == null) {
      _stmt_1.bindNull(10);
    } else {
      _stmt_1.bindString(10, value.getDescription());
    }
    // scale, positionX and positionY may be null. A null is written as SQL NULL.
    if (value.getScale() == null) {
      _stmt_1.bindNull(11);
    } else {
      _stmt_1.bindDouble(11, value.getScale());
    }
    if (value.getPositionX() == null) {
      _stmt_1.bindNull(12);
    } else {
      _stmt_1.bindDouble(12, value.getPositionX());
    }
    if (value.getPositionY() == null) {
      _stmt_1.bindNull(13);
    } else {
      _stmt_1.bindDouble(13, value.getPositionY());
    }
    // The id bound again for the WHERE clause picks the row to update.
    _stmt_1.bindLong(14, value.getId());
  }
}
