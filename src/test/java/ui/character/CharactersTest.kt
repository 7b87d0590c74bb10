/*
 * Tests the character store pieces under Robolectric with a plain Application and a database
 * shared across tests. The first test creates a character in CharacterEditDialog and finds it in
 * CharacterListFragment. It then opens CharacterInfoActivity and buys the character, renames it
 * through the row's edit button, and deletes it through the long-press menu and a confirm dialog.
 * The second test sets and clears a chat's character through CharacterSelectActivity. The third
 * shows that a signed-out user gets LoginDialog, then loads a character into the newest chat and
 * opens it.
 */
package ui.character

import android.content.Intent
import android.os.Looper
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ActivityScenario
import app.context.appContext
import app.database.AppContainer
import app.login.LoginDialog
import app.runtime.AppRuntimeState
import app.tokenizer.PrefsReader
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.holder.BindingViewHolder
import ui.binding.CharacterItemBinding
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.ui.chat.Live2dChatActivity
import ltd.finelink.chat.ui.chat.CharacterSelectActivity
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The store's character tab, the edit dialog, the detail screen and the chat's character picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CharactersTest {
    @Before
    fun setUp() {
        // The test application is a plain android.app.Application, so appContext is set before
        // each test.
        appContext = RuntimeEnvironment.getApplication()
    }

    /**
     * This helper throws after 20 seconds with a message naming the wait, rather than returning
     * quietly.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun characterMadeInTheEditDialogShowsInTheTabAndItsDetailScreenAndIsDeletedFromItsMenu() {
        val db = AppContainer.getDatabase()
        // The database outlives each test: the other test's character must not be the tab's row.
        db.openHelper.writableDatabase.execSQL("delete from `Character`")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val list = CharacterListFragment()
        // commitNow attaches the list synchronously, so its view and adapter exist before the
        // dialog saves.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val dialog = CharacterEditDialog()
        // This dialog goes on the host's manager. The edit dialog opened later from a row is
        // looked up among the list's child fragments instead.
        dialog.show(host.supportFragmentManager, "edit")
        waitFor("the new character") { dialog.view != null }
        dialog.binding.nameInput.setText("Mia")
        dialog.binding.descriptionInput.setText("a cat")
        dialog.binding.firstMesInput.setText("Hi {{user}}")
        dialog.binding.toolbarView.menu.performIdentifierAction(R.id.menu_save, 0)
        // findAll() items are cast to Character here and below.
        waitFor("the saved row") { db.characterDao().findAll().any { (it as Character).name == "Mia" } }
        val mia = db.characterDao().findAll().map { it as Character }.first { it.name == "Mia" }
        assertTrue(mia.data.contains("Hi {{user}}"))

        // Because the table was emptied at the start, a count of 1 means only the new character is
        // listed.
        waitFor("the tab's row") { list.adapter.getItemCount() == 1 }
        val rv = list.binding.rvBookshelf
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        rv.getChildAt(0).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CharacterInfoActivity::class.java.name, started.component!!.className)
        assertEquals(mia.id, started.getLongExtra("id", 0))
        ActivityScenario.launch<CharacterInfoActivity>(started).use { scenario ->
            scenario.onActivity { waitFor("the detail screen") { it.binding.titleBar.title == "Mia" } }
            // The purchase keeps the character and tells the lists.
            val posted = ArrayList<String>()
            // The observer is added before the click so the purchase's post is not missed.
            // observeForever needs no lifecycle owner, and the payload is the character id as a
            // string.
            LiveEventBus.get("upStoreCharacter", String::class.java).observeForever { posted.add(it) }
            scenario.onActivity { it.binding.actionButton.performClick() }
            waitFor("the purchase") { posted.contains(mia.id.toString()) }
        }

        // The row's edit button opens the dialog on the stored row; a new name is saved to it.
        ((rv.getChildViewHolder(rv.getChildAt(0)) as BindingViewHolder).binding as CharacterItemBinding).ivEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = list.childFragmentManager.fragments.filterIsInstance<CharacterEditDialog>().single()
        waitFor("the loaded row") { edit.view != null && edit.binding.nameInput.text.toString() == "Mia" }
        edit.binding.nameInput.setText("Mai")
        edit.binding.toolbarView.menu.performIdentifierAction(R.id.menu_save, 0)
        waitFor("the edited row") { (db.characterDao().findById(mia.id) as Character?)?.name == "Mai" }
        // A count of 1 shows the save updated the stored row rather than adding a second one.
        assertEquals(1, db.characterDao().findAll().size)

        rv.getChildAt(0).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the row's deletion") { db.characterDao().findById(mia.id) == null }
    }

    @Test
    fun pickerSetsAndClearsTheChatsCharacter() {
        val db = AppContainer.getDatabase()
        db.characterDao().insertAll(Character(7L, "Rin", "", "{}", "a fox"))
        db.chatDao().insertChats(Chat(70L))
        val app = RuntimeEnvironment.getApplication()
        // putExtra below adds characterId to this same Intent, so the second launch carries both
        // extras.
        val pick = Intent(app, CharacterSelectActivity::class.java).putExtra("chatId", 70L)
        ActivityScenario.launch<CharacterSelectActivity>(pick).use { scenario ->
            scenario.onActivity { activity ->
                val rv = activity.binding.rvCharacters
                waitFor("the character list") { (rv.adapter?.itemCount ?: 0) > 0 }
                rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
                rv.getChildAt(0).performClick()
                // The pick is written asynchronously, and the chat row is expected to store both
                // the character id and its name.
                waitFor("the chosen character") { db.chatDao().getChatById(70L)!!.character == 7L }
                assertEquals("Rin", db.chatDao().getChatById(70L)!!.characterName)
            }
        }
        // When characterId is passed, clicking binding.c is expected to null the chat's character
        // and set its name to an empty string.
        ActivityScenario.launch<CharacterSelectActivity>(pick.putExtra("characterId", 7L)).use { scenario ->
            scenario.onActivity { activity ->
                activity.binding.c.performClick()
                waitFor("the cleared character") { db.chatDao().getChatById(70L)!!.character == null }
                assertEquals("", db.chatDao().getChatById(70L)!!.characterName)
            }
        }
    }

    @Test
    fun loadButtonPutsTheCharacterIntoTheLastChatAndOpensIt() {
        val db = AppContainer.getDatabase()
        db.characterDao().insertAll(Character(8L, "Kai", "", "{}", "a wolf"))
        // The chat row below refers to this LLM by id 81.
        db.llmDao().insert(LLM(id = 81L, type = 1, apiType = 1, lib = "m", path = "http://127.0.0.1:9/v1", apiKey = "k"))
        // A timestamp a minute in the future makes chat 810 the newest, so the load button should
        // choose it even when other chats exist.
        db.chatDao().insertChats(Chat(810L, llm = 81L, timestamp = System.currentTimeMillis() + 60_000))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val list = CharacterListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.binding.rvBookshelf
        waitFor("the tab's rows") { list.adapter.getItemCount() > 0 }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        // The row is found by its name among the laid-out children, because characters from other
        // tests may also be listed.
        val row = (0 until rv.childCount).map { (rv.getChildViewHolder(rv.getChildAt(it)) as BindingViewHolder).binding as CharacterItemBinding }
            .first { it.tvName.text.toString() == "Kai" }
        val prefs = PrefsReader.getPreferences(host)
        // After each write, the listener is called by hand so AppRuntimeState sees the new user id
        // immediately.
        fun signIn(id: Long) {
            prefs.edit().putLong("loginUserId", id).commit()
            AppRuntimeState.onSharedPreferenceChanged(prefs, "loginUserId")
        }
        // Chat needs a signed-in user: without one the login dialog opens.
        signIn(0L)
        row.ivLoadChat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The login dialog is expected among the list's child fragments.
        assertTrue(list.childFragmentManager.fragments.any { it is LoginDialog })
        signIn(1L)
        try {
            row.ivLoadChat.performClick()
            // peekNextStartedActivity does not remove the intent, so nextStartedActivity below
            // still returns it.
            waitFor("the chat opened") { shadowOf(host).peekNextStartedActivity() != null }
            ActivityScenario.launch<Live2dChatActivity>(shadowOf(host).nextStartedActivity).use { scenario ->
                scenario.onActivity { chat -> waitFor("the chat") { chat.getViewModel().currentChat.value != null } }
                scenario.onActivity { chat ->
                    assertEquals(810L, chat.getViewModel().currentChat.value!!.id)
                    assertEquals(8L, chat.getViewModel().currentChat.value!!.character)
                    assertEquals("Kai", chat.getViewModel().characterName)
                }
            }
        } finally {
            // Signing out in finally keeps user 1 from carrying over into tests that share these
            // preferences.
            signIn(0L)
        }
    }
}
