package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Data access for the `caches` table. Its callers run the statements themselves through these
 * fields.
 */
public final class CacheDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public SharedSQLiteStatement firstStatement;
    public SharedSQLiteStatement secondStatement;
}
