package app.data.dao;

import chat.data.room.DeleteOrUpdateAdapter;
import chat.data.sqlite.SqliteStatement;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ModelMotion;

/**
 * One class serves both the delete and the update statement, chosen by kind. createQuery and
 * bindEntity must keep the same placeholder order for each kind.
 */
public final class ModelMotionDeleteOrUpdateAdapter extends DeleteOrUpdateAdapter {
    /** 0 deletes by id, any other value updates the whole row. */
    public final int kind;

    public ModelMotionDeleteOrUpdateAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase, 0);
        this.kind = i;
    }

    @Override // chat.data.room.DeleteOrUpdateAdapter
    public final void bind(SqliteStatement sqliteStatement, Object obj) {
        // Both branches cast the same way, so an object that is not a ModelMotion throws
        // ClassCastException.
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

    public final void bindEntity(SqliteStatement sqliteStatement, ModelMotion modelMotion) {
        switch (this.kind) {
            case 0:
                sqliteStatement.bindLong(1, modelMotion.getId());
                return;
            default:
                // The id is bound twice: at 1 for `SET id = ?` and at 6 for `WHERE id = ?`. The
                // matched row keeps its own id.
                sqliteStatement.bindLong(1, modelMotion.getId());
                sqliteStatement.bindLong(2, modelMotion.getModelId());
                sqliteStatement.bindString(3, modelMotion.getContent());
                sqliteStatement.bindString(4, modelMotion.getMotion());
                sqliteStatement.bindLong(5, modelMotion.getTimestamp());
                sqliteStatement.bindLong(6, modelMotion.getId());
                return;
        }
    }

    @Override // chat.data.room.DeleteOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `modelMotion` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint violation fail this statement instead of replacing
                // rows.
                return "UPDATE OR ABORT `modelMotion` SET `id` = ?,`modelId` = ?,`content` = ?,`motion` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }
}
