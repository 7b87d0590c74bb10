package app.data.dao;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LocalTTS;

/**
 * Binds a LocalTTS into either the delete or the update statement, chosen by mode.
 */
public final class LocalTTSDeleteOrUpdateAdapter extends A2.k_2 {
    // 0 deletes the row by id, any other value updates the whole row
    public final int mode;

    public LocalTTSDeleteOrUpdateAdapter(AppDatabase database, int mode) {
        super(database, 0);
        this.mode = mode;
    }

    @Override
    public final String e() {
        switch (mode) {
            case 0:
                return "DELETE FROM `localTTS` WHERE `id` = ?";
            default:
                // The statement has 33 placeholders: 32 columns in SET and the id in WHERE. OR
                // ABORT makes a constraint violation fail this statement.
                return "UPDATE OR ABORT `localTTS` SET `id` = ?,`name` = ?,`type` = ?,`cover` = ?,`speaker` = ?,`speakerId` = ?,`speakerName` = ?,`path` = ?,`local` = ?,`progress` = ?,`download` = ?,`status` = ?,`speed` = ?,`temperature` = ?,`topK` = ?,`topP` = ?,`refId` = ?,`description` = ?,`supportLang` = ?,`mainLang` = ?,`refineText` = ?,`noiseW` = ?,`lastUpdateTime` = ?,`method` = ?,`contentType` = ?,`headers` = ?,`params` = ?,`appApi` = ?,`silence` = ?,`lowPrecision` = ?,`cfmstep` = ?,`cfmsolver` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void h(E2.h_2 statement, Object entity) {
        bindEntity(statement, (LocalTTS) entity);
    }

    public final void bindEntity(E2.h_2 statement, LocalTTS entity) {
        // Mode 0 binds placeholder 1 only. Every other mode binds all 33 placeholders, in the same
        // order as the columns in e(). Adding a column means changing both the SQL and every index
        // after it.
        if (mode == 0) {
            statement.x(1, entity.getId());
            return;
        }
        statement.x(1, entity.getId());
        if (entity.getName() == null) {
            statement.N(2);
        } else {
            statement.k(2, entity.getName());
        }
        statement.x(3, entity.getType());
        if (entity.getCover() == null) {
            statement.N(4);
        } else {
            statement.k(4, entity.getCover());
        }
        if (entity.getSpeaker() == null) {
            statement.N(5);
        } else {
            statement.k(5, entity.getSpeaker());
        }
        if (entity.getSpeakerId() == null) {
            statement.N(6);
        } else {
            statement.x(6, entity.getSpeakerId());
        }
        if (entity.getSpeakerName() == null) {
            statement.N(7);
        } else {
            statement.k(7, entity.getSpeakerName());
        }
        if (entity.getPath() == null) {
            statement.N(8);
        } else {
            statement.k(8, entity.getPath());
        }
        if (entity.getLocal() == null) {
            statement.N(9);
        } else {
            statement.k(9, entity.getLocal());
        }
        statement.x(10, entity.getProgress());
        // Booleans are stored as 1 or 0.
        statement.x(11, entity.getDownload() ? 1L : 0L);
        statement.x(12, entity.getStatus());
        if (entity.getSpeed() == null) {
            statement.N(13);
        } else {
            // K takes the value first and the index second, the reverse of x and k.
            statement.K(entity.getSpeed().floatValue(), 13);
        }
        if (entity.getTemperature() == null) {
            statement.N(14);
        } else {
            statement.K(entity.getTemperature().floatValue(), 14);
        }
        if (entity.getTopK() == null) {
            statement.N(15);
        } else {
            statement.x(15, entity.getTopK().intValue());
        }
        if (entity.getTopP() == null) {
            statement.N(16);
        } else {
            statement.K(entity.getTopP().floatValue(), 16);
        }
        if (entity.getRefId() == null) {
            statement.N(17);
        } else {
            statement.x(17, entity.getRefId());
        }
        if (entity.getDescription() == null) {
            statement.N(18);
        } else {
            statement.k(18, entity.getDescription());
        }
        // Unlike the other text fields, supportLang has no null branch, so a non-null value is
        // expected here.
        statement.k(19, entity.getSupportLang());
        if (entity.getMainLang() == null) {
            statement.N(20);
        } else {
            statement.k(20, entity.getMainLang());
        }
        statement.x(21, entity.getRefineText() ? 1L : 0L);
        if (entity.getNoiseW() == null) {
            statement.N(22);
        } else {
            statement.K(entity.getNoiseW().floatValue(), 22);
        }
        statement.x(23, entity.getLastUpdateTime());
        statement.x(24, entity.getMethod());
        statement.x(25, entity.getContentType());
        if (entity.getHeaders() == null) {
            statement.N(26);
        } else {
            statement.k(26, entity.getHeaders());
        }
        if (entity.getParams() == null) {
            statement.N(27);
        } else {
            statement.k(27, entity.getParams());
        }
        statement.x(28, entity.getAppApi() ? 1L : 0L);
        if (entity.getSilence() == null) {
            statement.N(29);
        } else {
            statement.K(entity.getSilence().floatValue(), 29);
        }
        statement.x(30, entity.getLowPrecision() ? 1L : 0L);
        statement.x(31, entity.getCfmstep());
        statement.x(32, entity.getCfmsolver());
        // The WHERE placeholder gets the same id as placeholder 1, so an update never changes the
        // key.
        statement.x(33, entity.getId());
    }
}
