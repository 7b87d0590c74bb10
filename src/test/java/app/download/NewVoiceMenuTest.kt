package app.download

import android.os.Looper
import app.login2.SpeakerAddDialog
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import state.AppPrefs

/** The store's "new voice" menu item opens the voice-clone dialog for a GPT-SoVITS voice (type 0). */
@RunWith(RobolectricTestRunner::class)
class NewVoiceMenuTest {
    @Test
    fun newVoiceOpensTheCloneDialog() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        store.onMenuItemSelected(RoboMenuItem(R.id.menu_add_speaker))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = store.childFragmentManager.fragments.filterIsInstance<SpeakerAddDialog>().single()
        assertNotNull(dialog.binding.ok)
        // The dialog reads its type as an Int; a Long would be read as the default.
        assertEquals(0, dialog.requireArguments().get("id"))
        assertEquals(0, dialog.viewModel.speakerType)
    }
}
