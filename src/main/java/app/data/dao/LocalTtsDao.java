/*
 * Reads and writes the localTTS table. Every read goes through one private helper that binds a
 * single long, runs LocalTTSQueryCallable and then releases the statement. The single-row lookups
 * take the first element of that list, or null when it is empty. Writes run one adapter call
 * inside a transaction, so a batch is kept whole or not at all.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.LocalTTS;

/**
 * Data access for the `localTTS` table. Rows are read by LocalTTSQueryCallable.
 */
public final class LocalTtsDao {
    public final RoomDatabase database;
    public final EntityUpsertAdapter insertAdapter;
    public final LocalTTSDeleteOrUpdateAdapter updateAdapter;
    public final LocalTTSDeleteOrUpdateAdapter deletionAdapter;
    // Removes the rows the app ships as defaults, which have negative ids.
    public final CleanupStatement deleteAllStatement;

    public LocalTtsDao(AppDatabase database) {
        this.database = database;
        // The integer arguments to these adapters and to the statement are passed through
        // unchanged.
        this.insertAdapter = new EntityUpsertAdapter(this, database, 7);
        this.updateAdapter = new LocalTTSDeleteOrUpdateAdapter(database, 1);
        this.deletionAdapter = new LocalTTSDeleteOrUpdateAdapter(database, 0);
        this.deleteAllStatement = new CleanupStatement(this, database, 4);
    }

    public final LocalTTS findById(long id) {
        ArrayList<LocalTTS> list = query("select * from localTTS where id = ?", id);
        // This returns the first matched row, or null when the list is empty.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every model, by name; the store's model tab lists them. */
    public final ArrayList<LocalTTS> findAll() {
        // Binding 0 leaves out a row whose id is 0 and returns all other rows, sorted by name.
        return query("select * from localTTS where id != ? order by name", 0);
    }

    /**
     * get and getById both just delegate to findById.
     */
    public final LocalTTS get(long id) {
        return findById(id);
    }

    public final LocalTTS getById(long id) {
        return findById(id);
    }

    public final ArrayList<LocalTTS> findByType(int type) {
        return query("select * from localTTS where type = ? order by name", type);
    }

    /** The first downloaded GPT-SoVITS model (type 0), whose encoders GPT voice cloning runs. */
    public final LocalTTS findSelected() {
        // download = 1 is fixed in the SQL and only the type is bound. Because of order by name
        // with limit 1, the pick is the downloaded type-0 model whose name sorts first.
        ArrayList<LocalTTS> list = query("select * from localTTS where type = ? and download = 1 order by name limit 1", 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Each query has exactly one bound argument, and int types or ids widen to long. The callable
     * builds its whole list before the finally block releases the statement.
     */
    private ArrayList<LocalTTS> query(String sql, long arg) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, arg);
        database.assertNotSuspendingTransaction();
        try {
            return new LocalTTSQueryCallable(this, statement, 1).call();
        } finally {
            statement.release();
        }
    }

    /**
     * All models go in within one transaction, so a throw from the adapter leaves none of them
     * inserted.
     */
    public final void insert(LocalTTS... models) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(models);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * This uses the same one-transaction rule as insert, so a failed update changes no row in the
     * batch.
     */
    public final void update(LocalTTS... models) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(models);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
