package app.data.dao;

import A2.k_2;
import E2.h_2;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.UserService;

public final class UserServiceDeletionAdapter extends k_2 {
    // 0 deletes a row by id, any other value updates the whole row
    public final int kind;

    public UserServiceDeletionAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase, 0);
        this.kind = kind;
    }

    @Override
    public final String e() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `userService` WHERE `id` = ?";
            default:
                // OR ABORT stops this statement when a constraint is violated.
                return "UPDATE OR ABORT `userService` SET `id` = ?,`userId` = ?,`type` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void h(h_2 statement, Object item) {
        switch (this.kind) {
            case 0:
                // Both kinds come here; bindValues picks the bindings from kind.
                bindValues(statement, (UserService) item);
                return;
            default:
                bindValues(statement, (UserService) item);
                return;
        }
    }

    public final void bindValues(h_2 statement, UserService userService) {
        switch (this.kind) {
            case 0:
                // The delete has a single placeholder, so only the id is bound.
                statement.x(1, userService.getId());
                return;
            default:
                // Six placeholders: the id is bound at 1 as the new value and again at 6 to match
                // the row.
                statement.x(1, userService.getId());
                statement.x(2, userService.getUserId());
                statement.x(3, userService.getType());
                statement.x(4, userService.getStartTime());
                statement.x(5, userService.getEndTime());
                statement.x(6, userService.getId());
                return;
        }
    }
}
