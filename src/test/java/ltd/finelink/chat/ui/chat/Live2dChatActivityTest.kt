/*
 * Runs Live2dChatActivity and ChatSettingActivity against local HTTP servers under Robolectric,
 * with the AppContainer database holding the LLM, chat, message and TTS rows that each test sets
 * up. The helpers nest. open inserts an LLM, by default one pointing at the chat server that
 * answers with the user's text reversed, and waits for the chat to load. reply adds typing and
 * sending a message, then waits until the last list item satisfies a predicate. stored seeds a
 * chat with alternating messages before opening it. The tests then drive menus, dialogs and
 * settings, and check the list, the database, the player, the TTS requests or the Live2D motion.
 */
package ltd.finelink.chat.ui.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.database.AppContainer
import app.tts3.TtsModelFactory
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.chat.ui2.ReportFragment
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity
import ltd.finelink.chat.data.entities.UserInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.chat.ui2.MessageEditDialog
import app.ui.holder.BindingViewHolder
import databinding.ChatMessageBinding
import ltd.finelink.chat.data.entities.Chat
import org.robolectric.shadows.ShadowDialog
import fi.iki.elonen.NanoHTTPD
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.Live2dModel
import ltd.finelink.chat.data.entities.ModelMotion
import app.render.Live2dManager
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The chat screen: a message goes to the LLM and its streamed reply lands in the list and the database. */
@RunWith(RobolectricTestRunner::class)
class Live2dChatActivityTest {

    /**
     * Polls with the main looper drained between checks, and after 20 s throws with the name of
     * what was being awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A given llm is inserted in place of the default row, whose path is the chat server's url
     * plus v1. The scenario closes when check returns, so check must finish all its work inside.
     */
    private fun open(servers: standin.Servers, llmId: Long, llm: LLM? = null, check: (Live2dChatActivity) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        AppContainer.getDatabase().llmDao().insert(llm ?: LLM(id = llmId, type = 1, apiType = 1, lib = "m", path = servers.chat.url() + "v1", apiKey = "k", maxToken = 64))
        ActivityScenario.launch<Live2dChatActivity>(Intent(app, Live2dChatActivity::class.java).putExtra("id", llmId)).use { scenario ->
            lateinit var activity: Live2dChatActivity
            scenario.onActivity { activity = it }
            // Both the current chat and an error state value must be set before the chat counts as
            // loaded.
            waitFor("the chat and the engine") { activity.getViewModel().currentChat.value != null && activity.getViewModel().errorState.value != null }
            // A model set for the chat loads on the renderer's next frame.
            if (Live2dManager.getInstance().modelPath != null) Live2dManager.getInstance().update()
            check(activity)
        }
    }

    /**
     * The default predicate waits for a finished AI message. Tests whose last item is something
     * else, such as a motion notice, pass their own.
     */
    private fun reply(servers: standin.Servers, llmId: Long, text: String, done: (Message?) -> Boolean = { it?.isAI == true && it.isStop },
                      llm: LLM? = null, check: (Live2dChatActivity) -> Unit) = open(servers, llmId, llm) { activity ->
        waitFor("the engine") { activity.getViewModel().llmEngine?.ready == true }
        activity.getBinding().tvMessage.setText(text)
        activity.getBinding().sendButton.performClick()
        waitFor("the stored reply") { done(activity.getUserAdapter().items.lastOrNull()) }
        check(activity)
    }

