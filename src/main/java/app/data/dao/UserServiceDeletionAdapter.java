/*
 * Lets Room delete or update userService entities, with kind fixing both the SQL and how each
 * entity's fields fill its placeholders. Room takes the query from createQuery and calls bind once
 * per entity, so the two switches must agree on kind.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserService;

public final class UserServiceDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a row by id, any other value updates the whole row
    public final int kind;

    public UserServiceDeletionAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `userService` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint conflict abort this statement. The id appears twice:
                // once as the new value and once as the WHERE key.
                return "UPDATE OR ABORT `userService` SET `id` = ?,`userId` = ?,`type` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Both branches go to the same bindValues call, which switches on kind again to pick the
        // parameters.
        switch (this.kind) {
            case 0:
                bindValues(statement, (UserService) item);
                return;
            default:
                bindValues(statement, (UserService) item);
                return;
        }
    }

    public final void bindValues(SupportSQLiteStatement statement, UserService userService) {
        switch (this.kind) {
            case 0:
                // The delete query has one placeholder, so only the id is bound.
                statement.bindLong(1, userService.getId());
                return;
            default:
                statement.bindLong(1, userService.getId());
                statement.bindLong(2, userService.getUserId());
                statement.bindLong(3, userService.getType());
                statement.bindLong(4, userService.getStartTime());
                statement.bindLong(5, userService.getEndTime());
                // The sixth placeholder is the WHERE key, bound to the same id, so the row keeps
                // its key. For example, id 7 gives SET id = 7 ... WHERE id = 7.
                statement.bindLong(6, userService.getId());
                return;
        }
    }
}
