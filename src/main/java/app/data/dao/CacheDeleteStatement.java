/*
 * Supplies one of two reusable delete statements for the caches table, chosen by the variant given
 * at construction: 0 deletes the row with a given key, any other value deletes every row whose
 * positive deadline is below a bound.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;

public final class CacheDeleteStatement extends SharedSQLiteStatement {
    public final int variant;

    public CacheDeleteStatement(AppDatabase database, int i) {
        super(database);
        this.variant = i;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "delete from caches where `key` = ?";
            default:
                return "delete from caches where deadline > 0 and deadline < ?";
        }
    }
}
