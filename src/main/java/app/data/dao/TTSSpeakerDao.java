/*
 * Reads and writes TTSSpeaker rows in the ttsSpeaker table. The two blocking reads bind their
 * arguments, check that they are off the main thread, and build entities from columns looked up by
 * name, releasing the cursor and query in finally. getSpeakers returns a Flow whose query Room
 * reruns whenever the table is reported changed. Inserts and updates run inside a transaction
 * through adapters built once in the constructor.
 */
package app.data.dao;

import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;

import chat.data.room.BaseDatabase;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class TTSSpeakerDao {
    public final BaseDatabase _db;
    public final EntityUpsertAdapter __insertAdapterOfTTSSpeaker;
    /**
     * Type 0 gives the delete-by-id statement.
     */
    public final TTSSpeakerWriter __deletionAdapterOfTTSSpeaker;
    /**
     * Type 1 gives the full-row update statement matched by id.
     */
    public final TTSSpeakerWriter __updateAdapterOfTTSSpeaker;
    public final CleanupStatement f_preUploadAudio;

    public TTSSpeakerDao(AppDatabase appDatabase) {
        this._db = appDatabase;
        this.__insertAdapterOfTTSSpeaker = new EntityUpsertAdapter(this, appDatabase, 12);
        this.__deletionAdapterOfTTSSpeaker = new TTSSpeakerWriter(appDatabase, 0);
        this.__updateAdapterOfTTSSpeaker = new TTSSpeakerWriter(appDatabase, 1);
        this.f_preUploadAudio = new CleanupStatement(this, appDatabase, 7);
    }

    public final ArrayList getSpeakersByTypeAndDownload(int type) {
        // The second argument is the placeholder count and must match the two binds below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ttsSpeaker WHERE type = ? and  download = ? ", 2);
        acquire.bindLong(1, type);
        // Binds 1 for download, so only rows stored with download true are returned; the writer
        // stores booleans as 1 or 0.
        acquire.bindLong(2, 1);
        // Fails fast if called on the main thread, before the database is touched.
        this._db.assertNotMainThread();
        // false means no copy of the cursor is made, and null means there is no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this._db, acquire, false, null);
        try {
            // Indexes are resolved once before the loop; a missing column throws instead of
            // reading a wrong column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int downloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "download");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int shareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
            int referIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refer");
            int shareIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareId");
            int shareHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareHash");
            int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
            // Sized to the row count; no matches give an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable text columns go through isNull, and download maps to true for any
                // non-zero value. The argument order must match the TTSSpeaker constructor.
                arrayList.add(new TTSSpeaker(cursor.getLong(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.getInt(downloadIndex) != 0, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(progressIndex), cursor.getInt(statusIndex), cursor.getInt(shareIndex), cursor.isNull(referIndex) ? null : cursor.getString(referIndex), cursor.getLong(shareIdIndex), cursor.isNull(shareHashIndex) ? null : cursor.getString(shareHashIndex), cursor.getLong(lastUpdateTimeIndex)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query run even when a read throws; acquire must
            // not be used after release.
            cursor.close();
            acquire.release();
        }
    }

    /** Every voice, newest first, emitted again whenever the ttsSpeaker table changes. */
    public final Flow<List<TTSSpeaker>> getSpeakers() {
        // Not run in a transaction; the query is rerun and a new list emitted after each change to
        // ttsSpeaker.
        return CoroutinesRoom.createFlow(this._db, false, new String[]{"ttsSpeaker"}, () -> {
            // A raw query with no bound arguments, so there is no RoomSQLiteQuery to release
            // afterwards.
            Cursor cursor = this._db.query("select * from ttsSpeaker order by lastUpdateTime desc", null);
            try {
                ArrayList<TTSSpeaker> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Indexes are looked up again on every row here, not once before the loop.
                    int c = cursor.getColumnIndexOrThrow("name"), r = cursor.getColumnIndexOrThrow("refer"), h = cursor.getColumnIndexOrThrow("shareHash");
                    // Only name, refer and shareHash go through isNull; cover, path and
                    // description are read with getString directly.
                    list.add(new TTSSpeaker(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.isNull(c) ? null : cursor.getString(c), cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                            cursor.getString(cursor.getColumnIndexOrThrow("cover")), cursor.getString(cursor.getColumnIndexOrThrow("path")), cursor.getInt(cursor.getColumnIndexOrThrow("download")) != 0,
                            cursor.getString(cursor.getColumnIndexOrThrow("description")), cursor.getInt(cursor.getColumnIndexOrThrow("progress")), cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("share")), cursor.isNull(r) ? null : cursor.getString(r), cursor.getLong(cursor.getColumnIndexOrThrow("shareId")),
                            cursor.isNull(h) ? null : cursor.getString(h), cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdateTime"))));
                }
                return list;
            } finally {
                cursor.close();
            }
        });
    }

    public final TTSSpeaker getSpeakerById(long id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from ttsSpeaker where id = ?", 1);
        acquire.bindLong(1, id);
        this._db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this._db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int downloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "download");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int shareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
            int referIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refer");
            int shareIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareId");
            int shareHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareHash");
            int lastUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
            TTSSpeaker speaker = null;
            // Only the first row is used; an empty result returns null.
            if (cursor.moveToFirst()) {
                speaker = new TTSSpeaker(cursor.getLong(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.getInt(downloadIndex) != 0, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(progressIndex), cursor.getInt(statusIndex), cursor.getInt(shareIndex), cursor.isNull(referIndex) ? null : cursor.getString(referIndex), cursor.getLong(shareIdIndex), cursor.isNull(shareHashIndex) ? null : cursor.getString(shareHashIndex), cursor.getLong(lastUpdateTimeIndex));
            }
            return speaker;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    public final void insertSpeakers(TTSSpeaker... speakers) {
        // Each write checks the thread before beginning its transaction.
        this._db.assertNotMainThread();
        this._db.beginTransaction();
        try {
            this.__insertAdapterOfTTSSpeaker.insert(speakers);
            // Reached only if every insert succeeded; endTransaction in finally commits in that
            // case and rolls back otherwise.
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }

    public final void update(TTSSpeaker speaker) {
        // Wraps one speaker in the varargs form, so it also runs inside a transaction.
        updateSpeakers(speaker);
    }

    public final void updateSpeakers(TTSSpeaker... speakers) {
        this._db.assertNotMainThread();
        this._db.beginTransaction();
        try {
            // Runs the update once per speaker, matching rows by id; a speaker whose id has no row
            // changes nothing.
            this.__updateAdapterOfTTSSpeaker.handleMultiple(speakers);
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }
}
