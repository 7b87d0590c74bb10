/*
 * Room adapter that either deletes a row of the `chat` table or rewrites every column of it,
 * chosen by the kind set at construction. `createQuery` supplies the SQL once. `bind` casts each
 * entity to `Chat` and hands it to `bindChat`, which fills the placeholders that match that SQL.
 * Kind 0 means delete, and every other value means update.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Chat;

public final class ChatWriteStatement extends EntityDeletionOrUpdateAdapter {
    public ChatWriteStatement(AppDatabase appDatabase, int i) {
        super(appDatabase);
        // Fixed for the object's lifetime, so one instance always runs the same statement.
        this.kind = i;
    }

    // 0: delete chat, otherwise: update chat
    public final int kind;

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `chat` WHERE `id` = ?";
            default:
                // Has 24 SET placeholders plus the WHERE id as the 25th. The row is found by id
                // and its id is written back unchanged. OR ABORT makes a constraint conflict fail
                // this statement.
                return "UPDATE OR ABORT `chat` SET `id` = ?,`title` = ?,`prompt` = ?,`lastMessage` = ?,`timestamp` = ?,`model` = ?,`llm` = ?,`tts` = ?,`character` = ?,`characterName` = ?,`userName` = ?,`maxMemory` = ?,`background` = ?,`speechLang` = ?,`live2dChat` = ?,`dialogMode` = ?,`voiceMode` = ?,`motionMode` = ?,`voiceStop` = ?,`charPrompt` = ?,`nsfwPrompt` = ?,`wenetAsr` = ?,`speakerVerify` = ?,`speakerProfileId` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Both branches do the same thing, because `bindChat` makes the kind split. Passing an
        // object that is not a `Chat` throws `ClassCastException`.
        switch (this.kind) {
            case 0:
                bindChat(statement, (Chat) obj);
                return;
            default:
                bindChat(statement, (Chat) obj);
                return;
        }
    }

    public final void bindChat(SupportSQLiteStatement statement, Chat chat) {
        switch (this.kind) {
            case 0:
                // Delete SQL has a single placeholder, so only the id is bound.
                statement.bindLong(1, chat.getId());
                return;
            default:
                statement.bindLong(1, chat.getId());
                // Title, prompt and lastMessage are bound without a null check, so they are
                // treated as non-null. Nullable columns go through the `bindNull` branches below.
                statement.bindString(2, chat.getTitle());
                statement.bindString(3, chat.getPrompt());
                statement.bindString(4, chat.getLastMessage());
                statement.bindLong(5, chat.getTimestamp());
                // Nullable numeric fields (model, tts, character, speakerProfileId) become SQL
                // NULL when absent, otherwise their long value.
                if (chat.getModel() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, chat.getModel());
                }
                statement.bindLong(7, chat.getLlm());
                if (chat.getTts() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, chat.getTts());
                }
                if (chat.getCharacter() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, chat.getCharacter());
                }
                statement.bindString(10, chat.getCharacterName());
                statement.bindString(11, chat.getUserName());
                statement.bindLong(12, chat.getMaxMemory());
                if (chat.getBackground() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, chat.getBackground());
                }
                statement.bindString(14, chat.getSpeechLang());
                // SQLite has no boolean type, so each flag is stored as 1 or 0. For example,
                // live2dChat true binds 1 at position 15.
                statement.bindLong(15, chat.getLive2dChat() ? 1L : 0L);
                statement.bindLong(16, chat.getDialogMode() ? 1L : 0L);
                statement.bindLong(17, chat.getVoiceMode() ? 1L : 0L);
                statement.bindLong(18, chat.getMotionMode() ? 1L : 0L);
                statement.bindLong(19, chat.getVoiceStop() ? 1L : 0L);
                statement.bindLong(20, chat.getCharPrompt() ? 1L : 0L);
                statement.bindLong(21, chat.getNsfwPrompt() ? 1L : 0L);
                statement.bindLong(22, chat.getWenetAsr() ? 1L : 0L);
                statement.bindLong(23, chat.getSpeakerVerify() ? 1L : 0L);
                if (chat.getSpeakerProfileId() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, chat.getSpeakerProfileId());
                }
                // Binds the WHERE id. It must equal position 1, or the update would target a
                // different row.
                statement.bindLong(25, chat.getId());
                return;
        }
    }
}
