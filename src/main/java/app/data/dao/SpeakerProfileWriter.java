/*
 * Room adapter for the speakerProfile table that either deletes a row by id or rewrites every
 * column. createQuery supplies the SQL. bind casts each entity to SpeakerProfile and passes it to
 * bindValues, which fills the placeholders in the order the SQL lists them, so the two methods
 * must change together.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.SpeakerProfile;

public final class SpeakerProfileWriter extends EntityDeletionOrUpdateAdapter {
    // 0 selects the delete statement, any other value the update statement
    public final int type;

    public SpeakerProfileWriter(AppDatabase appDatabase, int type) {
        super(appDatabase);
        this.type = type;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches call the same method; bindValues makes the real choice by type. An object
        // that is not a SpeakerProfile throws ClassCastException.
        switch (this.type) {
            case 0:
                bindValues(supportSQLiteStatement, (SpeakerProfile) obj);
                return;
            default:
                bindValues(supportSQLiteStatement, (SpeakerProfile) obj);
                return;
        }
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `speakerProfile` WHERE `id` = ?";
            default:
                // Seven placeholders: six SET columns plus the id in WHERE. OR ABORT makes a
                // constraint conflict abort this statement.
                return "UPDATE OR ABORT `speakerProfile` SET `id` = ?,`name` = ?,`lang` = ?,`embedding` = ?,`threshold` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }

    public final void bindValues(SupportSQLiteStatement supportSQLiteStatement, SpeakerProfile speakerProfile) {
        switch (this.type) {
            case 0:
                // The delete statement has a single placeholder, the id.
                supportSQLiteStatement.bindLong(1, speakerProfile.getId());
                return;
            default:
                supportSQLiteStatement.bindLong(1, speakerProfile.getId());
                supportSQLiteStatement.bindString(2, speakerProfile.getName());
                supportSQLiteStatement.bindString(3, speakerProfile.getLang());
                supportSQLiteStatement.bindString(4, speakerProfile.getEmbedding());
                // Threshold is bound as a double and timestamp as a long.
                supportSQLiteStatement.bindDouble(5, speakerProfile.getThreshold());
                supportSQLiteStatement.bindLong(6, speakerProfile.getTimestamp());
                // The id is bound again for the WHERE clause; since SET writes the same id, the
                // row keeps its key.
                supportSQLiteStatement.bindLong(7, speakerProfile.getId());
                return;
        }
    }
}