    /** A chat of stored messages, oldest first, alternating user and reply. */
    private fun stored(servers: standin.Servers, llmId: Long, maxMemory: Int, vararg texts: String, check: (Live2dChatActivity) -> Unit) {
        val db = AppContainer.getDatabase()
        // Ids derive from llmId: the chat is llmId*10 and message i is llmId*10+i, with odd
        // indexes as AI replies. For llmId 63 the chat is 630 and the four messages are 630 to
        // 633.
        db.chatDao().insertChats(Chat(llmId * 10, llm = llmId, maxMemory = maxMemory))
        texts.forEachIndexed { i, text -> db.messageDao().insertMessages(Message(llmId * 10 + i, llmId * 10, text, i + 1L, true, i % 2 == 1)) }
        try {
            open(servers, llmId) { activity ->
                waitFor("the stored messages") { activity.getUserAdapter().items.size == texts.size }
                check(activity)
            }
        } finally {
            // The servers are stopped even when open or check throws, since the caller passes them
            // in already started.
            servers.stop()
        }
    }

    /**
     * Clicks an item in the latest popup window, the menu that ivSetting or a long press opens.
     * The !! fails the test when the item is missing.
     */
    private fun menu(id: Int) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id)!!.performClick()

    @Test
    fun historyIsKeptWithinMaxMemoryAndTheLastReplyIsRegenerated() {
        stored(standin.Servers.start(Files.createTempDirectory("chat").toFile()), 63L, 20, "ab", "xxxxxxxxxx", "hello", "yyyyyyyyyy") { activity ->
            // Newest first: 10 and 5 characters fit in 20, the next 10 do not.
            assertEquals(listOf("hello", "yyyyyyyyyy"), activity.chatHistory.map { it.content })
            activity.getBinding().ivSetting.performClick()
            // img_copy regenerates the last reply here. It rewrites message 633 in place instead
            // of adding a row, so the list stays at four items.
            menu(R.id.img_copy)
            // The stand-in answers with the last user message read backwards.
            waitFor("the regenerated reply") { AppContainer.getDatabase().messageDao().getMessageById(633L)?.let { it.isStop && it.content.trim() == "olleh" } == true }
            assertEquals("olleh", activity.getUserAdapter().items.last().content.trim())
            assertEquals(4, activity.getUserAdapter().items.size)
        }
    }

    @Test
    fun messageMenusEditAndDeleteRowsAndClearEmptiesTheChat() {
        stored(standin.Servers.start(Files.createTempDirectory("chat").toFile()), 64L, 2048, "ab", "xy") { activity ->
            val db = AppContainer.getDatabase()
            val rv = activity.getBinding().recyclerView
            // Measures and lays out the list on each call so that the holder exists. Adapter
            // positions are offset by the header count.
            fun row(i: Int): ChatMessageBinding {
                rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
                return (rv.findViewHolderForAdapterPosition(i + activity.getUserAdapter().getHeaderCount()) as BindingViewHolder).binding as ChatMessageBinding
            }
            // Row 1 is the AI message 641 and row 0 is the user message 640.
            row(1).aiContent.performLongClick()
            menu(R.id.tv_shear)
            shadowOf(Looper.getMainLooper()).idle()
            val edit = activity.supportFragmentManager.fragments.filterIsInstance<MessageEditDialog>().single()
            waitFor("the message in the editor") { edit.view != null && edit.binding.input.text.toString() == "xy" }
            edit.binding.input.setText("zz")
            // The menu_delete action on the editor's toolbar is what commits the edit here. The
            // wait then checks both the stored row and the list.
            edit.binding.toolbar.menu.performIdentifierAction(R.id.menu_delete, 0)
            waitFor("the edited row") { db.messageDao().getMessageById(641L)!!.content == "zz" && activity.getUserAdapter().items.last().content == "zz" }

            row(0).userContent.performLongClick()
            // tv_copy on the user row's menu removes message 640 from both the database and the
            // list, leaving one item.
            menu(R.id.tv_copy)
            waitFor("the deleted row") { db.messageDao().getMessageById(640L) == null && activity.getUserAdapter().items.size == 1 }

            activity.getBinding().ivSetting.performClick()
            menu(R.id.img_edit)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Confirming the dialog clears chat 640's messages, and the list empties as well.
            waitFor("the cleared chat") { db.messageDao().getMessagesByChatId(640L).isEmpty() && activity.getUserAdapter().items.isEmpty() }
        }
    }

    @Test
    fun chatSettingsSavedAreReadBackByTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val db = AppContainer.getDatabase()
        // Chat 450 belongs to LLM 45, so opening the chat for LLM 45 later loads this row.
        db.chatDao().insertChats(Chat(450L, llm = 45L))
        ActivityScenario.launch<ChatSettingActivity>(Intent(app, ChatSettingActivity::class.java).putExtra("id", 450L)).use { scenario ->
            scenario.onActivity { settings ->
                waitFor("the stored settings") { settings.binding.tvMaxMemory.text.toString() == "2048" }
                // The voiceprint buttons (enrol, voiceprints) open the voiceprint screen.
                for (button in listOf(settings.binding.d, settings.binding.e)) {
                    button.performClick()
                    assertEquals(SpeakerManageActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
                }
                settings.binding.tvPrompt.setText("Be brief")
                // A seek bar progress of 200 is stored as maxMemory 300, as the assert below
                // expects. The field starts out showing 2048.
                settings.binding.sbMaxMemory.progress = 200
                // c is the save button here, and the prompt arriving in the row marks the save as
                // done.
                settings.binding.c.performClick()
                waitFor("the saved row") { db.chatDao().getChatById(450L)!!.prompt == "Be brief" }
                assertEquals(300, db.chatDao().getChatById(450L)!!.maxMemory)
            }
        }
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            open(servers, 45L) { activity ->
                val chat = activity.getViewModel().currentChat.value!!
                assertEquals(450L, chat.id)
                assertEquals("Be brief", chat.prompt)
                assertEquals(300, chat.maxMemory)
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun reportOfAReplyReachesTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        // The report goes to the backend address the app is set to (official_api).
        val backend = standin.Backend(null, 18080).also { it.begin() }
        try {
            backend.addAccount("ann", "ann@example.org", "secret")
            // The stored password is the MD5 of secret as lowercase hex, padded to 32 digits
            // because BigInteger drops leading zeros.
            val verify = java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest("secret".toByteArray())).toString(16).padStart(32, '0')
            // An old login: the report signs in again first.
            AppContainer.getDatabase().userInfoDao().insertUserInfos(UserInfo(1L, "ann@example.org", verify, "ann", null, lastLoginTime = 0L))
            PrefsReader.getPreferences(app).edit().putLong("loginUserId", 1L).commit()
            reply(servers, 42L, "olleh") { activity ->
                activity.getBinding().ivSetting.performClick()
                shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.img_delete)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ReportFragment>().single()
                val list = dialog.binding!!.rv
                list.measure(0, 0); list.layout(0, 0, 1000, 1000)
                // Picks the second reason in the list, which leads to the report type of 1.0
                // below, read back as a JSON number.
                list.getChildAt(1).findViewById<android.view.View>(R.id.rbSelected)!!.performClick()
                dialog.binding!!.tvOk.performClick()
                waitFor("the report at the backend") { backend.reports().isNotEmpty() }
                val report = backend.reports().single()
                // The reported content is the AI reply hello, the reverse of the olleh that was
                // sent.
                assertEquals("hello", report["content"])
                assertEquals(1.0, report["type"])
            }
        } finally {
            backend.stop()
            servers.stop()
        }
    }

    @Test
    fun sentMessageGetsTheStreamedReplyWithItsThinkPartApart() {
        val app = RuntimeEnvironment.getApplication()
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            val db = AppContainer.getDatabase()
            db.llmDao().insert(LLM(id = 41L, type = 1, apiType = 1, lib = "m", path = servers.chat.url() + "v1", apiKey = "k", maxToken = 64))
            val intent = Intent(app, Live2dChatActivity::class.java).putExtra("id", 41L)
            ActivityScenario.launch<Live2dChatActivity>(intent).use { scenario ->
                lateinit var activity: Live2dChatActivity
                scenario.onActivity { activity = it }
                waitFor("the chat and the engine") { activity.getViewModel().currentChat.value != null && activity.getViewModel().errorState.value != null }
                val chat = activity.getViewModel().currentChat.value!!
                // The stand-in answers with the user's text read backwards.
                activity.getBinding().tvMessage.setText("<think>plan</think>answer".reversed())
                activity.getBinding().sendButton.performClick()
                // Reads the rows afresh on each call, so the wait sees new inserts.
                val rows = { db.messageDao().getMessagesByChatId(chat.id) }
                waitFor("the stored reply") { rows().any { it.isAI && it.isStop } }
                val reply: Message = rows().first { it.isAI }
                // The reversed input reads back as <think>plan</think>answer, so the stored reply
                // keeps answer as content and plan as think.
                assertEquals("answer", reply.content.trim())
                assertEquals("plan", reply.think?.trim())
                assertTrue(rows().any { !it.isAI && it.content == "<think>plan</think>answer".reversed() })
                assertEquals("answer", activity.getUserAdapter().items.last().content.trim())
                assertTrue(db.chatDao().getChatByLlm(41L)!!.lastMessage.contains("answer"))
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun replyIsSpokenThroughTheChatsTtsModel() {
        val app = RuntimeEnvironment.getApplication()
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        // A loopback HTTP TTS service (type 7) answering with a 16 kHz WAV of 100 samples.
        val texts = ArrayList<String?>()
        // 244 bytes in all: a 44-byte header and 200 data bytes, which is 100 mono 16-bit samples.
        // The RIFF size is 244 minus 8, so 236, the byte rate is 16000 × 2 = 32000, and the block
        // align is 2.
        val wav = java.nio.ByteBuffer.allocate(244).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(236)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(200).array()
        val tts = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                texts.add(session.parms["text"])
                return newFixedLengthResponse(Response.Status.OK, "audio/wav", wav.inputStream(), wav.size.toLong())
            }
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            // Row 45 sends each text as the text query. The server records it and always answers
            // with the same WAV.
            AppContainer.getDatabase().localTtsDao().insert(LocalTTS(45L, "http", 7, path = "http://127.0.0.1:${tts.listeningPort}/tts?text={{text}}"))
            reply(servers, 44L, "olleh") { activity ->
                val vm = activity.getViewModel()
                // The TTS id is set only on the in-memory chat, and playMessageAudio then requests
                // the service at row 45.
                vm.currentChat.value!!.tts = 45L
                val message = activity.getUserAdapter().items.last().apply { play = true }
                activity.playMessageAudio(message)
                waitFor("the reply's audio queued") { vm.getPlayer().mediaItemCount > 0 }
                // Exactly one request is expected, carrying the reply hello. The queued media item
                // must point at a local file of the 244 bytes served.
                assertEquals(listOf("hello"), texts.map { it?.trim() })
                assertEquals(wav.size.toLong(), File(vm.getPlayer().getMediaItemAt(0).localConfiguration!!.uri.path!!).length())
            }
        } finally {
            tts.stop()
            servers.stop()
        }
    }

    @Test
    fun voiceModeChatSpeaksTheReplyToItsLastSentence() {
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        val texts = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tts = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                texts.add(session.parms["text"]!!)
                return newFixedLengthResponse(Response.Status.OK, "audio/wav", "RIFF")
            }
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        // The session that reads the sentence queue begins on the main looper, which moves here only when
        // the test idles it, and drops what was queued before it: the reply waits until it has begun.
        val api = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                val end = System.currentTimeMillis() + 20_000
                // Holds the chat request until the factory's current model has size 491L, or until
                // 20 s pass, and then passes it to the chat server.
                while (TtsModelFactory.currentModel?.size != 491L && System.currentTimeMillis() < end) Thread.sleep(10)
                return servers.chat.serve(session)
            }
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            val db = AppContainer.getDatabase()
            db.localTtsDao().insert(LocalTTS(491L, "http", 7, path = "http://127.0.0.1:${tts.listeningPort}/tts?text={{text}}"))
            // Voice mode is on by default; no avatar.
            db.chatDao().insertChats(Chat(490L, llm = 49L, tts = 491L, live2dChat = false))
            // Reversed here and reversed back by the chat server, so the reply is this exact text.
            val said = "Hello there, my friend. How are you"
            val llm = LLM(id = 49L, type = 1, apiType = 1, lib = "m", path = "http://127.0.0.1:${api.listeningPort}/v1", apiKey = "k", maxToken = 64)
            reply(servers, 49L, said.reversed(), llm = llm) {
                // The stand-in streams word by word, each word with its space: the first sentence goes
                // out as it streams, and the stream's end flushes the one left without punctuation.
                waitFor("the last sentence at the TTS service") { texts.lastOrNull()?.endsWith("you") == true }
                // The text is split at the full stop, which is not kept, giving two requests. The
                // second is sent only when the stream ends.
                assertEquals(listOf("Hello there, my friend", "How are you"), texts)
            }
        } finally {
            api.stop()
            tts.stop()
            servers.stop()
        }
    }

    @Test
    fun replyStreamingWhileTheChatIsOpenedAgainIsStoredAndShown() {
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        // The stand-in behind a door that holds the reply until let go.
        val asked = CountDownLatch(1)
        val go = CountDownLatch(1)
        val api = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                asked.countDown()
                go.await(20, TimeUnit.SECONDS)
                return servers.chat.serve(session)
            }
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            val llm = LLM(id = 53L, type = 1, apiType = 1, lib = "m", path = "http://127.0.0.1:${api.listeningPort}/v1", apiKey = "k", maxToken = 64)
            open(servers, 53L, llm) { activity ->
                waitFor("the engine") { activity.getViewModel().llmEngine?.ready == true }
                activity.getBinding().tvMessage.setText("how are you Mia")
                activity.getBinding().sendButton.performClick()
                // Waits until the request is at the server, so that the second launch happens
                // while the reply is held.
                asked.await(20, TimeUnit.SECONDS)
                // Opened again while the reply streams, the chat's load reloads the engine the factory reuses.
                val intent = Intent(RuntimeEnvironment.getApplication(), Live2dChatActivity::class.java).putExtra("id", 53L)
                ActivityScenario.launch<Live2dChatActivity>(intent).use { scenario ->
                    scenario.onActivity { again -> waitFor("the chat's load") { again.getViewModel().errorState.value != null } }
                }
                // Released only after the second activity has finished its load and closed.
                go.countDown()
                waitFor("the stored reply") { activity.getUserAdapter().items.last().isStop }
                val rv = activity.getBinding().recyclerView
                rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
                // The last item's holder, offset by the header count, shows the reply in
                // aiContent.
                val bubble = (rv.findViewHolderForAdapterPosition(activity.getUserAdapter().itemCount - 1 + activity.getUserAdapter().getHeaderCount()) as BindingViewHolder).binding as ChatMessageBinding
                val chatId = activity.getViewModel().currentChat.value!!.id
                // The expected text is how are you Mia reversed, and both the stored row and the
                // first activity's bubble must hold it.
                assertEquals("aiM uoy era woh", AppContainer.getDatabase().messageDao().getMessagesByChatId(chatId).last().content.trim())
                assertEquals("aiM uoy era woh", bubble.aiContent.text.toString().trim())
            }
        } finally {
            // Releasing again in finally lets a held server thread finish if the test failed
            // before the first countDown.
            go.countDown()
            api.stop()
            servers.stop()
        }
    }

    @Test
    fun motionPickPlaysTheMotionTheLlmNames() {
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            val db = AppContainer.getDatabase()
            val dir = Files.createTempDirectory("haru").toFile()
            File(dir, "motions").mkdirs()
            // The motion file lies under motions/ in the model folder, and the assert below
            // expects this relative path.
            File(dir, "motions/wave.motion3.json").writeText("{}")
            File(dir, "haru.model3.json").writeText("{}")
            db.live2dModelDao().insert(Live2dModel(id = 47, name = "Haru", local = dir.path, download = true))
            // Motion 1 of model 47 pairs the display name with the key wave that the LLM returns.
            db.modelMotionDao().insertModelMotions(ModelMotion(1L, 47L, "挥手", "wave"))
            // Chat 48 for LLM 46 uses model 47 with motionMode on, so the reply is read as an
            // action list.
            db.chatDao().insertChats(Chat(48L, llm = 46L, model = 47L, motionMode = true))
            // The stand-in LLM reads the user's text backwards, so it names the motion "wave".
            reply(servers, 46L, """{"actions":[{"id":"wave"}]}""".reversed(), { it?.content?.startsWith("执行了动作") == true }) { activity ->
                assertEquals("执行了动作： 挥手", db.messageDao().getMessagesByChatId(48L).last().content)
                // The notice includes the motion's display name, and the motion played is the file
                // matched by wave.
                assertEquals("motions/wave.motion3.json", Live2dManager.getInstance().model!!.motion)
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun zhipuLlmStreamsItsReply() {
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            // Zhipu's client signs a token with the key's secret part (id.secret).
            val llm = LLM(id = 49L, type = 1, apiType = 4, lib = "glm-4", path = servers.chat.url(), apiKey = "id.0123456789abcdef0123456789abcdef", maxToken = 64)
            reply(servers, 49L, "olleh", llm = llm) { activity ->
                assertEquals("hello", activity.getUserAdapter().items.last().content.trim())
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun ggufLlmAnswersInTheChat() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: the folder of the native libraries, where the build puts the stand-ins.
        app.applicationInfo.nativeLibraryDir = System.getProperty("java.library.path")
        val dir = Files.createTempDirectory("gguf").toFile()
        // The file is named as lib inside local, the folder the type 3 row points to.
        File(dir, "m.gguf").writeText("gguf")
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            reply(servers, 50L, "hello", llm = LLM(id = 50L, type = 3, lib = "m.gguf", local = dir.path, maxToken = 64)) { activity ->
                // The llama.cpp stand-in answers with the last message given to it.
                assertTrue(activity.getUserAdapter().items.last().content.contains("hello"))
            }
        } finally {
            servers.stop()
        }
    }

    @Test
    fun settingSavedWhileTheChatIsOpenReachesIt() {
        val app = RuntimeEnvironment.getApplication()
        // A chat that opens without messages and has one sent.
        AppContainer.getDatabase().chatDao().insertChats(Chat(510L, llm = 51L))
        val servers = standin.Servers.start(Files.createTempDirectory("chat").toFile())
        try {
            reply(servers, 51L, "olleh") { activity ->
                ActivityScenario.launch<ChatSettingActivity>(Intent(app, ChatSettingActivity::class.java).putExtra("id", 510L)).use { scenario ->
                    scenario.onActivity { settings ->
                        waitFor("the stored settings") { settings.binding.tvMaxMemory.text.toString() == "2048" }
                        settings.binding.tvCharacterName.setText("Mia")
                        settings.binding.c.performClick()
                        // The settings screen finishes after saving, which marks the write as
                        // done.
                        waitFor("the saved settings") { settings.isFinishing }
                    }
                }
                // The open chat picks up the saved row without being reopened, and characterName
                // on the view model follows it.
                waitFor("the chat's new setting") { activity.getViewModel().currentChat.value?.characterName == "Mia" }
                assertEquals("Mia", activity.getViewModel().characterName)
            }
        } finally {
            servers.stop()
        }
    }
}
