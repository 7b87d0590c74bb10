/*
 * Room adapter for the ttsSpeaker table that either deletes a row by id or rewrites all fourteen
 * columns. createQuery supplies the SQL. bind casts each entity to TTSSpeaker and passes it to
 * bindValues, whose placeholder positions follow the column order in the SQL. TTSSpeakerDao builds
 * one instance of each type, and its update path uses the update one.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class TTSSpeakerWriter extends EntityDeletionOrUpdateAdapter {
    // 0 selects the delete statement, any other value the update statement
    public final int type;

    public TTSSpeakerWriter(AppDatabase appDatabase, int type) {
        super(appDatabase);
        this.type = type;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches call bindValues, which makes the real choice by type; a non-TTSSpeaker
        // object throws ClassCastException.
        switch (this.type) {
            case 0:
                bindValues(supportSQLiteStatement, (TTSSpeaker) obj);
                return;
            default:
                bindValues(supportSQLiteStatement, (TTSSpeaker) obj);
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `ttsSpeaker` WHERE `id` = ?";
            default:
                // Fifteen placeholders: fourteen SET columns plus the id in WHERE. OR ABORT stops
                // this statement on a constraint conflict.
                return "UPDATE OR ABORT `ttsSpeaker` SET `id` = ?,`name` = ?,`type` = ?,`cover` = ?,`path` = ?,`download` = ?,`description` = ?,`progress` = ?,`status` = ?,`share` = ?,`refer` = ?,`shareId` = ?,`shareHash` = ?,`lastUpdateTime` = ? WHERE `id` = ?";
        }
    }

    public final void bindValues(SupportSQLiteStatement supportSQLiteStatement, TTSSpeaker speaker) {
        switch (this.type) {
            case 0:
                // The delete statement has one placeholder, the id.
                supportSQLiteStatement.bindLong(1, speaker.getId());
                return;
            default:
                supportSQLiteStatement.bindLong(1, speaker.getId());
                // Nullable strings are bound as SQL NULL, which TTSSpeakerDao reads back through
                // isNull as null.
                if (speaker.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, speaker.getName());
                }
                // type, progress, status and share are ints widened to long for binding.
                supportSQLiteStatement.bindLong(3, speaker.getType());
                if (speaker.getCover() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, speaker.getCover());
                }
                if (speaker.getPath() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, speaker.getPath());
                }
                // Stored as 1 or 0; the DAO turns any non-zero value back into true.
                supportSQLiteStatement.bindLong(6, speaker.getDownload() ? 1L : 0L);
                if (speaker.getDescription() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, speaker.getDescription());
                }
                supportSQLiteStatement.bindLong(8, speaker.getProgress());
                supportSQLiteStatement.bindLong(9, speaker.getStatus());
                supportSQLiteStatement.bindLong(10, speaker.getShare());
                if (speaker.getRefer() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, speaker.getRefer());
                }
                // shareId and lastUpdateTime are bound as longs with no null branch.
                supportSQLiteStatement.bindLong(12, speaker.getShareId());
                if (speaker.getShareHash() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, speaker.getShareHash());
                }
                supportSQLiteStatement.bindLong(14, speaker.getLastUpdateTime());
                // The id is repeated at position 15 for WHERE; SET writes the same id, so the key
                // is unchanged.
                supportSQLiteStatement.bindLong(15, speaker.getId());
                return;
        }
    }
}
