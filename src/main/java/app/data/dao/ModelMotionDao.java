/*
 * Writes ModelMotion rows through Room: insertModelMotions hands an array to its adapter inside
 * one transaction, and deleteById reuses a shared statement, binding the id to its first
 * placeholder and executing it inside its own transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ModelMotion;

public final class ModelMotionDao {
    public final RoomDatabase __db;
    public final EntityUpsertAdapter insertionAdapter;
    public final CleanupStatement sharedStatement;

    public ModelMotionDao(final AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.insertionAdapter = new EntityUpsertAdapter(this, appDatabase, 9);
        new ModelMotionDeleteOrUpdateAdapter(appDatabase, 0);
        new ModelMotionDeleteOrUpdateAdapter(appDatabase, 1);
        this.sharedStatement = new CleanupStatement(this, appDatabase, 6);
    }

    public final void deleteById(final long j) {
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the shared holder even when the transaction or the execution
        // throws.
        CleanupStatement cleanupStatement = this.sharedStatement;
        SupportSQLiteStatement acquire = cleanupStatement.acquire();
        acquire.bindLong(1, j);
        try {
            chatRoomDatabase.beginTransaction();
            try {
                // The affected-row count is discarded, so an id that matches no row completes
                // without any error.
                acquire.executeUpdateDelete();
                chatRoomDatabase.setTransactionSuccessful();
            } finally {
                chatRoomDatabase.endTransaction();
            }
        } finally {
            cleanupStatement.release(acquire);
        }
    }

    public final void insertModelMotions(ModelMotion... modelMotionArr) {
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        chatRoomDatabase.beginTransaction();
        try {
            // If the adapter throws for any element, endTransaction rolls back the elements
            // already inserted.
            this.insertionAdapter.insert(modelMotionArr);
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }
}
