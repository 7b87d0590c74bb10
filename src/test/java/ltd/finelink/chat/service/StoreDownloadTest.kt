/*
 * Robolectric tests of StoreDownloadService, one for each download type and path. Archives come
 * from the files server of standin.Servers: LLM (type 3), add-on feature, STT package (5), voice
 * (1) and Live2D (4). With systemDownload on, TTS models (2) go through the DownloadManager
 * instead. Further tests cover stopping by a notification swipe, failure, and retry. Each test
 * builds the service from a start intent, either made here or taken from nextStartedService after
 * the UI starts it, then polls the database or LiveEventBus posts while idling the main looper,
 * because transfer and unpacking happen off the main thread. A download counts as finished when
 * the row's download flag is set, its progress is 100 and the unpacked file holds the expected
 * bytes.
 */
package ltd.finelink.chat.service

import android.content.Context
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.speaker.SpeakerListFragment
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Live2dModel
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.TTSSpeaker
import androidx.test.core.content.pm.PackageInfoBuilder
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
    /**
     * Application context; the servers keep their files under its cacheDir, and casting it to
     * Application gives the Robolectric shadow that holds nextStartedService.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** An LLM archive from the store: the in-app download, then FinishLlmDownload unpacks it and saves the row. */
    @Test
    fun llmDownloadIsUnpackedAndSaved() {
        // Files put in servers.files.dir are served under servers.files.url(); stop in finally
        // shuts the server down even when an assert fails.
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            // A zip with one entry, model.bin, whose three bytes are compared after unpacking.
            ZipOutputStream(File(servers.files.dir, "m.zip").outputStream()).use {
                it.putNextEntry(ZipEntry("model.bin")); it.write(byteArrayOf(1, 2, 3)); it.closeEntry()
            }
            val dao = AppContainer.getDatabase().llmDao()
            // referId 5 in the intent ties the download to this row.
            dao.insert(LLM(id = 5, type = 1))
            val posted = ArrayList<LLM>()
            // observeForever needs no lifecycle owner, so every upLLMDownload post is collected.
            LiveEventBus.get<LLM>("upLLMDownload").observeForever { posted.add(it) }
            val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
                .putExtra("url", servers.files.url() + "m.zip").putExtra("fileName", "m.zip")
                .putExtra("type", 3).putExtra("referId", 5L)
            Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 10_000
            // Loops until the row is marked downloaded or 10 s have passed; the asserts after it
            // then report which part is missing.
            while (dao.findById(5)?.download != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // One more idle delivers the last LiveEventBus post to the observer.
            shadowOf(Looper.getMainLooper()).idle()
            val llm = dao.findById(5)!!
            assertTrue(llm.download)
            assertEquals(100, llm.progress)
            // The row's local column is the folder the archive was unpacked into.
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
            // Raw insert with only the columns this test needs; id 77 and the served URL are bound
            // as parameters.
            AppContainer.getDatabase().openHelper.writableDatabase.execSQL(
                "insert into extFeature (id, name, type, path, local, progress, status, download, description) values (?, 'ocr', 0, ?, 'ocr', 0, 0, 0, 'd')",
                arrayOf<Any>(77L, servers.files.url() + "f.zip"))
            val dao = AppContainer.getDatabase().extFeatureDao()
            // FeatureDownload.start only queues the service's start intent; the controller on the
            // next line takes that intent and runs it.
            FeatureDownload.start(app, dao.findById(77)!!)
            val service = Robolectric.buildService(StoreDownloadService::class.java, shadowOf(app as android.app.Application).nextStartedService).create().startCommand(0, 1).get()
            // The file is expected under the service's featureDir, in the subfolder named by the
            // row's local column, ocr.
            val lib = File(service.featureDir.value, "ocr/lib.bin")
            val end = System.currentTimeMillis() + 10_000
            while (dao.findById(77)?.download != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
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
                // An explicit zh/ folder entry followed by a file inside it.
                it.putNextEntry(ZipEntry("zh/")); it.closeEntry()
                it.putNextEntry(ZipEntry("zh/model.conf")); it.write(byteArrayOf(6)); it.closeEntry()
            }
            val posted = ArrayList<String>()
            LiveEventBus.get<String>("upSttDownload").observeForever { posted.add(it) }
            val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
                .putExtra("url", servers.files.url() + "stt.zip").putExtra("fileName", "stt.zip").putExtra("type", 5)
            Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
            val end = System.currentTimeMillis() + 10_000
            // Waits up to 10 s for a post equal to the empty string on upSttDownload.
            while (!posted.contains("") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // voskPath.value is cast to String; zh is the folder from the archive.
            val model = File(VoskModelList.voskPath.value as String, "zh")
            assertArrayEquals(byteArrayOf(6), File(model, "model.conf").readBytes())
            // The Vosk listing holds exactly the unpacked zh folder.
            assertEquals(listOf("zh"), VoskModelList.listVoskModels())
            // Removed here because the Vosk folder lies outside the servers folder and would still
            // hold zh in later tests.
            model.deleteRecursively()
        } finally {
            servers.stop()
        }
    }

    /**
     * Shared wait: at most 10 s of wall-clock time, idling 100 ms of looper time and sleeping 20
     * ms each round; it returns on timeout without failing, so the caller's asserts say what is
     * missing.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Writes a zip with a single entry holding bytes, replacing any file already there.
     */
    private fun zip(file: File, entry: String, bytes: ByteArray) = ZipOutputStream(file.outputStream()).use {
        it.putNextEntry(ZipEntry(entry)); it.write(bytes); it.closeEntry()
    }

    /** The voice tab's download button starts type 1: FinishSpeakerDownload moves the file into the voice folder. */
    @Test
    fun voiceTabDownloadMovesTheVoiceFile() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            File(servers.files.dir, "v.speaker").writeBytes(byteArrayOf(7, 8))
            // Robolectric's package manager holds no such package unless it is added, so it is
            // installed before the download button is tapped.
            shadowOf(app.packageManager).installPackage(PackageInfoBuilder.newBuilder().setPackageName("com.android.providers.downloads").build())
            val dao = AppContainer.getDatabase().ttsSpeakerDao()
            // Speaker 908's path points to the file on the files server.
            dao.insertSpeakers(TTSSpeaker(id = 908, name = "Ren", type = 3, path = servers.files.url() + "v.speaker"))
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The theme is set before the fragment's views are inflated.
            host.setTheme(R.style.AppTheme)
            val list = SpeakerListFragment()
            // commitNow attaches the list at once, so its view exists on the next line.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
            val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            // The adapter fills from the database off the main thread, so the test waits until it
            // has items.
            waitUntil { list.getSpeakerAdapter().itemCount > 0 }
            // measure(0, 0) leaves both sides unspecified; the 1000 by 4000 layout binds enough
            // rows for speaker 908 to be among the children.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
            // Picks the child whose adapter item is speaker 908; first throws if that row is not
            // laid out.
            val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { (list.getSpeakerAdapter().getItem(rv.getChildAdapterPosition(it)) as TTSSpeaker).id == 908L }
            row.findViewById<View>(R.id.ivDownload)!!.performClick()
            // The tap only queues the start intent, and this controller runs it.
            val service = Robolectric.buildService(StoreDownloadService::class.java, shadowOf(app as android.app.Application).nextStartedService).create().startCommand(0, 1).get()
            waitUntil { dao.getSpeakerById(908)?.download == true }
            assertEquals(100, dao.getSpeakerById(908)!!.progress)
            // The voice file is named after the speaker id, 908.speaker, inside ttsVoiceDir.
            assertArrayEquals(byteArrayOf(7, 8), File(service.ttsVoiceDir.value, "908.speaker").readBytes())
        } finally {
            servers.stop()
        }
    }

    /** A Live2D model (type 4), sent as the Live2D list sends it: Live2dModelDownloader unpacks it into the model's folder. */
    @Test
    fun live2dDownloadIsUnpackedIntoItsFolder() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            zip(File(servers.files.dir, "l.zip"), "model.json", byteArrayOf(9))
            val dao = AppContainer.getDatabase().live2dModelDao()
            // No cover, and the path points to the served zip; the intent below names the file
            // live2d42.zip after id 42.
            dao.insert(Live2dModel(id = 42, cover = null, path = servers.files.url() + "l.zip"))
            val posted = ArrayList<Live2dModel>()
            LiveEventBus.get<Live2dModel>("upLive2dDownload").observeForever { posted.add(it) }
            val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
                .putExtra("url", servers.files.url() + "l.zip").putExtra("fileName", "live2d42.zip")
                .putExtra("type", 4).putExtra("referId", 42L)
            Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
            waitUntil { dao.getById(42)?.download == true }
            // Idle once more so that the last upLive2dDownload post reaches the observer.
            shadowOf(Looper.getMainLooper()).idle()
            // The row's local folder holds the unpacked model.json.
            assertArrayEquals(byteArrayOf(9), File(dao.getById(42)!!.local!!, "model.json").readBytes())
            assertTrue(posted.last().download)
        } finally {
            servers.stop()
        }
    }

    /**
     * Shared setup for the DownloadManager tests: turns systemDownload on, adds LocalTTS row id
     * and starts a type-2 download of it. Robolectric's DownloadManager fetches nothing, so
     * callers write the file and set the request's status themselves. It returns the controller so
     * callers can send further intents.
     */
    private fun systemDownloadOfModel(id: Long): org.robolectric.android.controller.ServiceController<StoreDownloadService> {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("systemDownload", true).commit()
        // Positional arguments are id, name and type 3, and the path is the same URL the intent
        // carries.
        AppContainer.getDatabase().localTtsDao().insert(LocalTTS(id, "m", 3, cover = null, path = "http://127.0.0.1:9/m.zip"))
        val intent = Intent(app, StoreDownloadService::class.java).setAction("start")
            .putExtra("url", "http://127.0.0.1:9/m.zip").putExtra("fileName", "$id.zip").putExtra("type", 2).putExtra("referId", id)
        return Robolectric.buildService(StoreDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** With systemDownload on, a TTS model (type 2) goes to the DownloadManager; its completion broadcast runs FinishTtsDownload. */
    @Test
    fun systemDownloadCompletesThroughItsBroadcast() {
        val service = systemDownloadOfModel(61).get()
        val dm = app.getSystemService(DownloadManager::class.java)
        // Here the single task key serves as the DownloadManager id, which fetches the recorded
        // request.
        val id = service.tasks.keys.single()
        val request = shadowOf(shadowOf(dm).getRequest(id))
        // Writes the finished archive at the destination the service asked for, creating its
        // folder first.
        zip(File(request.destination.path!!).apply { parentFile!!.mkdirs() }, "model.onnx", byteArrayOf(3))
        // The request is marked successful with 10 of 10 bytes, and the completion broadcast makes
        // the service pick it up.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        request.totalSize = 10; request.bytesSoFar = 10
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val dao = AppContainer.getDatabase().localTtsDao()
        waitUntil { dao.findById(61)?.download == true }
        // The destination is 61.zip in the app's external Downloads folder, named from the
        // fileName extra.
        assertEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "61.zip").path, request.destination.path)
        assertArrayEquals(byteArrayOf(3), File(dao.findById(61)!!.local!!, "model.onnx").readBytes())
    }

    /** A model archive whose files sit in a folder with no folder entry of its own is unpacked too. */
    @Test
    fun modelFilesInAFolderWithoutItsEntryAreUnpacked() {
        val service = systemDownloadOfModel(63).get()
        val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(service.tasks.keys.single()))
        // The entry voice/model.onnx has no voice/ entry before it, so unpacking must create the
        // parent folder itself.
        zip(File(request.destination.path!!).apply { parentFile!!.mkdirs() }, "voice/model.onnx", byteArrayOf(4))
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val dao = AppContainer.getDatabase().localTtsDao()
        waitUntil { dao.findById(63)?.download == true }
        assertArrayEquals(byteArrayOf(4), File(dao.findById(63)!!.local!!, "voice/model.onnx").readBytes())
    }

    /** Swiping a download's notification away sends `stop`: the DownloadManager entry and the task are removed. */
    @Test
    fun stopCancelsTheRunningDownload() {
        val controller = systemDownloadOfModel(62)
        val nm = app.getSystemService(android.app.NotificationManager::class.java)
        // The download notification has id 10000; its deleteIntent fires on a swipe, and the
        // shadow of that PendingIntent gives back the intent inside.
        val swipe = shadowOf(shadowOf(nm).getNotification(10000).deleteIntent).savedIntent
        // The swipe's intent runs as a second start command; afterwards no task is left and the
        // DownloadManager holds no requests.
        controller.withIntent(swipe).startCommand(0, 2)
        assertTrue(controller.get().tasks.isEmpty())
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }

    /**
     * A type-3 start intent for LLM id, with the file named llm<id>.zip.
     */
    private fun llmStart(url: String, id: Long) = Intent(app, StoreDownloadService::class.java).setAction("start")
        .putExtra("url", url).putExtra("fileName", "llm$id.zip").putExtra("type", 3).putExtra("referId", id)

    /**
     * A failure notification has the url's hashCode as its id and download_m_failed as its title;
     * a missing one, or any other under that id, gives null.
     */
    private fun failed(url: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(url.hashCode())
        ?.takeIf { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == app.getString(R.string.download_m_failed) }

    /** A store file missing on the server fails once; only its notification's tap (the retry) starts it again. */
    @Test
    fun failedDownloadStartsAgainOnlyOnItsRetryTap() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            val dao = AppContainer.getDatabase().llmDao()
            dao.insert(LLM(id = 8, type = 1))
            // gone.zip is not on the server yet, so the first attempt fails.
            val url = servers.files.url() + "gone.zip"
            val controller = Robolectric.buildService(StoreDownloadService::class.java, llmStart(url, 8)).create().startCommand(0, 1)
            // Waits until the failure shows and the task map is empty.
            waitUntil { failed(url) != null && controller.get().tasks.isEmpty() }
            // The file now exists, then 3 s of looper time pass; status 0 and download false show
            // that nothing retried by itself.
            zip(File(servers.files.dir, "gone.zip"), "model.bin", byteArrayOf(1))
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            assertEquals(0, dao.findById(8)!!.status)
            assertTrue(!dao.findById(8)!!.download)
            // Running the notification's content intent is the retry; the same download then
            // succeeds.
            controller.withIntent(shadowOf(failed(url)!!.contentIntent).savedIntent).startCommand(0, 2)
            waitUntil { dao.findById(8)?.download == true }
            assertArrayEquals(byteArrayOf(1), File(dao.findById(8)!!.local!!, "model.bin").readBytes())
        } finally {
            servers.stop()
        }
    }

    /** Two downloads failing together each show their retry, and the service's download loop runs on. */
    @Test
    fun twoFailuresAtOnceLeaveTheServiceRunning() {
        val servers = standin.Servers.start(File(app.cacheDir, "servers"))
        try {
            val urls = listOf(servers.files.url() + "a.zip", servers.files.url() + "b.zip")
            // Two LLM starts, ids 9 and 10, whose files are missing from the server.
            val controller = Robolectric.buildService(StoreDownloadService::class.java, llmStart(urls[0], 9)).create().startCommand(0, 1)
            Thread.sleep(5) // tasks are keyed by their start's millisecond
            controller.withIntent(llmStart(urls[1], 10)).startCommand(0, 2)
            // Waits until both urls show a failure and no task is left.
            waitUntil { urls.all { failed(it) != null } && controller.get().tasks.isEmpty() }
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            // downloadJob is still active after both failures and 3 s of idling.
            assertTrue(controller.get().downloadJob!!.isActive)
            // Both retry intents carry the start action, so each one starts its download again.
            assertEquals(listOf("start", "start"), urls.map { shadowOf(failed(it)!!.contentIntent).savedIntent.action })
        } finally {
            servers.stop()
        }
    }
}
