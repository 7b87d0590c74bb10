/*
 * Supplies the SQL and bindings that Room's EntityDeletionOrUpdateAdapter needs for ReportChat
 * rows, choosing a delete by id when kind is 0 and a full-row update for any other kind.
 * createQuery gives the statement text and bind fills its placeholders for each entity, so both
 * switches must use the same numbering: one placeholder for the delete, seven for the update.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ReportChat;

public final class ReportChatDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /** 0 deletes by id, any other value updates the whole row. */
    public final int kind;

    public ReportChatDeleteOrUpdateAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                ReportChat reportChat = (ReportChat) obj;
                bindEntity(sqliteStatement, reportChat);
                break;
            default:
                bindEntity(sqliteStatement, (ReportChat) obj);
                break;
        }
    }

    public final void bindEntity(SupportSQLiteStatement sqliteStatement, ReportChat reportChat) {
        switch (this.kind) {
            case 0:
                sqliteStatement.bindLong(1, reportChat.getId());
                return;
            default:
                // Placeholders 1 to 6 are the SET values in column order and 7 is the WHERE key,
                // so a report with id 3 updates the row whose id is 3 and keeps 3 as its id.
                sqliteStatement.bindLong(1, reportChat.getId());
                sqliteStatement.bindLong(2, reportChat.getType());
                sqliteStatement.bindString(3, reportChat.getContent());
                sqliteStatement.bindString(4, reportChat.getModelName());
                sqliteStatement.bindLong(5, reportChat.getModelType());
                sqliteStatement.bindLong(6, reportChat.getTimestamp());
                sqliteStatement.bindLong(7, reportChat.getId());
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `reportChat` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `reportChat` SET `id` = ?,`type` = ?,`content` = ?,`modelName` = ?,`modelType` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }
}
