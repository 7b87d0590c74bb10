/*
 * Room prepares the statement from createQuery and then calls bind for each Message, so the
 * placeholders filled in bind must match the query that kind selects. Parameter 1 is the id in
 * both statements, and the update's twelve parameters end with the id again for its WHERE clause.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Message;

/**
 * Deletes (kind 0) or updates (any other kind) message rows matched by id.
 */
public final class MessageDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public MessageDeleteOrUpdateAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return kind == 0 ? "DELETE FROM `message` WHERE `id` = ?"
                : "UPDATE OR ABORT `message` SET `id` = ?,`cid` = ?,`content` = ?,`timestamp` = ?,`isStop` = ?,`isAI` = ?,`images` = ?,`voice` = ?,`think` = ?,`image` = ?,`audio` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Message message = (Message) obj;
        statement.bindLong(1, message.getId());
        // The delete query has only one placeholder, so nothing after the id is bound.
        if (kind == 0) {
            return;
        }
        statement.bindLong(2, message.getCid());
        statement.bindString(3, message.getContent());
        statement.bindLong(4, message.getTimestamp());
        // Booleans are stored as integers: true as 1, false as 0.
        statement.bindLong(5, message.isStop() ? 1L : 0L);
        statement.bindLong(6, message.isAI() ? 1L : 0L);
        statement.bindString(7, message.getImages());
        // Voice, think, image and audio go through bindNullable, so a null becomes SQL NULL;
        // content and images are bound with bindString directly.
        bindNullable(statement, 8, message.getVoice());
        bindNullable(statement, 9, message.getThink());
        bindNullable(statement, 10, message.getImage());
        bindNullable(statement, 11, message.getAudio());
        // The 12th placeholder is the WHERE id, so the row found by the entity's id is rewritten,
        // and SET gives it that same id.
        statement.bindLong(12, message.getId());
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
