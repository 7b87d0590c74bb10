/*
 * Reads and writes rows of the `character` table through a Room database kept in an untyped field.
 * The constructor builds four write helpers, each tied to this DAO and the same database. A kind
 * number picks the statement each helper runs. `findById` and `findAll` take a pooled
 * `RoomSQLiteQuery`, turn cursor rows into `Character` objects, and close the cursor and release
 * the query in `finally`. `insertAll` and `delete` run their helper inside a transaction that is
 * marked successful only if the helper returns without throwing.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import ltd.finelink.chat.data.AppDatabase;

public final class CharacterDao {
    /**
     * Typed `Object` and cast to `RoomDatabase` at each use. The `AppDatabase` stored here is also
     * passed to Room adapter superclasses, which need a `RoomDatabase`, so the cast holds.
     */
    public final Object database;
    public final Object insertAdapter;
    public final Object deleteAdapter;
    public final Object updateAdapter;
    public final Object cleanupStatement;

    public CharacterDao(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new EntityUpsertAdapter(this, appDatabase, 1);
        // Kind 0 of `EntityWriteStatement` deletes a character by id, and kind 1 updates all its
        // columns.
        deleteAdapter = new EntityWriteStatement(this, appDatabase, 0);
        updateAdapter = new EntityWriteStatement(this, appDatabase, 1);
        // Kind 0 of `CleanupStatement` deletes characters whose id is negative.
        cleanupStatement = new CleanupStatement(this, appDatabase, 0);
    }

    public final ltd.finelink.chat.data.entities.Character findById(long id) {
        ltd.finelink.chat.data.entities.Character character;
        // The query has one placeholder, and SQLite bind positions start at 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from character where id = ?", 1);
        statement.bindLong(1, id);
        RoomDatabase db = (RoomDatabase) database;
        // Room check that this blocking call is not made from inside a coroutine-based
        // transaction.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // `select *` does not fix column order, so each index is looked up by name. A missing
            // column throws instead of reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // Only the first row is used. With no match the method returns null rather than
            // throwing.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                // `data` is read without a null check, unlike the other text columns, so it is
                // treated as required.
                String data = cursor.getString(dataIndex);
                character = new ltd.finelink.chat.data.entities.Character(rowId, name, avatar, data, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
            } else {
                character = null;
            }
            return character;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled query goes
            // back to Room for reuse.
            cursor.close();
            statement.release();
        }
    }

    public final ArrayList findAll() {
        ArrayList arrayList;
        // Explicit aliases fix the positions as 0 id, 1 name, 2 avatar, 3 data, 4 description, so
        // the loop reads by index. Ascending order in SQLite puts rows with a NULL name first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select `character`.`id` AS `id`, `character`.`name` AS `name`, `character`.`avatar` AS `avatar`, `character`.`data` AS `data`, `character`.`description` AS `description` from character order by name", 0);
        RoomDatabase db = (RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Sized to the row count. An empty table gives an empty list, never null.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.isNull(1) ? null : cursor.getString(1);
                String avatar = cursor.isNull(2) ? null : cursor.getString(2);
                String data = cursor.getString(3);
                String description = cursor.isNull(4) ? null : cursor.getString(4);
                arrayList.add(new ltd.finelink.chat.data.entities.Character(id, name, avatar, data, description));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public final void insertAll(ltd.finelink.chat.data.entities.Character... characters) {
        RoomDatabase db = (RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        // If the insert throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls
        // back, so none of the passed rows stay written.
        db.beginTransaction();
        try {
            ((EntityUpsertAdapter) insertAdapter).insert(characters);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(ltd.finelink.chat.data.entities.Character... characters) {
        RoomDatabase db = (RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) deleteAdapter).handleMultiple(characters);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
