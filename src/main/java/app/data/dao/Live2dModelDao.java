/*
 * Reads and writes rows of the live2dModel table through Room and maps them to and from
 * Live2dModel objects. Each blocking method checks first that it is not running inside a
 * suspending transaction. Each write then runs inside a begin, mark-successful, end transaction,
 * so a failure rolls back the whole call. getById resolves its columns by name once and turns SQL
 * NULL into null for the text and float fields. live2Ds returns a Flow that repeats its row
 * mapping whenever Room reports the table changed. All methods share the one database and the
 * helpers the constructor builds.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Live2dModel;

public final class Live2dModelDao {
    public final RoomDatabase __db;
    public final EntityUpsertAdapter insertAdapter;
    public final Live2dModelDeleteOrUpdateAdapter deleteAdapter;
    public final Live2dModelDeleteOrUpdateAdapter updateAdapter;
    public final CleanupStatement deleteAllStatement;

    public Live2dModelDao(AppDatabase database) {
        __db = database;
        // Each helper is built once here and reused by every later call, so these objects live as
        // long as the DAO.
        insertAdapter = new EntityUpsertAdapter(this, database, 6);
        deleteAdapter = new Live2dModelDeleteOrUpdateAdapter(database, 0);
        updateAdapter = new Live2dModelDeleteOrUpdateAdapter(database, 1);
        deleteAllStatement = new CleanupStatement(this, database, 3);
    }

    public final void deleteAll() {
        RoomDatabase db = __db;
        // Room check that throws instead of letting this blocking call run while a coroutine-based
        // transaction is in progress.
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = deleteAllStatement;
        // acquire hands out the shared compiled statement; the outer finally returns it with
        // release even when the delete throws, so the next caller can reuse it.
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        try {
            // the statement runs inside a transaction
            db.beginTransaction();
            try {
                // The count of removed rows is discarded; on an empty table nothing is removed and
                // the transaction still commits.
                _stmt.executeUpdateDelete();
                // Only marks the transaction for commit; if the delete throws this is skipped, and
                // endTransaction rolls the change back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(_stmt);
        }
    }

    public final Live2dModel getById(long id) {
        // Pooled query with one bind slot; the release in the finally below returns it to the pool
        // on every path.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from live2dModel where id = ?", 1);
        // SQLite bind indexes start at 1, so the id fills the single placeholder.
        _statement.bindLong(1, id);
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        Live2dModel _result;
        try {
            // Column positions are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws if the result lacks one of them.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "positionX");
            int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "positionY");
            // Stays null when no row has this id, so the caller gets null rather than an
            // exception.
            _result = null;
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                long modelId = _cursor.getLong(_cursorIndexOfId);
                int type = _cursor.getInt(_cursorIndexOfType);
                String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String cover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
                String path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                String local = _cursor.isNull(_cursorIndexOfLocal) ? null : _cursor.getString(_cursorIndexOfLocal);
                int progress = _cursor.getInt(_cursorIndexOfProgress);
                int status = _cursor.getInt(_cursorIndexOfStatus);
                // download is stored as an integer: 0 becomes false, and any other value, such as
                // 1, becomes true.
                boolean download = _cursor.getInt(_cursorIndexOfDownload) != 0;
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                // Boxed Float keeps a NULL scale or position as null instead of turning it into
                // 0.0.
                Float scale = _cursor.isNull(_cursorIndexOfScale) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfScale));
                Float positionX = _cursor.isNull(_cursorIndexOfPositionX) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPositionX));
                Float positionY = _cursor.isNull(_cursorIndexOfPositionY) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPositionY));
                _result = new Live2dModel(modelId, type, name, cover, path, local, progress, status, download, description, scale, positionX, positionY);
            }
        } finally {
            // The cursor is closed before the query is released, on both the found and not-found
            // paths.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    public final void insert(Live2dModel... liveModels) {
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        // All entities in the varargs array share one transaction, so either every insert commits
        // or none does; an empty array commits an empty transaction.
        db.beginTransaction();
        try {
            insertAdapter.insert(liveModels);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void update(Live2dModel... liveModels) {
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple returns a count of affected rows, which is dropped here.
            updateAdapter.handleMultiple(liveModels);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every row, read again whenever the live2dModel table changes.
     */
    public final Flow<List<Live2dModel>> live2Ds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from live2dModel", 0);
        // false runs the query outside a transaction; the table-name array decides which changes
        // trigger a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"live2dModel"}, () -> {
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // getCount presizes the list; an empty table yields an empty list, not null.
                List<Live2dModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Here each column index is looked up by name for every row, unlike getById,
                    // which resolves them once.
                    _result.add(new Live2dModel(
                            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cover")),
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path")),
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "local")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "progress")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "download")) != 0,
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
                            floatOrNull(_cursor, "scale"),
                            floatOrNull(_cursor, "positionX"),
                            floatOrNull(_cursor, "positionY")));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    /**
     * Used by live2Ds for its three nullable float columns: SQL NULL gives null, and any other
     * value is boxed, so a stored 1.5 becomes Float 1.5.
     */
    private static Float floatOrNull(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : Float.valueOf(cursor.getFloat(index));
    }
}
