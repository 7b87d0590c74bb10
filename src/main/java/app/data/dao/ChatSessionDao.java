/*
 * Maps rows of the chat table to Chat objects, and writes batches of chats back through Room
 * adapters kept in untyped fields. Both readers follow one pattern. They acquire a pooled query
 * with one bound long, check the thread, run it, resolve every column index by name, and build a
 * Chat from the first row if there is one. Then they close the cursor and release the query. Both
 * writers wrap a single adapter call in a transaction. Every method asserts it is off the main
 * thread before touching the database, so callers must run it in the background.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ltd.finelink.chat.data.entities.Chat;

/**
 * Data access for the `chat` table, the chat role of ZoomChatRepository. storage holds the
 * database, pendingRegion the insert adapter, cropRegion the update adapter and zoomCallback the
 * delete adapter.
 */
public final class ChatSessionDao {
   /**
    * The fields are held as Object and cast at each use, so a wrong type only surfaces as a
    * ClassCastException on the first call that uses it.
    */
   public Object storage;
   /**
    * This field is cast to EntityDeletionOrUpdateAdapter in updateChats.
    */
   public Object cropRegion;
   public Object zoomCallback;
   /**
    * This field is cast to EntityInsertionAdapter in insertChats.
    */
   public Object pendingRegion;

