package dao;

import ltd.finelink.chat.data.AppDatabase;

/**
 * Data access for the `keyboardAssists` table, which AppDatabaseOpenDelegate fills on open.
 */
public final class KeyboardAssistDao {
    public final AppDatabase database;

    public KeyboardAssistDao(AppDatabase database) {
        this.database = database;
    }
}
