/*
 * Reads and writes userService rows through the app's Room database. getByUserId returns one
 * user's row with the latest endTime, or null when there is none. insert writes any number of rows
 * in one transaction through an upsert adapter built from this dao and the database.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.dao.EntityUpsertAdapter;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserService;

/**
 * Data access for the `userService` table: the member services of each user.
 */
public final class UserServiceDao {
    public final AppDatabase database;
    public final EntityUpsertAdapter insertionAdapter;

    public UserServiceDao(AppDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityUpsertAdapter(this, database, 15);
    }

    public final UserService getByUserId(long userId) {
        // Descending order on endTime with limit 1 picks the newest row: of rows ending at 100 and
        // 200, the 200 one is returned. Indexes 0 to 4 below follow this select list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id, userId, type, startTime, endTime from userService where userId = ? order by endTime desc limit 1", 1);
        query.bindLong(1, userId);
        // Throws when called from inside a suspending Room transaction on this thread.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? new UserService(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getLong(3), cursor.getLong(4)) : null;
        } finally {
            cursor.close();
            // Returns the query object to Room's pool, only after the cursor is closed.
            query.release();
        }
    }

    public final void insert(UserService... services) {
        database.assertNotSuspendingTransaction();
        // Either all the given rows are committed or, if the adapter throws, none are.
        database.beginTransaction();
        try {
            insertionAdapter.insert(services);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
