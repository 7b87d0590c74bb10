/*
 * Runs the speakerProfile table's read and writes over a RoomDatabase and three adapters, which
 * must be assigned before any call. getAll maps every row, ordered by timestamp, into
 * SpeakerProfile objects. insert goes through insertionAdapter and returns row ids, update through
 * secondStatement and delete through firstStatement. Each write wraps its adapter call in one
 * transaction, so a batch of profiles is committed only if every row succeeds.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import ltd.finelink.chat.data.entities.SpeakerProfile;

/**
 * Data access for the `speakerProfile` table. The last four fields belong to the type-resolver
 * role that ComponentHolder builds; the database never reads them.
 */
public final class TypeContext {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    /**
     * Used by delete, while secondStatement is used by update; the adapter assigned to each field
     * decides which SQL that method runs.
     */
    public EntityDeletionOrUpdateAdapter firstStatement;
    public EntityDeletionOrUpdateAdapter secondStatement;

    public Object holder;
    public Object typeParameterResolver;
    public Object projectionComputer;
    public Object upperBoundEraser;

    public final List<SpeakerProfile> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from speakerProfile order by timestamp", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Sized to the cursor's row count, so the list never regrows; a table with no rows
            // gives an empty list.
            ArrayList<SpeakerProfile> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position, so columns 0 to 5 must come in the order of
                // SpeakerProfile's constructor: a long, three strings, a float and a long.
                list.add(new SpeakerProfile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getFloat(4), cursor.getLong(5)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final List<Long> insert(SpeakerProfile... profiles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns one row id per profile, in the order given; an empty array gives an empty
            // list.
            List<Long> ids = insertionAdapter.insertAndReturnIdsList(profiles);
            // Reached only when every insert succeeded; without this call endTransaction rolls the
            // whole batch back.
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    public final void update(SpeakerProfile... profiles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            secondStatement.handleMultiple(profiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void delete(SpeakerProfile... profiles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            firstStatement.handleMultiple(profiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
