package app.download

import android.os.Looper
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
import java.time.Duration

/** The main screen's store page: its five tabs and the saved tab. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun storePageShowsFiveTabsAndSavesTheSelectedOne() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val tabs = store.binding.tabLayout
        val titles = listOf(R.string.store_tab_llm, R.string.store_tab_character, R.string.store_tab_tts, R.string.store_tab_speaker, R.string.store_tab_live2d)
        assertEquals(titles.map { main.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(4)!!.select()
        idle()
        assertEquals(4, PrefsReader.getPreferences(main).getInt("saveTabPosition", -1))
    }
}
