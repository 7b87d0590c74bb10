/*
 * Exercises SpeakerAddDialog from UserPointActivity against a local Backend on port 18080, with a
 * signed-in account seeded with 12 points. A clip is fed through the dialog's file picker, and the
 * tests check conversion, the length refusal and saving a voice. signIn() starts the backend and
 * writes loginUserId. stop() runs after every test to stop the backend, remove extFeature row 2
 * and clear that preference. until() polls while idling the main looper for up to ten seconds.
 */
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
import org.junit.Assert.assertTrue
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
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.download.ResourceImportViewModel
import app.speaker.SpeakerListFragment
import app.tts3.TtsModelFactory
import ltd.finelink.chat.data.entities.TTSSpeaker
import org.robolectric.shadows.ShadowDialog
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The points screen's voice clone: the dialog opens at 10 points, converts the clip and refuses one over 10 s. */
@RunWith(RobolectricTestRunner::class)
class SpeakerAddDialogTest {
    private val backend = Backend(null, 18080)

    @After
    fun stop() {
        backend.stop()
        // Row 2 is inserted by chatTtsPointsScreen, and deleting it keeps later tests from seeing
        // a downloaded feature.
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from extFeature where id = 2")
        // Zero clears the signed-in user id.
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

    /** Ann is signed in with 12 points. */
    private fun signIn() {
        backend.begin()
        val id = backend.addAccount("ann", "ann@example.org", "secret")
        backend.seedPoints(id, 12)
        // The local row stores the MD5 digest of the same password the backend account was created
        // with.
        AppContainer.getDatabase().userInfoDao().insertUserInfos(UserInfo(id = id, userName = "ann", password = Md5Utils.digestString("secret"), lastLoginTime = 0))
        PrefsReader.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong("loginUserId", id).commit()
    }

    /**
     * Waiting for 12 ensures the balance fetched from the backend is on screen before a test goes
     * on.
     */
    private fun pointsScreen() = Robolectric.buildActivity(UserPointActivity::class.java).setup().get().also { activity ->
        until("balance") { activity.binding.tvPoint.text.toString() == "12" }
    }

    /** The dialog the button opens, with the clip picked as its reference audio. */
    private fun cloneDialog(activity: UserPointActivity, button: View, clip: File): SpeakerAddDialog {
        button.performClick()
        until("dialog") { activity.supportFragmentManager.fragments.any { it is SpeakerAddDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is SpeakerAddDialog } as SpeakerAddDialog
        dialog.binding.ttsWav.performClick()
        // ttsWav starts a picker for a result. Answering it with RESULT_OK and the clip's file URI
        // feeds the clip in as if the user had picked it.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        // Idling lets work posted by the result handler run before the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** A silent 16-bit WAV clip. */
    private fun clip(name: String, rate: Float, channels: Int, seconds: Int) = File(RuntimeEnvironment.getApplication().cacheDir, name).also {
        // Signed, little-endian 16-bit PCM.
        val format = AudioFormat(rate, 16, channels, true, false)
        // The frame count is rate times seconds, and each frame takes 2 bytes per channel. For
        // example, 22050 Hz stereo for 12 s gives 264600 frames and 1058400 zero bytes.
        val frames = rate.toLong() * seconds
        AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray((frames * 2 * channels).toInt())), format, frames), AudioFileFormat.Type.WAVE, it)
    }

    /** The points screen of a signed-in user whose ChatTTS feature is downloaded. */
    private fun chatTtsPointsScreen(): UserPointActivity {
        signIn()
        // Creates folder f2 with a model file, so the feature row's local path refers to files
        // that exist.
        File(PrefsReader.getDataDir(RuntimeEnvironment.getApplication()), "feature/f2").apply { mkdirs(); File(this, "model.bin").writeText("x") }
        // The row is marked downloaded with progress 100, and its path is a URL on the backend.
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("insert or replace into extFeature (id, name, type, path, local, progress, status, download, description) values (2, 'ChatTTS', 1, ?, 'f2', 100, 0, 1, '')", arrayOf(backend.url() + "f2.zip"))
        // Waits until the view model has published its result.
        return pointsScreen().also { activity -> until("feature") { activity.viewModel.resultLiveData.value != null } }
    }

    @Test
    fun clipIsConvertedTo16kMonoAndALongOneIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val activity = chatTtsPointsScreen()

        // a 12 s stereo clip at 22.05 kHz
        val dialog = cloneDialog(activity, activity.binding.i, clip("clip.wav", 22050f, 2, 12))

