/*
 * Drives ResourceImportViewModel with archives and a PNG card built on the fly, then checks where
 * the files land and which database rows appear. Each import runs asynchronously, so until() spins
 * the main looper and polls a condition for up to ten seconds, reporting the latest toast if it
 * times out. zip() writes each archive into the cache directory under a nanoTime-based name, so
 * repeated imports in one test never reuse a file. The card test assembles PNG chunks by hand with
 * chunk(), and the share-code test serves an avatar from a local file server.
 */
package app.download

import android.net.Uri
import android.os.Looper
import app.database.AppContainer
import app.support.Md5Utils
import app.tokenizer.PrefsReader
import app.ui.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.Base64
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Resource archives (.irz/.zip) and PNG character cards imported through ResourceImportViewModel. */
@RunWith(RobolectricTestRunner::class)
class ResourceImportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vm = ResourceImportViewModel(app)
    /**
     * A getter, so each use asks PrefsReader again rather than caching the directory.
     */
    private val data get() = PrefsReader.getDataDir(app)

    /**
     * Each pair becomes one entry whose body is the UTF-8 text. Names pass through unchanged,
     * which lets a test add an entry such as ../../evil.txt.
     */
    private fun zip(vararg entries: Pair<String, String>) = File(app.cacheDir, "in${System.nanoTime()}.irz").apply {
        ZipOutputStream(outputStream()).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
    }

    /**
     * Idling the main looper between checks lets posted results run, and the 20 ms sleep gives
     * background import threads time to progress. check throws IllegalStateException once ten
     * seconds pass.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what (${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns only once landed() holds, so the next statement sees the finished import.
     */
    private fun import(file: File, landed: () -> Boolean) {
        vm.importArchive(Uri.fromFile(file), null)
        until(file.name, landed)
    }

    @Test
    fun eachArchiveKindLandsInItsFolderAndRowsAndEscapingEntriesAreRefused() {
        val db = AppContainer.getDatabase()
        import(zip("llm.config" to """{"id":77,"name":"m","type":2,"path":"p"}""", "model.bin" to "w", "../../evil.txt" to "x")) {
            // The row's download flag is the signal that the first archive finished.
            db.llmDao().findById(77)?.download == true
        }
        // The model entry lands under model/llm<id>, and the escaping entry must not appear two
        // levels up inside the data directory.
        assertEquals("w", File(data, "model/llm77/model.bin").readText())
        assertFalse(File(data, "evil.txt").exists())
        import(zip("llm.config" to """{"id":77,"name":"m","type":2,"path":"p"}""", "model.bin" to "w2")) {
            // A re-import of the same id is recognised here by the model-already-downloaded toast
            // rather than by a row change.
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(ltd.finelink.chat.R.string.model_already_downloaded)
        }
        // The first archive's w content survives, so the second archive did not overwrite it.
        assertEquals("w", File(data, "model/llm77/model.bin").readText())

        import(zip("vc.config" to """[{"id":5,"name":"v","type":3}]""", "5.speaker" to "s")) {
            // vc.config holds a JSON array, and its entry lands as speaker/<id>.speaker.
            db.ttsSpeakerDao().getSpeakerById(5)?.download == true
        }
        assertTrue(File(data, "speaker/5.speaker").exists())

        import(zip("live2d.config" to """{"id":6,"name":"l"}""", "m.model3.json" to "{}")) {
            // Live2D entries are unpacked into a live2d/<id>/ folder.
            db.live2dModelDao().getById(6)?.download == true
        }
        assertTrue(File(data, "live2d/6/m.model3.json").exists())

        import(zip("md.config" to """{"id":8,"name":"t","type":1}""", "tts.onnx" to "o")) { db.localTtsDao().findById(8) != null }
        // For md.config rows, the local path recorded is the model/<id> folder.
        assertEquals(File(data, "model/8").absolutePath, db.localTtsDao().findById(8)!!.local)

        import(zip("ext.config" to """{"name":"ext1"}""", "a.txt" to "a")) { File(data, "ext1/a.txt").exists() }
    }

    /**
     * Writes one PNG chunk: the data length as a big-endian int, then the type and data, then a
     * CRC32 over type plus data. toInt keeps the low 32 bits of the CRC value.
     */
    private fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
        out.writeInt(data.size)
        val td = type.toByteArray() + data
        out.write(td)
        out.writeInt(CRC32().apply { update(td) }.value.toInt())
    }

    @Test
    fun aPngCardBecomesACharacter() {
        // The card JSON is Base64-encoded, the form in which it is carried inside the tEXt chunk.
        val card = Base64.getEncoder().encodeToString("""{"spec":"chara_card_v2","data":{"name":"Mia","description":"a cat"}}""".toByteArray())
        val png = File(app.cacheDir, "card.png")
        DataOutputStream(png.outputStream()).use { out ->
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            chunk(out, "IHDR", byteArrayOf(0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0))
            // In a tEXt chunk, the keyword and the text are separated by a single zero byte.
            chunk(out, "tEXt", "chara".toByteArray() + 0 + card.toByteArray())
            chunk(out, "IDAT", ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { it.write(byteArrayOf(0, 0)) } }.toByteArray())
            chunk(out, "IEND", ByteArray(0))
        }
        // Ids present before the import, so the new character can be found as the single id
        // missing from this list.
        val before = AppContainer.getDatabase().characterDao().findAll().map { (it as ltd.finelink.chat.data.entities.Character).id }
        var done = false
        // done is set in onFinally, which is what until() polls.
        BaseViewModel.launchInViewModel(vm, null, CharacterCardImporter(Uri.fromFile(png), vm, null), 15).onFinally { done = true }
        until("card") { done }
        val character = AppContainer.getDatabase().characterDao().findAll().map { it as ltd.finelink.chat.data.entities.Character }.single { it.id !in before }
        assertEquals("Mia", character.name)
        // The avatar is stored as cover/<id>.png under the data directory.
        assertTrue(File(character.avatar!!).path.endsWith("cover/${character.id}.png"))
        assertTrue(File(character.avatar!!).exists())
    }

    @Test
    fun aCharacterShareCodeDownloadsItsAvatar() {
        val files = standin.FileServer(File(app.cacheDir, "host"), 0)
        files.begin()
        try {
            File(files.dir, "a.png").writeBytes(byteArrayOf(1, 2, 3))
            val url = files.url() + "a.png"
            // runBlocking waits for the job itself, so no polling is needed. The share code's
            // avatar field points at the served file.
            kotlinx.coroutines.runBlocking { AvatarDownloadJob("""{"id":31,"name":"Ivy","data":"{}","avatar":"$url"}""", vm, null).run() }
            val avatar = File(AppContainer.getDatabase().characterDao().findById(31)!!.avatar!!)
            // The saved file name is the Md5Utils digest of the URL, so the same URL maps to the
            // same file.
            assertEquals(File(data, "cover/${Md5Utils.digestString(url)}.png"), avatar)
            assertEquals(listOf<Byte>(1, 2, 3), avatar.readBytes().toList())
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            files.stop()
        }
    }
}
