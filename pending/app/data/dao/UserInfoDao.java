package app.data.dao;

import android.database.Cursor;

import A2.A_2;
import A2.C_2;
import com.bumptech.glide.d_2;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserInfo;
import p7.j_2;

public final class UserInfoDao {
    public final A_2 database;
    public final CharacterInsertStatement insertionAdapter;

    public UserInfoDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new CharacterInsertStatement(this, appDatabase, 14);
        new UserInfoWriter(appDatabase, 0);
        new UserInfoWriter(appDatabase, 1);
        new CleanupStatement(this, appDatabase, 8);
    }

    /**
     * The finally block calls j() even when the insert throws, while l() is reached only when
     * j(userInfos) returns normally.
     */
    public final void insertUserInfos(UserInfo... userInfos) {
        A_2 appDatabase = this.database;
        appDatabase.b();
        appDatabase.c();
        try {
            this.insertionAdapter.j(userInfos);
            appDatabase.l();
        } finally {
            appDatabase.j();
        }
    }

    public final UserInfo getUserInfoById(long id) {
        C_2 query = C_2.c(1, "select * from userInfo where id = ?");
        query.x(1, id);
        A_2 appDatabase = this.database;
        appDatabase.b();
        Cursor cursor = j_2.D(appDatabase, query);
        try {
            // Columns are looked up by name, so their order in the table does not matter.
            int idColumn = d_2.g(cursor, "id");
            int emailColumn = d_2.g(cursor, "email");
            int passwordColumn = d_2.g(cursor, "password");
            int userNameColumn = d_2.g(cursor, "userName");
            int tokenColumn = d_2.g(cursor, "token");
            int avatarColumn = d_2.g(cursor, "avatar");
            int nickNameColumn = d_2.g(cursor, "nickName");
            int pointColumn = d_2.g(cursor, "point");
            int lastLoginTimeColumn = d_2.g(cursor, "lastLoginTime");
            UserInfo userInfo = null;
            // Only the first row is read; if no row has this id, the method returns null.
            if (cursor.moveToFirst()) {
                // Email, token, avatar and nickName may be SQL NULL and map to null; the other
                // columns are read without a null check.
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
            // Runs after success or an exception, so the cursor is always closed and t() always
            // called.
            cursor.close();
            query.t();
        }
    }
}
