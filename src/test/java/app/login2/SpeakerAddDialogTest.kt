package app.login2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.database.AppContainer
import app.tokenizer.PrefsReader
import app.support.Md5Utils
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.ui.member.point.UserPointActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Backend
import java.io.ByteArrayInputStream
import java.io.File
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem

/** The points screen's voice clone: the dialog opens at 10 points, converts the clip and refuses one over 10 s. */
@RunWith(RobolectricTestRunner::class)
class SpeakerAddDialogTest {
    private val backend = Backend(null, 18080)

    @After
    fun stop() {
        backend.stop()
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from extFeature where id = 2")
        PrefsReader.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong("loginUserId", 0).commit()
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun clipIsConvertedTo16kMonoAndALongOneIsRefused() {
        backend.begin()
        val id = backend.addAccount("ann", "ann@example.org", "secret")
        backend.seedPoints(id, 12)
        val app = RuntimeEnvironment.getApplication()
        AppContainer.getDatabase().userInfoDao().insertUserInfos(UserInfo(id = id, userName = "ann", password = Md5Utils.digestString("secret"), lastLoginTime = 0))
        PrefsReader.getPreferences(app).edit().putLong("loginUserId", id).commit()
        File(PrefsReader.getDataDir(app), "feature/f2").apply { mkdirs(); File(this, "model.bin").writeText("x") }
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("insert or replace into extFeature (id, name, type, path, local, progress, status, download, description) values (2, 'ChatTTS', 1, ?, 'f2', 100, 0, 1, '')", arrayOf(backend.url() + "f2.zip"))
        val activity = Robolectric.buildActivity(UserPointActivity::class.java).setup().get()
        until("balance") { activity.binding.tvPoint.text.toString() == "12" }
        until("feature") { activity.viewModel.resultLiveData.value != null }

        activity.binding.i.performClick()
        until("dialog") { activity.supportFragmentManager.fragments.any { it is SpeakerAddDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is SpeakerAddDialog } as SpeakerAddDialog

        // a 12 s stereo clip at 22.05 kHz
        val clip = File(app.cacheDir, "clip.wav")
        val format = AudioFormat(22050f, 16, 2, true, false)
        AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray(22050 * 4 * 12)), format, 22050L * 12), AudioFileFormat.Type.WAVE, clip)
        dialog.binding.ttsWav.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        shadowOf(Looper.getMainLooper()).idle()

        val converted = AudioSystem.getAudioFileFormat(dialog.pickedFile).format
        assertEquals(16000f, converted.sampleRate)
        assertEquals(1, converted.channels)
        assertEquals(View.VISIBLE, dialog.binding.play.visibility)
        assertEquals(app.getString(R.string.large_input_audio), ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        dialog.binding.ok.performClick()
        assertEquals(app.getString(R.string.large_input_audio), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.binding.ok.visibility)
        assertEquals("12", activity.binding.tvPoint.text.toString())
    }
}
