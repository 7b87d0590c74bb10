package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Data access for the `userAccount` table. Its callers run the queries and the insert themselves
 * through these fields.
 */
public final class UserAccountDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter firstStatement;
    public EntityDeletionOrUpdateAdapter secondStatement;
}