        // pickedFile is the converted copy: 16 kHz mono even though the input was 22.05 kHz
        // stereo.
        val converted = AudioSystem.getAudioFileFormat(dialog.pickedFile).format
        assertEquals(16000f, converted.sampleRate)
        assertEquals(1, converted.channels)
        assertEquals(View.VISIBLE, dialog.binding.play.visibility)
        // The 12 s clip raises the large_input_audio toast as soon as it is picked, yet it stays
        // playable.
        assertEquals(app.getString(R.string.large_input_audio), ShadowToast.getTextOfLatestToast())

        // Reset so that the toast checked next can only come from the ok click.
        ShadowToast.reset()
        dialog.binding.ok.performClick()
        assertEquals(app.getString(R.string.large_input_audio), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.binding.ok.visibility)
        // The balance still reads 12 after the refused clip.
        assertEquals("12", activity.binding.tvPoint.text.toString())

        // Closed another way than its cancel button, the dialog still releases its player.
        dialog.dismiss()
        // Idling lets the dismiss callbacks run before the release is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.controller.isReleased)
    }

    @Test
    fun aClonedQwen3VoiceIsSynthesizedByItsEngine() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val db = AppContainer.getDatabase()
        // A Qwen3-TTS (Omni) model imported from an archive; its voice is the default until one is given.
        val archive = File(app.cacheDir, "q3.irz")
        // No closeEntry is needed: putNextEntry closes the previous entry, and closing the stream
        // finishes the last one.
        ZipOutputStream(archive.outputStream()).use { z ->
            listOf("md.config" to """{"id":1103,"name":"q3","type":11}""", "llm_config.json" to "{}", "speaker_encoder.mnn" to "x")
                .forEach { (name, text) -> z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()) }
        }
        ResourceImportViewModel(app).importArchive(Uri.fromFile(archive), null)
        // The import runs asynchronously, and download=true on row 1103 marks it complete.
        until("the model") { db.localTtsDao().findById(1103)?.download == true }
        // The engine is created and reset before any voice exists, so only the later setConfig can
        // hand it the cloned voice.
        val engine = TtsModelFactory.createModel(db.localTtsDao().findById(1103)!!).apply { reset() }

        val activity = pointsScreen()
        // A 2 s, 16 kHz mono clip, under the length limit and already in the target format.
        val dialog = cloneDialog(activity, activity.binding.o, clip("voice.wav", 16000f, 1, 2))
        dialog.binding.title.setText("Rin")
        dialog.binding.prompt.setText("你好")
        dialog.binding.ok.performClick()
        // A lambda, so every poll queries again and sees new rows. It keeps only downloaded
        // type-11 voices named Rin.
        val voices = { db.ttsSpeakerDao().getSpeakersByTypeAndDownload(11).filterIsInstance<TTSSpeaker>().filter { it.name == "Rin" } }
        until("the voice") { voices().isNotEmpty() }
        val voice = voices().single()

        // The voice tab gives the voice to the model; the engine then speaks with it.
        val list = SpeakerListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The adapter fills asynchronously, so rows cannot be searched until it has items.
        until("the voice row") { list.getSpeakerAdapter().itemCount > 0 }
        // Laying out by hand makes rows exist as children, so the row for the voice can be found.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { (list.getSpeakerAdapter().getItem(rv.getChildAdapterPosition(it)) as TTSSpeaker).id == voice.id }
            .findViewById<View>(R.id.ivApply)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming in the dialog writes the voice id onto the model row, and that write is
        // awaited here.
        until("the model's voice") { db.localTtsDao().findById(1103)!!.speakerId == voice.id }
        // setConfig hands the engine the updated row carrying the new speakerId.
        engine.setConfig(db.localTtsDao().findById(1103)!!)
        // One 1920-sample frame a character.
        assertEquals(2 * 1920, engine.synthesize(0L, "你好").size)
    }

    @Test
    fun aPickThatCannotBeConvertedKeepsTheClipBefore() {
        val app = RuntimeEnvironment.getApplication()
        val activity = chatTtsPointsScreen()
        val dialog = cloneDialog(activity, activity.binding.i, clip("clip.wav", 22050f, 2, 2))

        // Picks again, this time a text file that cannot be decoded as audio.
        dialog.binding.ttsWav.performClick()
        val notes = File(app.cacheDir, "notes.txt").apply { writeText("not audio") }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        shadowOf(Looper.getMainLooper()).idle()
        // pickedFile still holds the earlier converted 16 kHz clip.
        assertEquals(16000f, AudioSystem.getAudioFileFormat(dialog.pickedFile).format.sampleRate)
    }
}
