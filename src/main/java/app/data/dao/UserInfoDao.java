/*
 * Stores and loads userInfo rows through Room, working on the database handed to the constructor.
 * Writes go through the insertion adapter inside a transaction. Reads run a one-parameter select
 * and build a UserInfo from the first row found, or return null when there is none. Both public
 * methods check first that no suspending transaction is active before they touch the database.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserInfo;

public final class UserInfoDao {
    public final RoomDatabase database;
    public final EntityUpsertAdapter insertionAdapter;

    public UserInfoDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new EntityUpsertAdapter(this, appDatabase, 14);
        new UserInfoWriter(appDatabase, 0);
        new UserInfoWriter(appDatabase, 1);
        new CleanupStatement(this, appDatabase, 8);
    }

    public final void insertUserInfos(UserInfo... userInfos) {
        RoomDatabase appDatabase = this.database;
        // Room throws here if a coroutine-based transaction is in progress, so a blocking write
        // cannot run outside it.
        appDatabase.assertNotSuspendingTransaction();
        // The batch commits as a unit: if insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back every row of the call.
        appDatabase.beginTransaction();
        try {
            this.insertionAdapter.insert(userInfos);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    public final UserInfo getUserInfoById(long id) {
        // The query is borrowed from Room's shared pool with one bind slot and must be released in
        // the finally block below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from userInfo where id = ?", 1);
        query.bindLong(1, id);
        RoomDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        // The false means the cursor is not copied into memory, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(appDatabase, query, false, null);
        try {
            // Columns are looked up by name, so the column order of select * does not matter, and
            // a missing column throws at once.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int emailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int passwordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int userNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int avatarColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int nickNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nickName");
            int pointColumn = CursorUtil.getColumnIndexOrThrow(cursor, "point");
            int lastLoginTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginTime");
            UserInfo userInfo = null;
            // Only the first row is mapped; with no match userInfo stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                // Only email, token, avatar and nickName are null-checked; the other columns are
                // read directly.
                userInfo = new UserInfo(
                        cursor.getLong(idColumn),
                        cursor.isNull(emailColumn) ? null : cursor.getString(emailColumn),
                        cursor.getString(passwordColumn),
                        cursor.getString(userNameColumn),
                        cursor.isNull(tokenColumn) ? null : cursor.getString(tokenColumn),
                        cursor.isNull(avatarColumn) ? null : cursor.getString(avatarColumn),
                        cursor.isNull(nickNameColumn) ? null : cursor.getString(nickNameColumn),
                        cursor.getLong(pointColumn),
                        cursor.getLong(lastLoginTimeColumn));
            }
            return userInfo;
        } finally {
            // The cursor is closed before the query goes back to the pool, even when mapping
            // throws.
            cursor.close();
            query.release();
        }
    }
}
