/*
 * Room adapter for the userAccount table that identifies rows by the deviceId text rather than a
 * numeric id. In delete mode only deviceId is bound. In update mode all seven columns are written
 * and deviceId is bound again for the WHERE clause. bind casts each entity to UserAccount and
 * passes it to bindValues, whose positions follow the order of the SQL columns.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserAccount;

public final class UserAccountWriter extends EntityDeletionOrUpdateAdapter {
    // 0 selects the delete statement, any other value the update statement
    public final int type;

    public UserAccountWriter(AppDatabase appDatabase, int type) {
        super(appDatabase);
        this.type = type;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches reach bindValues; the actual choice happens there by type.
        switch (this.type) {
            case 0:
                bindValues(supportSQLiteStatement, (UserAccount) obj);
                return;
            default:
                bindValues(supportSQLiteStatement, (UserAccount) obj);
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // Rows are matched on deviceId, a string key.
                return "DELETE FROM `userAccount` WHERE `deviceId` = ?";
            default:
                // Eight placeholders: seven SET columns plus deviceId in WHERE. userId is written
                // like any other column and is not used for matching.
                return "UPDATE OR ABORT `userAccount` SET `userId` = ?,`email` = ?,`password` = ?,`userName` = ?,`token` = ?,`deviceId` = ?,`local` = ? WHERE `deviceId` = ?";
        }
    }

    public final void bindValues(SupportSQLiteStatement supportSQLiteStatement, UserAccount userAccount) {
        switch (this.type) {
            case 0:
                // The only bound value is deviceId, bound as a string with no null branch.
                supportSQLiteStatement.bindString(1, userAccount.getDeviceId());
                return;
            default:
                // userId is bound as a long at position 1.
                supportSQLiteStatement.bindLong(1, userAccount.getUserId());
                // Email, password, userName and token are each bound as SQL NULL when absent.
                if (userAccount.getEmail() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userAccount.getEmail());
                }
                if (userAccount.getPassword() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userAccount.getPassword());
                }
                if (userAccount.getUserName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userAccount.getUserName());
                }
                if (userAccount.getToken() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userAccount.getToken());
                }
                // deviceId fills both position 6 and position 8 with the same value, so the
                // matched row keeps its key.
                supportSQLiteStatement.bindString(6, userAccount.getDeviceId());
                // local is stored as 1 or 0.
                supportSQLiteStatement.bindLong(7, userAccount.getLocal() ? 1L : 0L);
                supportSQLiteStatement.bindString(8, userAccount.getDeviceId());
                return;
        }
    }
}
