/*
 * Robolectric tests of the Room database: the tables, identity hash and seeded keyboard assists of
 * a fresh database, the opening of a version-20 file written by hand, the refusal of a changed
 * hash, DAO round trips, and how SyncDataJob reloads the shipped LLM defaults. Most tests get
 * their database from AppDatabaseProvider.buildDatabaseAction() through open(), and the last one
 * uses AppContainer's. Each test first sets the global appContext that both the provider and the
 * hand-built helper depend on.
 */
package ltd.finelink.chat.data

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.context.appContext
import app.config.SyncDataJob
import app.database.AppContainer
import app.database.AppDatabaseProvider
import chat.data.room.AppDatabaseOpenDelegate
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Message
import ltd.finelink.chat.data.entities.SpeakerProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.AppPrefs

/** IChat.db: its creation, its migration from version 20, its seed data and the DAO queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    @Before
    fun setUp() {
        // appContext is a settable global; the version-20 test reads it with !!, so it has to be
        // set here first.
        appContext = RuntimeEnvironment.getApplication()
    }

    private fun open() = AppDatabaseProvider.buildDatabaseAction() as AppDatabase

    private fun strings(db: SupportSQLiteDatabase, sql: String) =
        db.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun freshInstallHasTheSchemaItsHashAndTheSeed() {
        val db = open().openHelper.writableDatabase
        val tables = strings(db, "select name from sqlite_master where type = 'table'")
        // containsAll, so Room's own tables or any others present do not fail the check.
        assertTrue(tables.containsAll(listOf("llm", "chat", "message", "character", "localTTS", "ttsSpeaker",
            "speakerProfile", "userInfo", "userService", "userAccount", "reportChat", "keyboardAssists")))
        // The stored identity hash has to equal this exact value; the next test shows that any
        // other value stops the database from opening.
        assertEquals(listOf("e443cbb74c73d74d5c5e1b1f51ae8391"), strings(db, "select identity_hash from room_master_table where id = 42"))
        // Seeded rows sorted by serialNo give the keys in this order.
        assertEquals(listOf("*", "#", "\""), strings(db, "select `key` from keyboardAssists order by serialNo"))
    }

    @Test
    fun version20IsMigratedAndAWrongHashIsRefused() {
        // Writes IChat.db by hand at version 20 with a plain framework helper: today's tables
        // without the voiceStop and think columns, plus one chat row with id 7. onUpgrade is empty
        // because this file is only ever created here.
        val old = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(appContext!!)
            .name("IChat.db").callback(object : SupportSQLiteOpenHelper.Callback(20) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    AppDatabaseOpenDelegate.createTables(db)
                    db.execSQL("ALTER TABLE chat DROP COLUMN voiceStop")
                    db.execSQL("ALTER TABLE message DROP COLUMN think")
                    db.execSQL("insert into chat (id, title, prompt, lastMessage, timestamp, llm, characterName, userName, maxMemory, speechLang, live2dChat, dialogMode, voiceMode) values (7, 't', '', '', 1, 3, '', '', 100, 'zh', 1, 0, 1)")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build())
        // Opening and closing runs onCreate and leaves the file at version 20 for Room to open
        // next.
        old.writableDatabase.close()
        // Room's open migrates the file: the old row keeps its llm of 3, and the added voiceStop
        // column reads as false.
        val chat = open().chatDao().getChatById(7)!!
        assertEquals(3L, chat.llm)
        assertEquals(false, chat.voiceStop)

        val db = open()
        // Changes the stored hash, then closes so the next open reads it from the file.
        db.openHelper.writableDatabase.execSQL("update room_master_table set identity_hash = 'x' where id = 42")
        db.close()
        // runCatching captures the exception thrown by the open; its message starts with Room's
        // text for a hash that does not match.
        val error = runCatching { open().openHelper.writableDatabase }.exceptionOrNull()
        assertTrue(error?.message.orEmpty().startsWith("Room cannot verify the data integrity"))
    }

    @Test
    fun daosReturnWhatWasStored() {
        val db = open()
        db.llmDao().insert(LLM(id = 5, type = 1, name = "api", path = "http://127.0.0.1/"))
        assertEquals("api", db.llmDao().findById(5)!!.name)
        db.chatDao().insertChats(Chat(id = 9, llm = 5))
        // Inserted with id 2 first, yet the query returns first before later, so the result does
        // not follow insertion order.
        db.messageDao().insertMessages(Message(2, 9, "later", timestamp = 20), Message(1, 9, "first", timestamp = 10))
        assertEquals(listOf("first", "later"), db.messageDao().getMessagesByChatId(9).map { it.content })
        // insert returns the generated row ids; reading back gives one profile with ids[0].
        val ids = db.speakerProfileDao().insert(SpeakerProfile(name = "me", embedding = "0.1"))
        assertEquals(listOf(ids[0]), db.speakerProfileDao().getAll().map { it.id })
    }

    @Test
    fun shippedDefaultsAreReloadedOncePerDataVersion() {
        // no data version stored yet: a fresh install (the app's start may have synced before)
        AppPrefs.preferences.edit().remove("llmVersion").commit()
        val dao = AppContainer.getDatabase().llmDao()
        dao.insert(LLM(id = -1, type = 1, name = "old default", path = ""))
        // invokeSuspend is called directly on the job, so it runs on the test thread.
        SyncDataJob(2, null).invokeSuspend(Unit)
        assertEquals(null, dao.findById(-1))
        dao.insert(LLM(id = -2, type = 1, name = "kept", path = ""))
        SyncDataJob(2, null).invokeSuspend(Unit)
        assertEquals("kept", dao.findById(-2)!!.name)
    }
}
