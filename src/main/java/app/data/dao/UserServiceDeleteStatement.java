/*
 * Supplies the SQL for a reusable delete on userService, and kind picks which of the two queries
 * the statement holds.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;

public final class UserServiceDeleteStatement extends SharedSQLiteStatement {
    // 0 deletes every row, any other value deletes the rows of one user
    public final int kind;

    public UserServiceDeleteStatement(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "delete from userService ";
            default:
                // The caller must bind the user id to the single placeholder before the statement
                // runs.
                return "delete from userService where userId = ? ";
        }
    }
}
