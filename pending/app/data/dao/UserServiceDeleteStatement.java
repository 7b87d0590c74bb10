package app.data.dao;

import k.e_2;
import ltd.finelink.chat.data.AppDatabase;

public final class UserServiceDeleteStatement extends e_2 {
    // 0 deletes every row, any other value deletes the rows of one user
    public final int kind;

    public UserServiceDeleteStatement(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String e() {
        switch (this.kind) {
            case 0:
                return "delete from userService ";
            default:
                // This form has one placeholder, so a userId must be bound; the kind 0 form takes
                // none.
                return "delete from userService where userId = ? ";
        }
    }
}
