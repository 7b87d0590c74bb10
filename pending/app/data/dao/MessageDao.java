package app.data.dao;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import chat.data.room.ChatRoomDatabase;
import chat.data.room.SqlStatement;
import chat.data.util.QueryUtil;
import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Message;

/**
 * Data access for the `message` table. Every method asserts it is not inside a suspending
 * transaction before it touches the database.
 */
public final class MessageDao {
    public final ChatRoomDatabase __db;
    public final EntityUpsertAdapter insertionAdapter;
    public final MessageDeleteOrUpdateAdapter deletionAdapter;
    public final MessageDeleteOrUpdateAdapter updateAdapter;
    public final CleanupStatement sharedStatement;

    public MessageDao(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.insertionAdapter = new EntityUpsertAdapter(this, appDatabase, 8);
        this.deletionAdapter = new MessageDeleteOrUpdateAdapter(appDatabase, 0);
        this.updateAdapter = new MessageDeleteOrUpdateAdapter(appDatabase, 1);
        this.sharedStatement = new CleanupStatement(this, appDatabase, 5);
    }

    /**
     * Deletes all given messages in one transaction, so either every row goes or, if handling
     * throws, none of them are marked done.
     */
    public final void deleteMessages(Message... entity) {
        ChatRoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        chatRoomDatabase.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(entity);
            // Reached only if every entity was handled without throwing. On an exception the
            // finally block still ends the transaction, but it is never marked successful.
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }

    /**
     * Returns null when no row has this id. Only the first row of the cursor is read.
     */
    public final Message getMessageById(long id) {
        SqlStatement query = SqlStatement.acquire(1, "select * from message where id = ?");
        query.bindLong(1, id);
        ChatRoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = QueryUtil.query(chatRoomDatabase, query);
        Message message;
        try {
            int idIndex = d_2.g(cursor, "id");
            int cidIndex = d_2.g(cursor, "cid");
            int contentIndex = d_2.g(cursor, "content");
            int timestampIndex = d_2.g(cursor, "timestamp");
            int isStopIndex = d_2.g(cursor, "isStop");
            int isAIIndex = d_2.g(cursor, "isAI");
            int imagesIndex = d_2.g(cursor, "images");
            int voiceIndex = d_2.g(cursor, "voice");
            int thinkIndex = d_2.g(cursor, "think");
            int imageIndex = d_2.g(cursor, "image");
            int audioIndex = d_2.g(cursor, "audio");
            // Stays null if the cursor is empty.
            message = null;
            if (cursor.moveToFirst()) {
                long messageId = cursor.getLong(idIndex);
                long cid = cursor.getLong(cidIndex);
                String content = cursor.getString(contentIndex);
                long timestamp = cursor.getLong(timestampIndex);
                // Flags are stored as integers, and any non-zero value reads as true, so 2 is true
                // as well as 1.
                boolean isStop = cursor.getInt(isStopIndex) != 0;
                boolean isAI = cursor.getInt(isAIIndex) != 0;
                String images = cursor.getString(imagesIndex);
                // voice, think, image and audio are checked with isNull so a SQL NULL becomes a
                // Java null. content and images are read without that check.
                String voice = cursor.isNull(voiceIndex) ? null : cursor.getString(voiceIndex);
                String think = cursor.isNull(thinkIndex) ? null : cursor.getString(thinkIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                String audio = cursor.isNull(audioIndex) ? null : cursor.getString(audioIndex);
                message = new Message(messageId, cid, content, timestamp, isStop, isAI, images, voice, think, image, audio);
            }
        } finally {
            // The cursor is closed and the statement released even when reading a column throws.
            cursor.close();
            query.release();
        }
        return message;
    }

    /**
     * Returns rows in ascending timestamp order. It returns an empty list, never null, when the
     * chat has no messages.
     */
    public final ArrayList<Message> getMessagesByChatId(long chatid) {
        SqlStatement query = SqlStatement.acquire(1, "select * from message where cid=? order by timestamp ");
        query.bindLong(1, chatid);
        ChatRoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = QueryUtil.query(chatRoomDatabase, query);
        ArrayList<Message> list;
        try {
            int idIndex = d_2.g(cursor, "id");
            int cidIndex = d_2.g(cursor, "cid");
            int contentIndex = d_2.g(cursor, "content");
            int timestampIndex = d_2.g(cursor, "timestamp");
            int isStopIndex = d_2.g(cursor, "isStop");
            int isAIIndex = d_2.g(cursor, "isAI");
            int imagesIndex = d_2.g(cursor, "images");
            int voiceIndex = d_2.g(cursor, "voice");
            int thinkIndex = d_2.g(cursor, "think");
            int imageIndex = d_2.g(cursor, "image");
            int audioIndex = d_2.g(cursor, "audio");
            // Sized to the row count so adding every row never grows the list.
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

    /**
     * Inserts all given messages in one transaction, so a failure part way leaves none of them
     * marked done.
     */
    public final void insertMessages(Message... types) {
        ChatRoomDatabase chatRoomDatabase = this.__db;
        chatRoomDatabase.assertNotSuspendingTransaction();
        chatRoomDatabase.beginTransaction();
        try {
            this.insertionAdapter.insertMultiple(types);
            chatRoomDatabase.setTransactionSuccessful();
        } finally {
            chatRoomDatabase.endTransaction();
        }
    }
}
