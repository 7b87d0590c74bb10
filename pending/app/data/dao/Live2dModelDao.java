package app.data.dao;

import android.database.Cursor;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Live2dModel;

/**
 * Data access for the live2dModel table. Each write method brackets its adapter call with c() and
 * l() on __db and always ends with j().
 */
public final class Live2dModelDao {
    public final A2.A_2 __db;
    public final DaoInsertAdapter insertAdapter;
    public final Live2dModelDeleteOrUpdateAdapter deleteAdapter;
    public final Live2dModelDeleteOrUpdateAdapter updateAdapter;
    public final DaoStatement deleteAllStatement;

    public Live2dModelDao(AppDatabase database) {
        __db = database;
        // deleteAdapter and updateAdapter are the same class and differ only in the int passed
        // here.
        insertAdapter = new DaoInsertAdapter(this, database, 6);
        deleteAdapter = new Live2dModelDeleteOrUpdateAdapter(database, 0);
        updateAdapter = new Live2dModelDeleteOrUpdateAdapter(database, 1);
        deleteAllStatement = new DaoStatement(this, database, 3);
    }

    /**
     * The statement taken from c() is always handed back through g() in the outer finally, even
     * when m(), l() or j() throws.
     */
    public final void deleteAll() {
        A2.A_2 db = __db;
        db.b();
        k.e_2 sharedStatement = deleteAllStatement;
        E2.h_2 _stmt = sharedStatement.c();
        try {
            // the statement runs inside a transaction
            db.c();
            try {
                _stmt.m();
                // l() is reached only when m() returned normally. j() runs in either case.
                db.l();
            } finally {
                db.j();
            }
        } finally {
            sharedStatement.g(_stmt);
        }
    }

    /**
     * Returns null when no row has this id. If several rows came back, only the first would be
     * read.
     */
    public final Live2dModel getById(long id) {
        A2.C_2 _statement = A2.C_2.c(1, "select * from live2dModel where id = ?");
        _statement.x(1, id);
        A2.A_2 db = __db;
        db.b();
        Cursor _cursor = p7.j_2.D(db, _statement);
        Live2dModel _result;
        try {
            int _cursorIndexOfId = com.bumptech.glide.d_2.g(_cursor, "id");
            int _cursorIndexOfType = com.bumptech.glide.d_2.g(_cursor, "type");
            int _cursorIndexOfName = com.bumptech.glide.d_2.g(_cursor, "name");
            int _cursorIndexOfCover = com.bumptech.glide.d_2.g(_cursor, "cover");
            int _cursorIndexOfPath = com.bumptech.glide.d_2.g(_cursor, "path");
            int _cursorIndexOfLocal = com.bumptech.glide.d_2.g(_cursor, "local");
            int _cursorIndexOfProgress = com.bumptech.glide.d_2.g(_cursor, "progress");
            int _cursorIndexOfStatus = com.bumptech.glide.d_2.g(_cursor, "status");
            int _cursorIndexOfDownload = com.bumptech.glide.d_2.g(_cursor, "download");
            int _cursorIndexOfDescription = com.bumptech.glide.d_2.g(_cursor, "description");
            int _cursorIndexOfScale = com.bumptech.glide.d_2.g(_cursor, "scale");
            int _cursorIndexOfPositionX = com.bumptech.glide.d_2.g(_cursor, "positionX");
            int _cursorIndexOfPositionY = com.bumptech.glide.d_2.g(_cursor, "positionY");
            // Stays null on an empty cursor, and that null is what the method returns.
            _result = null;
            if (_cursor.moveToFirst()) {
                long modelId = _cursor.getLong(_cursorIndexOfId);
                int type = _cursor.getInt(_cursorIndexOfType);
                String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String cover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
                String path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                String local = _cursor.isNull(_cursorIndexOfLocal) ? null : _cursor.getString(_cursorIndexOfLocal);
                int progress = _cursor.getInt(_cursorIndexOfProgress);
                int status = _cursor.getInt(_cursorIndexOfStatus);
                // Any nonzero stored integer reads as true. For example, 2 gives true and 0 gives
                // false.
                boolean download = _cursor.getInt(_cursorIndexOfDownload) != 0;
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                // The isNull check keeps a stored NULL as null instead of turning it into a
                // number.
                Float scale = _cursor.isNull(_cursorIndexOfScale) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfScale));
                Float positionX = _cursor.isNull(_cursorIndexOfPositionX) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPositionX));
                Float positionY = _cursor.isNull(_cursorIndexOfPositionY) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPositionY));
                _result = new Live2dModel(modelId, type, name, cover, path, local, progress, status, download, description, scale, positionX, positionY);
            }
        } finally {
            // The cursor is closed and the statement released even if reading a column throws.
            _cursor.close();
            _statement.t();
        }
        return _result;
    }

    /**
     * All entities go through one adapter call. If that call throws, l() is skipped and j() still
     * runs.
     */
    public final void insert(Live2dModel... liveModels) {
        A2.A_2 db = __db;
        db.b();
        db.c();
        try {
            insertAdapter.j(liveModels);
            db.l();
        } finally {
            db.j();
        }
    }

    /**
     * An empty array still runs the full b(), c(), l(), j() sequence.
     */
    public final void update(Live2dModel... liveModels) {
        A2.A_2 db = __db;
        db.b();
        db.c();
        try {
            updateAdapter.i(liveModels);
            db.l();
        } finally {
            db.j();
        }
    }
}
