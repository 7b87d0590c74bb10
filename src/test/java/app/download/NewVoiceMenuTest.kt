package app.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.database.AppContainer
import app.login2.SpeakerAddDialog
import app.tokenizer.PrefsReader
import app.tts3.gptSovitsModel
import app.tts3.toneWav
import com.google.gson.Gson
import java.io.File
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.Speaker
import ltd.finelink.chat.ui.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import state.AppPrefs

/** The store's "new voice" menu item: the voice-clone dialog builds a GPT-SoVITS voice (type 0) from a clip and its prompt. */
@RunWith(RobolectricTestRunner::class)
class NewVoiceMenuTest {
    @Test
    fun newVoiceBuildsAGptSovitsVoiceFromAClip() {
        val app = RuntimeEnvironment.getApplication()
        // The GPT-SoVITS model whose encoders the build runs, and the voice feature add-on.
        AppContainer.getDatabase().localTtsDao().insert(LocalTTS(44L, "gs", 0, speakerId = 0, download = true,
            speed = 1f, temperature = 1f, topK = 5, topP = 1f, local = gptSovitsModel(File(app.filesDir, "gs")).path))
        File(PrefsReader.getDataDir(app), "feature/gpt").apply { mkdirs(); File(this, "feature.pt").writeText("x") }
        val clip = toneWav(File(app.cacheDir, "clip.wav"), 16000)

        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        store.onMenuItemSelected(RoboMenuItem(R.id.menu_add_speaker))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = store.childFragmentManager.fragments.filterIsInstance<SpeakerAddDialog>().single()
        // The dialog reads its type as an Int; a Long would be read as the default.
        assertEquals(0, dialog.requireArguments().get("id"))
        assertEquals(0, dialog.viewModel.speakerType)
        dialog.binding.ttsWav.performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.title.setText("Rin")
        dialog.binding.prompt.setText("你好")
        dialog.binding.ok.performClick()

        // OK shows again once the build is over.
        val end = System.currentTimeMillis() + 20_000
        while (dialog.binding.ok.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val file = CacheDirProvider.SPEAKER_DIR.getDir().listFiles { f -> f.name.endsWith(".speaker") }!!.single()
        val voice = Gson().fromJson(file.readText(), Speaker::class.java)
        // 你好: the phones n i3 h ao3, their text features, and the clip's 50 frames a second at 16 and 32 kHz.
        assertArrayEquals(intArrayOf(1, 2, 3, 4), voice.phones)
        assertArrayEquals(longArrayOf(1024, 4), voice.bertShape)
        assertArrayEquals(longArrayOf(50, 768), voice.featShape)
        assertArrayEquals(longArrayOf(1025, 50), voice.specShape)
        assertNotEquals(0f, voice.spec.max())
    }
}
