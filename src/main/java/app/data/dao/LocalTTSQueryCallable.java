/*
 * Runs a prepared LocalTTS query against the DAO's database and turns every result row into a
 * LocalTTS, returned in cursor order in an ArrayList. queryType chooses how columns are found: 0
 * reads them by fixed position in the table's column order, and any other value looks each column
 * up by name once before the loop. Both paths turn SQL NULL into null for nullable fields and
 * nonzero integers into true for flags, and both close the cursor in a finally block. call never
 * releases the query, so it stays usable across calls until finalize returns it to Room's pool.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class LocalTTSQueryCallable implements Callable<ArrayList<LocalTTS>> {
    // 0: the result columns are read by position, otherwise they are looked up by name
    public final int queryType;
    public final LocalTtsDao dao;
    /**
     * Query to run; it stays bound between calls and is released only by finalize.
     */
    public final RoomSQLiteQuery statement;

    public LocalTTSQueryCallable(LocalTtsDao dao, RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public ArrayList<LocalTTS> call() {
        if (this.queryType == 0) {
            // Positional path: column 0 is id through column 31 cfmsolver, the same order as the
            // SET list in the update adapter, so the query must return its columns in exactly this
            // order.
            Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
            try {
                // getCount presizes the list; zero rows give an empty list.
                ArrayList<LocalTTS> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long id = _cursor.getLong(0);
                    String name = _cursor.isNull(1) ? null : _cursor.getString(1);
                    int type = _cursor.getInt(2);
                    String cover = _cursor.isNull(3) ? null : _cursor.getString(3);
                    String speaker = _cursor.isNull(4) ? null : _cursor.getString(4);
                    // Nullable numeric columns are boxed, so a NULL speakerId yields null while a
                    // stored 42 yields Long 42.
                    Long speakerId = _cursor.isNull(5) ? null : Long.valueOf(_cursor.getLong(5));
                    String speakerName = _cursor.isNull(6) ? null : _cursor.getString(6);
                    String path = _cursor.isNull(7) ? null : _cursor.getString(7);
                    String local = _cursor.isNull(8) ? null : _cursor.getString(8);
                    int progress = _cursor.getInt(9);
                    // Flags are stored as integers: 0 is false and any other value is true.
                    boolean download = _cursor.getInt(10) != 0;
                    int status = _cursor.getInt(11);
                    Float speed = _cursor.isNull(12) ? null : Float.valueOf(_cursor.getFloat(12));
                    Float temperature = _cursor.isNull(13) ? null : Float.valueOf(_cursor.getFloat(13));
                    Integer topK = _cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14));
                    Float topP = _cursor.isNull(15) ? null : Float.valueOf(_cursor.getFloat(15));
                    Long refId = _cursor.isNull(16) ? null : Long.valueOf(_cursor.getLong(16));
                    String description = _cursor.isNull(17) ? null : _cursor.getString(17);
                    // supportLang is read with no NULL check, unlike the text columns around it,
                    // which matches the non-null binding in the update adapter.
                    String supportLang = _cursor.getString(18);
                    String mainLang = _cursor.isNull(19) ? null : _cursor.getString(19);
                    boolean refineText = _cursor.getInt(20) != 0;
                    Float noiseW = _cursor.isNull(21) ? null : Float.valueOf(_cursor.getFloat(21));
                    // lastUpdateTime is read as a long, which keeps values beyond the int range
                    // that the getInt columns use.
                    long lastUpdateTime = _cursor.getLong(22);
                    int method = _cursor.getInt(23);
                    int contentType = _cursor.getInt(24);
                    String headers = _cursor.isNull(25) ? null : _cursor.getString(25);
                    String params = _cursor.isNull(26) ? null : _cursor.getString(26);
                    boolean appApi = _cursor.getInt(27) != 0;
                    Float silence = _cursor.isNull(28) ? null : Float.valueOf(_cursor.getFloat(28));
                    boolean lowPrecision = _cursor.getInt(29) != 0;
                    int cfmstep = _cursor.getInt(30);
                    int cfmsolver = _cursor.getInt(31);
                    // Arguments follow the column order above. Swapping two of the same type, such
                    // as progress and status, would still compile but would put the values in the
                    // wrong fields.
                    _result.add(new LocalTTS(id, name, type, cover, speaker, speakerId, speakerName, path, local, progress, download, status, speed, temperature, topK, topP, refId, description, supportLang, mainLang, refineText, noiseW, lastUpdateTime, method, contentType, headers, params, appApi, silence, lowPrecision, cfmstep, cfmsolver));
                }
                // Rows come back in the order the cursor yields them; no sorting is done here.
                return _result;
            } finally {
                // Closing in finally frees the cursor even when a read throws part-way through a
                // row.
                _cursor.close();
            }
        }
        // Named path: runs the same statement but finds columns by name, so extra or reordered
        // columns in the result still map correctly.
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each index is looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException for an absent column, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfSpeaker = CursorUtil.getColumnIndexOrThrow(_cursor, "speaker");
            int _cursorIndexOfSpeakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "speakerId");
            int _cursorIndexOfSpeakerName = CursorUtil.getColumnIndexOrThrow(_cursor, "speakerName");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            int _cursorIndexOfTopK = CursorUtil.getColumnIndexOrThrow(_cursor, "topK");
            int _cursorIndexOfTopP = CursorUtil.getColumnIndexOrThrow(_cursor, "topP");
            int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfSupportLang = CursorUtil.getColumnIndexOrThrow(_cursor, "supportLang");
            int _cursorIndexOfMainLang = CursorUtil.getColumnIndexOrThrow(_cursor, "mainLang");
            int _cursorIndexOfRefineText = CursorUtil.getColumnIndexOrThrow(_cursor, "refineText");
            int _cursorIndexOfNoiseW = CursorUtil.getColumnIndexOrThrow(_cursor, "noiseW");
            int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
            int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
            int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            int _cursorIndexOfAppApi = CursorUtil.getColumnIndexOrThrow(_cursor, "appApi");
            int _cursorIndexOfSilence = CursorUtil.getColumnIndexOrThrow(_cursor, "silence");
            int _cursorIndexOfLowPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPrecision");
            int _cursorIndexOfCfmstep = CursorUtil.getColumnIndexOrThrow(_cursor, "cfmstep");
            int _cursorIndexOfCfmsolver = CursorUtil.getColumnIndexOrThrow(_cursor, "cfmsolver");
            // Presized from the row count, as in the positional path; an empty result gives an
            // empty list.
            ArrayList<LocalTTS> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // params is reset to null for every row and set only when the column holds a
                // value, which gives the same result as the ternaries used for the other columns.
                String params = null;
                long id = _cursor.getLong(_cursorIndexOfId);
                String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                int type = _cursor.getInt(_cursorIndexOfType);
                String cover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
                String speaker = _cursor.isNull(_cursorIndexOfSpeaker) ? null : _cursor.getString(_cursorIndexOfSpeaker);
                Long speakerId = _cursor.isNull(_cursorIndexOfSpeakerId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSpeakerId));
                String speakerName = _cursor.isNull(_cursorIndexOfSpeakerName) ? null : _cursor.getString(_cursorIndexOfSpeakerName);
                String path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                String local = _cursor.isNull(_cursorIndexOfLocal) ? null : _cursor.getString(_cursorIndexOfLocal);
                int progress = _cursor.getInt(_cursorIndexOfProgress);
                boolean download = _cursor.getInt(_cursorIndexOfDownload) != 0;
                int status = _cursor.getInt(_cursorIndexOfStatus);
                Float speed = _cursor.isNull(_cursorIndexOfSpeed) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfSpeed));
                Float temperature = _cursor.isNull(_cursorIndexOfTemperature) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfTemperature));
                // topK is boxed, so a stored 40 becomes Integer 40 and NULL becomes null.
                Integer topK = _cursor.isNull(_cursorIndexOfTopK) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTopK));
                Float topP = _cursor.isNull(_cursorIndexOfTopP) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfTopP));
                Long refId = _cursor.isNull(_cursorIndexOfRefId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRefId));
                String description = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String supportLang = _cursor.getString(_cursorIndexOfSupportLang);
                String mainLang = _cursor.isNull(_cursorIndexOfMainLang) ? null : _cursor.getString(_cursorIndexOfMainLang);
                boolean refineText = _cursor.getInt(_cursorIndexOfRefineText) != 0;
                Float noiseW = _cursor.isNull(_cursorIndexOfNoiseW) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfNoiseW));
                long lastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                int method = _cursor.getInt(_cursorIndexOfMethod);
                int contentType = _cursor.getInt(_cursorIndexOfContentType);
                String headers = _cursor.isNull(_cursorIndexOfHeaders) ? null : _cursor.getString(_cursorIndexOfHeaders);
                if (!_cursor.isNull(_cursorIndexOfParams)) {
                    params = _cursor.getString(_cursorIndexOfParams);
                }
                boolean appApi = _cursor.getInt(_cursorIndexOfAppApi) != 0;
                Float silence = _cursor.isNull(_cursorIndexOfSilence) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfSilence));
                boolean lowPrecision = _cursor.getInt(_cursorIndexOfLowPrecision) != 0;
                int cfmstep = _cursor.getInt(_cursorIndexOfCfmstep);
                int cfmsolver = _cursor.getInt(_cursorIndexOfCfmsolver);
                // Argument order is the same as in the positional branch, so both paths build
                // equal objects from the same row.
                LocalTTS aLocalTTS = new LocalTTS(id, name, type, cover, speaker, speakerId, speakerName, path, local, progress, download, status, speed, temperature, topK, topP, refId, description, supportLang, mainLang, refineText, noiseW, lastUpdateTime, method, contentType, headers, params, appApi, silence, lowPrecision, cfmstep, cfmsolver);
                _result.add(aLocalTTS);
            }
            // Returns the filled list; the finally below still closes the cursor after the return
            // value is fixed.
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Runs when the garbage collector finalizes this callable, so the query goes back to Room's
     * pool only after the callable is no longer reachable.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
