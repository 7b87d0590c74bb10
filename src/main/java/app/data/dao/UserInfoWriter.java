/*
 * Room adapter for the userInfo table that either deletes a row by id or rewrites all nine
 * columns. bind casts each entity to UserInfo and passes it to bindValues. There, the delete path
 * binds the id alone, while the update path binds every column and then the id for WHERE, in the
 * same order as the SQL.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserInfo;

public final class UserInfoWriter extends EntityDeletionOrUpdateAdapter {
    // 0 selects the delete statement, any other value the update statement
    public final int type;

    public UserInfoWriter(AppDatabase appDatabase, int type) {
        super(appDatabase);
        this.type = type;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches reach bindValues, which makes the choice by type; a non-UserInfo object
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                bindValues(supportSQLiteStatement, (UserInfo) obj);
                return;
            default:
                bindValues(supportSQLiteStatement, (UserInfo) obj);
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `userInfo` WHERE `id` = ?";
            default:
                // Ten placeholders: nine SET columns plus the id in WHERE. OR ABORT stops this
                // statement on a constraint conflict.
                return "UPDATE OR ABORT `userInfo` SET `id` = ?,`email` = ?,`password` = ?,`userName` = ?,`token` = ?,`avatar` = ?,`nickName` = ?,`point` = ?,`lastLoginTime` = ? WHERE `id` = ?";
        }
    }

    public final void bindValues(SupportSQLiteStatement supportSQLiteStatement, UserInfo userInfo) {
        switch (this.type) {
            case 0:
                // The delete statement has one placeholder, the id.
                supportSQLiteStatement.bindLong(1, userInfo.getId());
                return;
            default:
                supportSQLiteStatement.bindLong(1, userInfo.getId());
                // Email is bound as SQL NULL when absent.
                if (userInfo.getEmail() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userInfo.getEmail());
                }
                // Password and userName have no null branch and always go through bindString.
                supportSQLiteStatement.bindString(3, userInfo.getPassword());
                supportSQLiteStatement.bindString(4, userInfo.getUserName());
                // Token, avatar and nickName each get bindNull when absent.
                if (userInfo.getToken() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userInfo.getToken());
                }
                if (userInfo.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, userInfo.getAvatar());
                }
                if (userInfo.getNickName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userInfo.getNickName());
                }
                // point and lastLoginTime are bound as longs.
                supportSQLiteStatement.bindLong(8, userInfo.getPoint());
                supportSQLiteStatement.bindLong(9, userInfo.getLastLoginTime());
                // The id is repeated for WHERE; SET writes the same id, so the key is unchanged.
                supportSQLiteStatement.bindLong(10, userInfo.getId());
                return;
        }
    }
}
