package ltd.finelink.chat.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.database.AppContainer
import app.login.FeatureDownload
import com.jeremyliao.liveeventbus.LiveEventBus
import ltd.finelink.chat.data.entities.LLM
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speech.VoskModelList
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class StoreDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** An LLM archive from the store: the in-app download, then FinishLlmDownload unpacks it and saves the row. */
    @Test
    fun llmDownloadIsUnpackedAndSaved() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            ZipOutputStream(File(servers.files.dir, "m.zip").outputStream()).use {
                it.putNextEntry(ZipEntry("model.bin")); it.write(byteArrayOf(1, 2, 3)); it.closeEntry()
            }
            val dao = AppContainer.getDatabase().llmDao()
            dao.insert(LLM(id = 5, type = 1))
            val posted = ArrayList<LLM>()
            LiveEventBus.get<LLM>("upLLMDownload").observeForever { posted.add(it) }
            val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
                .putExtra("url", servers.files.url() + "m.zip").putExtra("fileName", "m.zip")
                .putExtra("type", 3).putExtra("referId", 5L)
            Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 10_000
            while (dao.findById(5)?.download != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            val llm = dao.findById(5)!!
            assertTrue(llm.download)
            assertEquals(100, llm.progress)
            assertArrayEquals(byteArrayOf(1, 2, 3), File(llm.local!!, "model.bin").readBytes())
            assertTrue(posted.last().download)
        } finally {
            servers.stop()
        }
    }

    /** An add-on feature started as the member screens start it: ExtractFeatureZip marks the row and unpacks into its folder. */
    @Test
    fun featureDownloadIsUnpackedIntoItsFolder() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            ZipOutputStream(File(servers.files.dir, "f.zip").outputStream()).use {
                it.putNextEntry(ZipEntry("lib.bin")); it.write(byteArrayOf(4, 5)); it.closeEntry()
            }
            AppContainer.getDatabase().openHelper.writableDatabase.execSQL(
                "insert into extFeature (id, name, type, path, local, progress, status, download, description) values (?, 'ocr', 0, ?, 'ocr', 0, 0, 0, 'd')",
                arrayOf<Any>(77L, servers.files.url() + "f.zip"))
            val dao = AppContainer.getDatabase().extFeatureDao()
            FeatureDownload.start(app, dao.findById(77)!!)
            val service = Robolectric.buildService(StoreDownloadService::class.java, shadowOf(app as android.app.Application).nextStartedService).create().startCommand(0, 1).get()
            val lib = File(service.featureDir.value, "ocr/lib.bin")
            val end = System.currentTimeMillis() + 10_000
            while (!lib.exists() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            Thread.sleep(200)
            val feature = dao.findById(77)!!
            assertTrue(feature.download)
            assertEquals(100, feature.progress)
            assertArrayEquals(byteArrayOf(4, 5), lib.readBytes())
        } finally {
            servers.stop()
        }
    }

    /** The STT package the chat settings offer (type 5): SttPackageExtractor unpacks it into the Vosk model folder. */
    @Test
    fun sttPackageIsUnpackedIntoTheVoskFolder() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            ZipOutputStream(File(servers.files.dir, "stt.zip").outputStream()).use {
                it.putNextEntry(ZipEntry("zh/")); it.closeEntry()
                it.putNextEntry(ZipEntry("zh/model.conf")); it.write(byteArrayOf(6)); it.closeEntry()
            }
            val posted = ArrayList<String>()
            LiveEventBus.get<String>("upSttDownload").observeForever { posted.add(it) }
            val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
                .putExtra("url", servers.files.url() + "stt.zip").putExtra("fileName", "stt.zip").putExtra("type", 5)
            Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 10_000
            while (!posted.contains("") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            val model = File(VoskModelList.voskPath.value as String, "zh")
            assertArrayEquals(byteArrayOf(6), File(model, "model.conf").readBytes())
            assertEquals(listOf("zh"), VoskModelList.listVoskModels())
            model.deleteRecursively()
        } finally {
            servers.stop()
        }
    }
}
