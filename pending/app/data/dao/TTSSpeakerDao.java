package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;

import chat.data.room.BaseDatabase;
import chat.data.room.PooledQuery;
import chat.data.util.QueryRunner;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.TTSSpeaker;

/**
 * Data access for the ttsSpeaker table. Every method asserts it is off the main thread before
 * touching the database.
 */
public final class TTSSpeakerDao {
    public final BaseDatabase _db;
    public final UuidRegistry __insertAdapterOfTTSSpeaker;
    public final TTSSpeakerWriter __deletionAdapterOfTTSSpeaker;
    public final TTSSpeakerWriter __updateAdapterOfTTSSpeaker;
    public final OptionPropertyEntity f_preUploadAudio;

    public TTSSpeakerDao(AppDatabase appDatabase) {
        this._db = appDatabase;
        this.__insertAdapterOfTTSSpeaker = new UuidRegistry(this, appDatabase, 12);
        // Both writers share one class, and the type argument 0 or 1 selects delete or update SQL.
        this.__deletionAdapterOfTTSSpeaker = new TTSSpeakerWriter(appDatabase, 0);
        this.__updateAdapterOfTTSSpeaker = new TTSSpeakerWriter(appDatabase, 1);
        this.f_preUploadAudio = new OptionPropertyEntity(this, appDatabase, 7);
    }

    /**
     * Filters by type and always binds download to 1, so only downloaded speakers come back. No
     * match gives an empty list.
     */
    public final ArrayList getSpeakersByTypeAndDownload(int type) {
        // The pooled query has two parameter slots and must be released after use, which the
        // finally block does.
        PooledQuery acquire = PooledQuery.acquire(2, "SELECT * FROM ttsSpeaker WHERE type = ? and  download = ? ");
        acquire.bindLong(1, type);
        acquire.bindLong(2, 1);
        this._db.assertNotMainThread();
        Cursor cursor = QueryRunner.query(this._db, acquire);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int idIndex = com.bumptech.glide.d_2.g(cursor, "id");
            int nameIndex = com.bumptech.glide.d_2.g(cursor, "name");
            int typeIndex = com.bumptech.glide.d_2.g(cursor, "type");
            int coverIndex = com.bumptech.glide.d_2.g(cursor, "cover");
            int pathIndex = com.bumptech.glide.d_2.g(cursor, "path");
            int downloadIndex = com.bumptech.glide.d_2.g(cursor, "download");
            int descriptionIndex = com.bumptech.glide.d_2.g(cursor, "description");
            int progressIndex = com.bumptech.glide.d_2.g(cursor, "progress");
            int statusIndex = com.bumptech.glide.d_2.g(cursor, "status");
            int shareIndex = com.bumptech.glide.d_2.g(cursor, "share");
            int referIndex = com.bumptech.glide.d_2.g(cursor, "refer");
            int shareIdIndex = com.bumptech.glide.d_2.g(cursor, "shareId");
            int shareHashIndex = com.bumptech.glide.d_2.g(cursor, "shareHash");
            int lastUpdateTimeIndex = com.bumptech.glide.d_2.g(cursor, "lastUpdateTime");
            // The list is sized from the row count so it does not grow while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable text columns become null through isNull, and download reads any
                // non-zero value as true.
                arrayList.add(new TTSSpeaker(cursor.getLong(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.getInt(downloadIndex) != 0, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(progressIndex), cursor.getInt(statusIndex), cursor.getInt(shareIndex), cursor.isNull(referIndex) ? null : cursor.getString(referIndex), cursor.getLong(shareIdIndex), cursor.isNull(shareHashIndex) ? null : cursor.getString(shareHashIndex), cursor.getLong(lastUpdateTimeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to its pool, on success or on
            // exception.
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns null when no row has this id.
     */
    public final TTSSpeaker getSpeakerById(long id) {
        PooledQuery acquire = PooledQuery.acquire(1, "select * from ttsSpeaker where id = ?");
        acquire.bindLong(1, id);
        this._db.assertNotMainThread();
        Cursor cursor = QueryRunner.query(this._db, acquire);
        try {
            int idIndex = com.bumptech.glide.d_2.g(cursor, "id");
            int nameIndex = com.bumptech.glide.d_2.g(cursor, "name");
            int typeIndex = com.bumptech.glide.d_2.g(cursor, "type");
            int coverIndex = com.bumptech.glide.d_2.g(cursor, "cover");
            int pathIndex = com.bumptech.glide.d_2.g(cursor, "path");
            int downloadIndex = com.bumptech.glide.d_2.g(cursor, "download");
            int descriptionIndex = com.bumptech.glide.d_2.g(cursor, "description");
            int progressIndex = com.bumptech.glide.d_2.g(cursor, "progress");
            int statusIndex = com.bumptech.glide.d_2.g(cursor, "status");
            int shareIndex = com.bumptech.glide.d_2.g(cursor, "share");
            int referIndex = com.bumptech.glide.d_2.g(cursor, "refer");
            int shareIdIndex = com.bumptech.glide.d_2.g(cursor, "shareId");
            int shareHashIndex = com.bumptech.glide.d_2.g(cursor, "shareHash");
            int lastUpdateTimeIndex = com.bumptech.glide.d_2.g(cursor, "lastUpdateTime");
            TTSSpeaker speaker = null;
            if (cursor.moveToFirst()) {
                speaker = new TTSSpeaker(cursor.getLong(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(typeIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.getInt(downloadIndex) != 0, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getInt(progressIndex), cursor.getInt(statusIndex), cursor.getInt(shareIndex), cursor.isNull(referIndex) ? null : cursor.getString(referIndex), cursor.getLong(shareIdIndex), cursor.isNull(shareHashIndex) ? null : cursor.getString(shareHashIndex), cursor.getLong(lastUpdateTimeIndex));
            }
            return speaker;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * All speakers go through one transaction. setTransactionSuccessful is reached only if every
     * insert returns, so a throw ends the transaction unmarked.
     */
    public final void insertSpeakers(TTSSpeaker... speakers) {
        this._db.assertNotMainThread();
        this._db.beginTransaction();
        try {
            this.__insertAdapterOfTTSSpeaker.insert(speakers);
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertSpeakers, with all updates succeeding or none being marked
     * successful.
     */
    public final void updateSpeakers(TTSSpeaker... speakers) {
        this._db.assertNotMainThread();
        this._db.beginTransaction();
        try {
            this.__updateAdapterOfTTSSpeaker.handleMultiple(speakers);
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }
}
