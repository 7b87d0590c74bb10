/*
 * Supplies the SQL and bindings that Room's EntityDeletionOrUpdateAdapter needs for ModelMotion
 * rows, choosing between a delete and a full-row update by the kind fixed at construction.
 * createQuery gives the statement text and bind fills its placeholders for each entity, so both
 * switches must agree on the placeholder count for a kind: one for the delete, six for the update.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ModelMotion;

public final class ModelMotionDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /** 0 deletes by id, any other value updates the whole row. */
    public final int kind;

    public ModelMotionDeleteOrUpdateAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                ModelMotion modelMotion = (ModelMotion) obj;
                bindEntity(sqliteStatement, modelMotion);
                break;
            default:
                bindEntity(sqliteStatement, (ModelMotion) obj);
                break;
        }
    }

    public final void bindEntity(SupportSQLiteStatement sqliteStatement, ModelMotion modelMotion) {
        switch (this.kind) {
            case 0:
                sqliteStatement.bindLong(1, modelMotion.getId());
                return;
            default:
                // Placeholders 1 to 5 are the SET values and 6 is the WHERE key, so a motion with
                // id 7 rewrites the row whose id is 7 and writes 7 back as its id.
                sqliteStatement.bindLong(1, modelMotion.getId());
                sqliteStatement.bindLong(2, modelMotion.getModelId());
                sqliteStatement.bindString(3, modelMotion.getContent());
                sqliteStatement.bindString(4, modelMotion.getMotion());
                sqliteStatement.bindLong(5, modelMotion.getTimestamp());
                sqliteStatement.bindLong(6, modelMotion.getId());
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `modelMotion` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `modelMotion` SET `id` = ?,`modelId` = ?,`content` = ?,`motion` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }
}