   /**
    * Returns the chat with the given id, or null when no row matches, and must not run on the main
    * thread. The cursor is closed and the query released in finally, also when reading a column
    * throws.
    */
   public final Chat getChatById(long id) {
      // The query comes from Room's shared pool with one bind slot for the id, and it must go back
      // to the pool, which the finally block does.
      RoomSQLiteQuery query;
      (query = RoomSQLiteQuery.acquire("select * from chat where id = ?", 1)).bindLong(1, id);
      ((RoomDatabase)this.storage).assertNotMainThread();
      // The query runs with no cancellation signal. From here the cursor stays open until the
      // finally block closes it.
      Cursor cursor = DBUtil.query((RoomDatabase)this.storage, query, false, null);

      // chat is declared outside the try block so that the value assigned inside it survives the
      // finally block and can be returned.
      Chat chat;
      try {
         // Indexes are looked up by column name once, before any row is read, so the table's
         // column order does not matter. A column missing from the result throws here, and the
         // cursor is still closed.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int promptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
         int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessage");
         int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
         int llmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "llm");
         int ttsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tts");
         int characterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "character");
         int characterNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterName");
         int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
         int maxMemoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxMemory");
         int backgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background");
         int speechLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speechLang");
         int live2dChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live2dChat");
         int dialogModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialogMode");
         int voiceModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voiceMode");
         int motionModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "motionMode");
         int voiceStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voiceStop");
         int charPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "charPrompt");
         int nsfwPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nsfwPrompt");
         int wenetAsrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wenetAsr");
         int speakerVerifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speakerVerify");
         int speakerProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speakerProfileId");

         // chat stays null when the cursor is empty, which is how an unknown id comes back as
         // null.
         chat = null;
         // moveToFirst is false for an empty result, and any rows after the first are never read.
         if (cursor.moveToFirst()) {
            long idValue = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            String prompt = cursor.getString(promptIndex);
            String lastMessage = cursor.getString(lastMessageIndex);
            long timestamp = cursor.getLong(timestampIndex);
            // model, tts, character, background and speakerProfileId are checked with isNull and
            // may come back null; the other columns are read directly.
            Long model;
            // model is boxed so that a stored NULL stays null instead of becoming a number. A row
            // with model NULL gives null, while a stored 0 gives 0.
            if (!cursor.isNull(modelIndex)) {
               model = cursor.getLong(modelIndex);
            } else {
               model = null;
            }

            // llm is read without an isNull check, so here it is always a primitive long.
            long llm = cursor.getLong(llmIndex);
            Long tts;
            if (!cursor.isNull(ttsIndex)) {
               tts = cursor.getLong(ttsIndex);
            } else {
               tts = null;
            }

            Long character;
            if (!cursor.isNull(characterIndex)) {
               character = cursor.getLong(characterIndex);
            } else {
               character = null;
            }

            String characterName = cursor.getString(characterNameIndex);
            String userName = cursor.getString(userNameIndex);
            int maxMemory = cursor.getInt(maxMemoryIndex);
            String background;
            // This check is written in the opposite order to the Long checks above, but it maps
            // NULL to null in the same way.
            if (cursor.isNull(backgroundIndex)) {
               background = null;
            } else {
               background = cursor.getString(backgroundIndex);
            }

            String speechLang = cursor.getString(speechLangIndex);
            // Flags are stored as integers, and any nonzero value reads as true.
            boolean live2dChat;
            if (cursor.getInt(live2dChatIndex) != 0) {
               live2dChat = true;
            } else {
               live2dChat = false;
            }

            boolean dialogMode;
            if (cursor.getInt(dialogModeIndex) != 0) {
               dialogMode = true;
            } else {
               dialogMode = false;
            }

            boolean voiceMode;
            if (cursor.getInt(voiceModeIndex) != 0) {
               voiceMode = true;
            } else {
               voiceMode = false;
            }

            boolean motionMode;
            if (cursor.getInt(motionModeIndex) != 0) {
               motionMode = true;
            } else {
               motionMode = false;
            }

            boolean voiceStop;
            if (cursor.getInt(voiceStopIndex) != 0) {
               voiceStop = true;
            } else {
               voiceStop = false;
            }

            boolean charPrompt;
            if (cursor.getInt(charPromptIndex) != 0) {
               charPrompt = true;
            } else {
               charPrompt = false;
            }

            boolean nsfwPrompt;
            if (cursor.getInt(nsfwPromptIndex) != 0) {
               nsfwPrompt = true;
            } else {
               nsfwPrompt = false;
            }

            boolean wenetAsr;
            if (cursor.getInt(wenetAsrIndex) != 0) {
               wenetAsr = true;
            } else {
               wenetAsr = false;
            }

            boolean speakerVerify;
            if (cursor.getInt(speakerVerifyIndex) != 0) {
               speakerVerify = true;
            } else {
               speakerVerify = false;
            }

            Long speakerProfileId;
            if (!cursor.isNull(speakerProfileIdIndex)) {
               speakerProfileId = cursor.getLong(speakerProfileIdIndex);
            } else {
               speakerProfileId = null;
            }

            // The arguments follow the constructor's positional order. Adding, removing or
            // reordering a Chat field means changing this call and the matching call in
            // getChatByLlm.
            chat = new Chat(
               idValue, title, prompt, lastMessage, timestamp, model, llm, tts, character, characterName, userName, maxMemory, background, speechLang,
               live2dChat, dialogMode, voiceMode, motionMode, voiceStop, charPrompt, nsfwPrompt, wenetAsr, speakerVerify, speakerProfileId
            );
         }
      } finally {
         // The cursor is closed first and the query is then returned to the pool. After release
         // the query object must not be touched again.
         cursor.close();
         query.release();
      }

      // A null return means no row matched, and callers have to handle it.
      return chat;
   }

   /**
    * Uses the same mapping as getChatById, keyed by the llm column. When several chats share one
    * llm, only the first row the cursor returns is used.
    */
   public final Chat getChatByLlm(long llm) {
      // This uses the same pooled, single-slot query as getChatById, with the llm value bound
      // instead of an id.
      RoomSQLiteQuery query;
      (query = RoomSQLiteQuery.acquire("select * from chat where llm = ?", 1)).bindLong(1, llm);
      ((RoomDatabase)this.storage).assertNotMainThread();
      // No cancellation signal is passed here either.
      Cursor cursor = DBUtil.query((RoomDatabase)this.storage, query, false, null);

      // chat is declared before the try block so the finally block can run before it is returned.
      Chat chat;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int promptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
         int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessage");
         int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
         int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
         int llmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "llm");
         int ttsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tts");
         int characterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "character");
         int characterNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "characterName");
         int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
         int maxMemoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxMemory");
         int backgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background");
         int speechLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speechLang");
         int live2dChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live2dChat");
         int dialogModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialogMode");
         int voiceModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voiceMode");
         int motionModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "motionMode");
         int voiceStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voiceStop");
         int charPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "charPrompt");
         int nsfwPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nsfwPrompt");
         int wenetAsrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wenetAsr");
         int speakerVerifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speakerVerify");
         int speakerProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speakerProfileId");

         // chat remains null when no chat uses this llm.
         chat = null;
         // The SQL has no order by, so when several rows match, which one comes first is not
         // fixed.
         if (cursor.moveToFirst()) {
            long idValue = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            String prompt = cursor.getString(promptIndex);
            String lastMessage = cursor.getString(lastMessageIndex);
            long timestamp = cursor.getLong(timestampIndex);
            Long model;
            // The isNull checks here are written the other way round from getChatById, but they
            // produce the same values.
            if (cursor.isNull(modelIndex)) {
               model = null;
            } else {
               model = cursor.getLong(modelIndex);
            }

            // This is named llmValue so it does not shadow the parameter. For a matched row it
            // always equals llm, because the where clause filters on it.
            long llmValue = cursor.getLong(llmIndex);
            Long tts;
            if (cursor.isNull(ttsIndex)) {
               tts = null;
            } else {
               tts = cursor.getLong(ttsIndex);
            }

            Long character;
            if (cursor.isNull(characterIndex)) {
               character = null;
            } else {
               character = cursor.getLong(characterIndex);
            }

            String characterName = cursor.getString(characterNameIndex);
            String userName = cursor.getString(userNameIndex);
            int maxMemory = cursor.getInt(maxMemoryIndex);
            String background;
            if (cursor.isNull(backgroundIndex)) {
               background = null;
            } else {
               background = cursor.getString(backgroundIndex);
            }

            String speechLang = cursor.getString(speechLangIndex);
            boolean live2dChat;
            if (cursor.getInt(live2dChatIndex) != 0) {
               live2dChat = true;
            } else {
               live2dChat = false;
            }

            boolean dialogMode;
            if (cursor.getInt(dialogModeIndex) != 0) {
               dialogMode = true;
            } else {
               dialogMode = false;
            }

            boolean voiceMode;
            if (cursor.getInt(voiceModeIndex) != 0) {
               voiceMode = true;
            } else {
               voiceMode = false;
            }

            boolean motionMode;
            if (cursor.getInt(motionModeIndex) != 0) {
               motionMode = true;
            } else {
               motionMode = false;
            }

            boolean voiceStop;
            if (cursor.getInt(voiceStopIndex) != 0) {
               voiceStop = true;
            } else {
               voiceStop = false;
            }

            boolean charPrompt;
            if (cursor.getInt(charPromptIndex) != 0) {
               charPrompt = true;
            } else {
               charPrompt = false;
            }

            boolean nsfwPrompt;
            if (cursor.getInt(nsfwPromptIndex) != 0) {
               nsfwPrompt = true;
            } else {
               nsfwPrompt = false;
            }

            boolean wenetAsr;
            if (cursor.getInt(wenetAsrIndex) != 0) {
               wenetAsr = true;
            } else {
               wenetAsr = false;
            }

            boolean speakerVerify;
            if (cursor.getInt(speakerVerifyIndex) != 0) {
               speakerVerify = true;
            } else {
               speakerVerify = false;
            }

            Long speakerProfileId;
            if (cursor.isNull(speakerProfileIdIndex)) {
               speakerProfileId = null;
            } else {
               speakerProfileId = cursor.getLong(speakerProfileIdIndex);
            }

            // The argument order is the same as in getChatById, and the two mappings must be
            // changed together.
            chat = new Chat(
               idValue, title, prompt, lastMessage, timestamp, model, llmValue, tts, character, characterName, userName, maxMemory, background, speechLang,
               live2dChat, dialogMode, voiceMode, motionMode, voiceStop, charPrompt, nsfwPrompt, wenetAsr, speakerVerify, speakerProfileId
            );
         }
      } finally {
         // This runs on every path out of the try block, including a missing column, before the
         // result is returned.
         cursor.close();
         query.release();
      }

      // The result is null when no chat is linked to this llm.
      return chat;
   }

   /**
    * The whole batch runs in one transaction, which must not be on the main thread. If the adapter
    * throws, the transaction ends without being marked successful and no chat in the batch is
    * kept.
    */
   public final void updateChats(Chat... chats) {
      ((RoomDatabase)this.storage).assertNotMainThread();
      ((RoomDatabase)this.storage).beginTransaction();

      // handleMultiple returns a count of affected rows, which is discarded. An empty array still
      // opens and commits a transaction that changes nothing.
      try {
         ((EntityDeletionOrUpdateAdapter)this.cropRegion).handleMultiple(chats);
         ((RoomDatabase)this.storage).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.storage).endTransaction();
      }
   }

   /**
    * Follows the same transaction rule as updateChats, using the adapter held in pendingRegion.
    */
   public final void insertChats(Chat... chats) {
      ((RoomDatabase)this.storage).assertNotMainThread();
      ((RoomDatabase)this.storage).beginTransaction();

      // insert returns no row ids, so a caller cannot learn the ids of new chats from this method.
      // An empty array commits an empty transaction.
      try {
         ((EntityInsertionAdapter)this.pendingRegion).insert(chats);
         ((RoomDatabase)this.storage).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.storage).endTransaction();
      }
   }

}
