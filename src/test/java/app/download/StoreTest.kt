/*
 * Launches MainActivity under Robolectric and inspects its StoreFragment: the tab titles and saved
 * tab position, the toolbar menu, and the engine list dialog. Both tests set privacyPolicyOk in
 * AppPrefs before building the activity. idle() advances the main looper by 200 ms after each step
 * so that fragment transactions and posted work can run.
 */
package app.download

import android.os.Looper
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import app.database.AppContainer
import app.tokenizer.PrefsReader
import app.tts2.EngineListFragment
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.AppPrefs
import java.time.Duration

/** The main screen's store page: its five tabs and the saved tab, its menu and the engine list. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * idleFor also moves the scheduler clock forward, so delayed posts due within 200 ms run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun storePageShowsFiveTabsAndSavesTheSelectedOne() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val tabs = store.binding.tabLayout
        val titles = listOf(R.string.store_tab_llm, R.string.store_tab_character, R.string.store_tab_tts, R.string.store_tab_speaker, R.string.store_tab_live2d)
        // The tab titles must match the list position for position.
        assertEquals(titles.map { main.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(4)!!.select()
        idle()
        // Selecting the last tab must store 4 under saveTabPosition. The -1 default would reveal a
        // missing key.
        assertEquals(4, PrefsReader.getPreferences(main).getInt("saveTabPosition", -1))
    }

    @Test
    fun enginesItemListsTheDownloadedTtsModels() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        // Row 61 is marked downloaded, and it is the one the engine list is expected to show.
        AppContainer.getDatabase().localTtsDao().insert(LocalTTS(61L, "downloaded voice", 3, download = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val menu = store.binding.toolBar.toolbar.menu
        // The web store item must be shown as an action button rather than placed in the overflow.
        assertTrue((menu.findItem(R.id.menu_web_store) as MenuItemImpl).requiresActionButton())

        menu.performIdentifierAction(R.id.menu_engine_list, 0)
        idle()
        val engines = store.childFragmentManager.fragments.filterIsInstance<EngineListFragment>().single()
        val end = System.currentTimeMillis() + 20_000
        // The adapter fills asynchronously. The wait lasts up to 20 s without failing, and the row
        // lookup below fails if the list is still empty.
        while (engines.adapter.itemCount == 0 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        val list = engines.requireDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measuring and laying out by hand makes the RecyclerView bind its view holders. Without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("downloaded voice", row.findViewById<android.widget.RadioButton>(R.id.radioButton)!!.text.toString())
    }
}
