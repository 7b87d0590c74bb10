package app.download

import android.os.Looper
import app.database.AppContainer
import app.extra.ExtraListFragment
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.AppPrefs
import ui.binding.RefreshListBinding
import java.time.Duration

/** The main screen's store page: its five tabs, the saved tab, and the extras tab's features. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun storePageShowsFiveTabsAndTheExtrasTabListsTheStoreFeatures() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val db = AppContainer.getDatabase().openHelper.writableDatabase
        db.execSQL("insert into extFeature (id, name, type, path, local, progress, status, download, description) values (41, 'ocr', 0, 'p', '', 0, 0, 0, 'd')")
        db.execSQL("insert into extFeature (id, name, type, path, local, progress, status, download, description) values (42, 'vip', 1, 'p', '', 0, 0, 0, 'd')")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val tabs = store.binding.tabLayout
        val titles = listOf(R.string.store_tab_llm, R.string.store_tab_character, R.string.store_tab_tts, R.string.store_tab_speaker, R.string.store_tab_extra)
        assertEquals(titles.map { main.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(4)!!.select()
        idle()
        assertEquals(4, PrefsReader.getPreferences(main).getInt("saveTabPosition", -1))
        val extras = store.tabPositions[4] as ExtraListFragment
        val list = RefreshListBinding.bind(extras.requireView()).recyclerView
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
