/*
 * Reads and writes Message rows through the Room database passed to the constructor. Each write
 * method makes its adapter call inside one transaction, so a call with several messages either
 * commits all of them or, if the adapter throws, ends without setTransactionSuccessful and is
 * rolled back. The two read methods bind a message id or chat id into a pooled query, map each
 * cursor row to a Message by column name, and close the cursor and release the query in finally
 * blocks even when mapping fails. Every method first calls assertNotSuspendingTransaction, so none
 * may be called from inside a suspending transaction.
 */
package app.data.dao;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;


import java.util.ArrayList;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Message;

public final class MessageDao {
    public final RoomDatabase __db;
    public final EntityUpsertAdapter insertionAdapter;
    public final MessageDeleteOrUpdateAdapter deletionAdapter;
    public final MessageDeleteOrUpdateAdapter updateAdapter;
    public final CleanupStatement sharedStatement;

    /**
     * The numeric arguments are passed through unchanged; the two MessageDeleteOrUpdateAdapter
     * instances differ only in that argument, and deleteMessages and update each use one of them.
     */
    public MessageDao(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.insertionAdapter = new EntityUpsertAdapter(this, appDatabase, 8);
        this.deletionAdapter = new MessageDeleteOrUpdateAdapter(appDatabase, 0);
        this.updateAdapter = new MessageDeleteOrUpdateAdapter(appDatabase, 1);
        this.sharedStatement = new CleanupStatement(this, appDatabase, 5);
    }

    public final void deleteMessages(Message... entity) {
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back every message already handled in this call.
        chatRoomDatabase.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(entity);
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }

    public final Message getMessageById(long id) {
        // Takes a query with one bind slot from Room's pool; it must be released in the finally
        // block below so the pool can reuse it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from message where id = ?", 1);
        query.bindLong(1, id);
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the cursor, so rows are read from the live
        // cursor, which is why it is closed only after mapping.
        Cursor cursor = DBUtil.query(chatRoomDatabase, query, false, null);
        Message message;
        try {
            // Indices are looked up by name, so column order in the table does not matter; a
            // missing column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int isStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isStop");
            int isAIIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAI");
            int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            int voiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voice");
            int thinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "think");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int audioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            // Stays null when no row matches, so an id with no stored message returns null rather
            // than throwing.
            message = null;
            if (cursor.moveToFirst()) {
                long messageId = cursor.getLong(idIndex);
                long cid = cursor.getLong(cidIndex);
                String content = cursor.getString(contentIndex);
                long timestamp = cursor.getLong(timestampIndex);
                // Booleans are stored as integers; any non-zero value, not just 1, reads as true.
                boolean isStop = cursor.getInt(isStopIndex) != 0;
                boolean isAI = cursor.getInt(isAIIndex) != 0;
                String images = cursor.getString(imagesIndex);
                // The last four columns are checked with isNull and passed to the constructor as
                // null when empty; content and images are read without that check.
                String voice = cursor.isNull(voiceIndex) ? null : cursor.getString(voiceIndex);
                String think = cursor.isNull(thinkIndex) ? null : cursor.getString(thinkIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                String audio = cursor.isNull(audioIndex) ? null : cursor.getString(audioIndex);
                message = new Message(messageId, cid, content, timestamp, isStop, isAI, images, voice, think, image, audio);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return message;
    }

    public final ArrayList<Message> getMessagesByChatId(long chatid) {
        // Rows come back in ascending timestamp order; rows with equal timestamps have no defined
        // order between them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from message where cid=? order by timestamp ", 1);
        query.bindLong(1, chatid);
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatRoomDatabase, query, false, null);
        ArrayList<Message> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int isStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isStop");
            int isAIIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAI");
            int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            int voiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voice");
            int thinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "think");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int audioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            // Sized to the row count up front; a chat id with no messages yields an empty list,
            // never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long messageId = cursor.getLong(idIndex);
                long cid = cursor.getLong(cidIndex);
                String content = cursor.getString(contentIndex);
                long timestamp = cursor.getLong(timestampIndex);
                boolean isStop = cursor.getInt(isStopIndex) != 0;
                boolean isAI = cursor.getInt(isAIIndex) != 0;
                String images = cursor.getString(imagesIndex);
                String voice = cursor.isNull(voiceIndex) ? null : cursor.getString(voiceIndex);
                String think = cursor.isNull(thinkIndex) ? null : cursor.getString(thinkIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                String audio = cursor.isNull(audioIndex) ? null : cursor.getString(audioIndex);
                list.add(new Message(messageId, cid, content, timestamp, isStop, isAI, images, voice, think, image, audio));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    public final void insertMessages(Message... types) {
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        chatRoomDatabase.beginTransaction();
        try {
            // All messages in the varargs array are inserted inside this single transaction.
            this.insertionAdapter.insert(types);
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }

    public final void update(Message... entity) {
        RoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        chatRoomDatabase.beginTransaction();
        try {
            // Uses the adapter built with argument 1, inside one transaction like the other write
            // methods.
            this.updateAdapter.handleMultiple(entity);
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }
}
