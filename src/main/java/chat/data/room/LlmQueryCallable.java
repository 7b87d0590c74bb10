/*
 * Runs a Room query on the dao's database and turns every result row into an LLM. Each column is
 * found by its name on every row. Because of that, the select list may be in any order, but every
 * named column has to be present.
 */
package chat.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.dao.LlmDao;
import ltd.finelink.chat.data.entities.LLM;

/** Runs a query over the llm table and maps each row to an LLM, its columns found by name. */
public final class LlmQueryCallable implements Callable<List<LLM>> {
    public final int kind;
    public final LlmDao dao;
    public final RoomSQLiteQuery query;

    public LlmQueryCallable(int kind, LlmDao dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<LLM> call() {
        // false means the cursor is not copied into memory first; null means the query has no
        // cancellation signal.
        Cursor c = DBUtil.query(dao.__db, query, false, null);
        try {
            // The row count sizes the list up front.
            List<LLM> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // The arguments must follow the LLM constructor's order. download and useOpencl
                // are stored as integers and become booleans through != 0, so 1 gives true and 0
                // gives false.
                result.add(new LLM(c.getLong(col(c, "id")), c.getString(col(c, "name")), c.getInt(col(c, "type")),
                        c.getString(col(c, "cover")), c.getString(col(c, "lib")), c.getString(col(c, "path")),
                        c.getString(col(c, "local")), c.getInt(col(c, "apiType")), c.getInt(col(c, "progress")),
                        c.getInt(col(c, "status")), c.getInt(col(c, "download")) != 0, c.getString(col(c, "description")),
                        c.getFloat(col(c, "temperature")), c.getInt(col(c, "topK")), c.getFloat(col(c, "topP")),
                        c.getInt(col(c, "maxToken")), c.getString(col(c, "apiKey")), c.getFloat(col(c, "presencePenalty")),
                        c.getFloat(col(c, "frequencyPenalty")), c.getInt(col(c, "modelType")), c.getInt(col(c, "prefillChunk")),
                        c.getInt(col(c, "useOpencl")) != 0));
            }
            return result;
        } finally {
            // The cursor is closed whether mapping finishes or throws.
            c.close();
        }
    }

    private static int col(Cursor c, String name) {
        // Throws IllegalArgumentException when the cursor has no column by that name.
        return CursorUtil.getColumnIndexOrThrow(c, name);
    }
}
