package app.data.dao;

import ltd.finelink.chat.data.AppDatabase;

/**
 * Data access for the `reportChat` table. Its caller runs the query and the write itself through
 * these fields; updateAdapter writes a row with INSERT OR REPLACE.
 */
public final class ReportChatDao {
    public final AppDatabase db;
    public final EntityUpsertAdapter updateAdapter;

    public ReportChatDao(AppDatabase db) {
        this.db = db;
        this.updateAdapter = new EntityUpsertAdapter(this, db, 10);
    }
}
