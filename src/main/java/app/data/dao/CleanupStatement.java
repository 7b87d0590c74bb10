/*
 * Shared Room statement whose SQL is one of nine DELETEs, picked by kind. Room compiles it once
 * and reuses it across calls. Kinds 5 and 6 contain a placeholder, so the caller binds the message
 * `cid` or the motion `modelId` before running. Kind 1 and the default branch delete every row of
 * their table, and the other kinds remove rows with a negative id.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;

public final class CleanupStatement extends SharedSQLiteStatement {
    public CleanupStatement(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
        this.owner = obj;
    }

    // Selects which delete statement this instance runs
    public final int kind;
    public final Object owner;

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "delete from character where id < 0";
            case 1:
                return "delete from extFeature ";
            case 2:
                return "delete from llm where id < 0";
            case 3:
                return "delete from live2dModel where id < 0";
            case 4:
                return "delete from localTTS where id < 0";
            case 5:
                return "delete from message where cid =?";
            case 6:
                return "delete from modelMotion where modelId =?";
            case 7:
                return "delete from ttsSpeaker where id < 0";
            // Any kind outside 0–7, including negatives, lands here and clears `userInfo`.
            default:
                return "delete from userInfo ";
        }
    }
}
