/*
 * Supplies the SQL text and parameter binding that Room's deletion-or-update adapter runs for each
 * LocalTTS entity. mode chooses between deleting a row by id and rewriting every column of it. The
 * base class gets the statement from createQuery, then calls bind once per entity. bind casts the
 * entity and passes it to bindEntity, whose bind positions must line up with the placeholders in
 * createQuery.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LocalTTS;

public final class LocalTTSDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes the row by id, any other value updates the whole row
    public final int mode;

    public LocalTTSDeleteOrUpdateAdapter(AppDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        // Every mode other than 0 falls through to the update, so 1, 2 and -1 all produce the
        // UPDATE text.
        switch (mode) {
            case 0:
                return "DELETE FROM `localTTS` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint failure undo this statement's change and raise an
                // error, while earlier statements in the transaction stay intact. The 32 SET
                // placeholders plus the WHERE id make 33 bind slots, which bindEntity fills in
                // this order.
                return "UPDATE OR ABORT `localTTS` SET `id` = ?,`name` = ?,`type` = ?,`cover` = ?,`speaker` = ?,`speakerId` = ?,`speakerName` = ?,`path` = ?,`local` = ?,`progress` = ?,`download` = ?,`status` = ?,`speed` = ?,`temperature` = ?,`topK` = ?,`topP` = ?,`refId` = ?,`description` = ?,`supportLang` = ?,`mainLang` = ?,`refineText` = ?,`noiseW` = ?,`lastUpdateTime` = ?,`method` = ?,`contentType` = ?,`headers` = ?,`params` = ?,`appApi` = ?,`silence` = ?,`lowPrecision` = ?,`cfmstep` = ?,`cfmsolver` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        bindEntity(statement, (LocalTTS) entity);
    }

    public final void bindEntity(SupportSQLiteStatement statement, LocalTTS entity) {
        // A delete has one placeholder, so only the id is bound before returning.
        if (mode == 0) {
            statement.bindLong(1, entity.getId());
            return;
        }
        // Slot 1 writes id, and slot 33 at the end repeats it for WHERE, so the row is found by
        // the entity's own id and its id is rewritten unchanged.
        statement.bindLong(1, entity.getId());
        // Each nullable reference is checked first so that a null goes through bindNull; the same
        // pattern repeats for every optional column below.
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getType());
        if (entity.getCover() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getCover());
        }
        if (entity.getSpeaker() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getSpeaker());
        }
        if (entity.getSpeakerId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, entity.getSpeakerId());
        }
        if (entity.getSpeakerName() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getSpeakerName());
        }
        if (entity.getPath() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getPath());
        }
        if (entity.getLocal() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getLocal());
        }
        statement.bindLong(10, entity.getProgress());
        statement.bindLong(11, entity.getDownload() ? 1L : 0L);
        statement.bindLong(12, entity.getStatus());
        if (entity.getSpeed() == null) {
            statement.bindNull(13);
        } else {
            // Float values are widened to double for binding, so 0.1f is stored as about
            // 0.10000000149 rather than exactly 0.1.
            statement.bindDouble(13, entity.getSpeed().floatValue());
        }
        if (entity.getTemperature() == null) {
            statement.bindNull(14);
        } else {
            statement.bindDouble(14, entity.getTemperature().floatValue());
        }
        if (entity.getTopK() == null) {
            statement.bindNull(15);
        } else {
            // topK is an integer column, unboxed and bound as a long.
            statement.bindLong(15, entity.getTopK().intValue());
        }
        if (entity.getTopP() == null) {
            statement.bindNull(16);
        } else {
            statement.bindDouble(16, entity.getTopP().floatValue());
        }
        if (entity.getRefId() == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, entity.getRefId());
        }
        if (entity.getDescription() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.getDescription());
        }
        // supportLang has no null branch, so the entity must provide a non-null string here.
        statement.bindString(19, entity.getSupportLang());
        if (entity.getMainLang() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, entity.getMainLang());
        }
        // Booleans are stored as 1 for true and 0 for false, which the query callable reads back
        // as nonzero meaning true.
        statement.bindLong(21, entity.getRefineText() ? 1L : 0L);
        if (entity.getNoiseW() == null) {
            statement.bindNull(22);
        } else {
            statement.bindDouble(22, entity.getNoiseW().floatValue());
        }
        statement.bindLong(23, entity.getLastUpdateTime());
        statement.bindLong(24, entity.getMethod());
        statement.bindLong(25, entity.getContentType());
        if (entity.getHeaders() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, entity.getHeaders());
        }
        if (entity.getParams() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, entity.getParams());
        }
        statement.bindLong(28, entity.getAppApi() ? 1L : 0L);
        if (entity.getSilence() == null) {
            statement.bindNull(29);
        } else {
            statement.bindDouble(29, entity.getSilence().floatValue());
        }
        statement.bindLong(30, entity.getLowPrecision() ? 1L : 0L);
        statement.bindLong(31, entity.getCfmstep());
        statement.bindLong(32, entity.getCfmsolver());
        // Second id binding, for the WHERE clause; left unbound it would be NULL, and the WHERE
        // would match no row.
        statement.bindLong(33, entity.getId());
    }
}
