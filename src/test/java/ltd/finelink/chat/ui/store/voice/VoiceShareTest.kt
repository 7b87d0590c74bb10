/*
 * Covers sharing a TTS voice from VoiceInfoActivity against local servers on port 18080 that write
 * uploads under a temp directory. The test registers an account on that backend, stores a matching
 * UserInfo whose lastLoginTime is 0, and points the login preference at it. It then writes a
 * speaker file, a reference wav and a cover image for speaker 906. Pressing the share menu item is
 * expected to set share to 2, record shareId 1, and leave three uploaded files whose sizes match
 * their sources.
 */
package ltd.finelink.chat.ui.store.voice

import android.content.Intent
import android.os.Looper
import app.database.AppContainer
import app.runtime.AppRuntimeState
import app.support.Md5Utils
import app.tokenizer.PrefsReader
import app.util.PathUtils
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.data.entities.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Sharing a voice from its detail screen: an old login is renewed, the files go to the upload host, the share is saved and enabled. */
@RunWith(RobolectricTestRunner::class)
class VoiceShareTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clean() {
        // The database persists between tests, so user rows and speaker 906 are removed before
        // each run.
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from userInfo")
        AppContainer.getDatabase().openHelper.writableDatabase.execSQL("delete from ttsSpeaker where id = 906")
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun shareUploadsTheFilesAndRecordsTheShare() {
        val dir = Files.createTempDirectory("share").toFile()
        // The servers are stopped in the finally block, so a failed assertion still shuts them
        // down.
        val servers = standin.Servers.start(dir, 18080)
        try {
            val userId = servers.backend.addAccount("ann", "ann@example.org", "secret")
            // The password column holds the MD5 digest of the account's password. A lastLoginTime
            // of 0 makes this login as old as it can be.
            AppContainer.getDatabase().userInfoDao().insertUserInfos(UserInfo(id = userId, userName = "ann", password = Md5Utils.digestString("secret"), lastLoginTime = 0))
            val prefs = PrefsReader.getPreferences(app)
            prefs.edit().putLong("loginUserId", userId).commit()
            // The change listener is called by hand, so AppRuntimeState picks up the new user id
            // at once.
            AppRuntimeState.onSharedPreferenceChanged(prefs, "loginUserId")
            File(PathUtils.getRootDir(), "speaker").mkdirs()
            // This seven-byte JSON is where the expected upload length of 7 comes from.
            File(PathUtils.getRootDir(), "speaker/906.speaker").writeText("{\"x\":1}")
            // Holds 64 bytes with values 0 to 63, so an upload length of 64 shows the whole file
            // was sent.
            val refer = File(app.cacheDir, "ref.wav").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            val cover = File(app.cacheDir, "cover.png").apply { writeBytes(ByteArray(32)) }
            val dao = AppContainer.getDatabase().ttsSpeakerDao()
            dao.insertSpeakers(TTSSpeaker(id = 906, name = "Mio", type = 0, cover = cover.path, path = "", refer = refer.path))

            val activity = Robolectric.buildActivity(VoiceInfoActivity::class.java, Intent(app, VoiceInfoActivity::class.java).putExtra("id", 906L)).setup().get()
            waitFor("the voice on screen") { activity.viewModel.selectedSpeaker.value != null }
            shadowOf(activity).clickMenuItem(R.id.menu_share)
            // Uploads may still be arriving once share reaches 2, so the files are polled
            // separately below.
            waitFor("the enabled share") { dao.getSpeakerById(906)!!.share == 2 }

            // Each upload path is the type folder, then the user id, then the speaker id with the
            // source's extension.
            val uploads = listOf("text/$userId/906.speaker", "audio/$userId/906.wav", "image/$userId/906.png").map { File(dir, "uploads/$it") }
            waitFor("the three uploads") { uploads.all { it.exists() } }
            val row = dao.getSpeakerById(906)!!
            assertEquals(1L, row.shareId)
            // After sharing, refer still names the local reference file.
            assertEquals(refer.path, row.refer)
            assertEquals(listOf(7L, 64L, 32L), uploads.map { it.length() })
        } finally {
            servers.stop()
        }
    }
}
