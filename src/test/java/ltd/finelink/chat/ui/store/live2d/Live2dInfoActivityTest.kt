/*
 * Drives the Live2D model detail activity under Robolectric, using the app's shared database and a
 * temporary model folder. Most tests insert a Live2dModel row and launch the activity with the
 * row's id as the "id" extra. They then poll the main looper until the motion list is filled and
 * run their checks inside the scenario. modelDir supplies one motion file on disk and a
 * model3.json that names an idle motion and an expression, so the spinners can be checked against
 * both sources. Other tests reach the same model through the store editor and list, the reset
 * menu, and the motion edit dialog, then check the database rows and the rewritten model3.json.
 */
package ltd.finelink.chat.ui.store.live2d

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.database.AppContainer
import app.ui.SpinnerOption
import java.io.File
import java.nio.file.Files
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Live2dModel
import app.live2d.AvatarModelEditFragment
import app.live2d.list.Live2dListFragment
import app.live2d2.MotionEditDialog
import app.util.PathUtils
import ltd.finelink.chat.databinding.DialogMotionEditBinding
import ltd.finelink.chat.ui.main.MainActivity
import app.download.StoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import state.AppPrefs
import ui.binding.RefreshListBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Live2D model screen fills its spinners from the model folder and its model3.json. */
@RunWith(RobolectricTestRunner::class)
class Live2dInfoActivityTest {
    /**
     * The row is inserted before launch because the activity finds it by the id extra. check runs
     * once the loop ends, whether or not loading finished within ten seconds.
     */
    private fun launch(model: Live2dModel, check: (Live2dInfoActivity) -> Unit) {
        AppContainer.getDatabase().live2dModelDao().insert(model)
        val intent = Intent(RuntimeEnvironment.getApplication(), Live2dInfoActivity::class.java).putExtra("id", model.id)
        ActivityScenario.launch<Live2dInfoActivity>(intent).use { scenario ->
            val deadline = System.currentTimeMillis() + 10000
            var loaded = false
            while (!loaded && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                // A non-empty motionItems is taken as the sign that the folder and JSON have been
                // read. A folder with no motions would make the loop run to the deadline.
                scenario.onActivity { a -> loaded = a.motionItems.isNotEmpty() }
                Thread.sleep(20)
            }
            scenario.onActivity { check(it) }
        }
    }

    private fun modelDir(): File {
        // Each call makes a fresh temp directory, so a test that rewrites model3.json cannot
        // affect another test's folder.
        val dir = Files.createTempDirectory("live2d").toFile()
        File(dir, "motions").mkdirs()
        // Only the file name matters here: the expected spinner label is "wave", which is the name
        // without ".motion3.json". The "{}" content is never checked.
        File(dir, "motions/wave.motion3.json").writeText("{}")
        // The idle motion and expression files named here are never created, so their labels must
        // come from the JSON alone; for example, "motions/idle_01.motion3.json" is expected to
        // become "idle_01".
        File(dir, "haru.model3.json").writeText("""{"Version":3,"Groups":[],"FileReferences":{"Motions":{"Idle":[{"File":"motions/idle_01.motion3.json"}]},
            "Expressions":[{"Name":"smile","File":"exp/smile.exp3.json"}]}}""")
        return dir
    }

    @Test
    fun motionsAndExpressionsFillTheSpinners() {
        // spMotions is expected to list only the file found under motions/, while spIdleMotions
        // takes its first entry from the Idle group in the JSON.
        launch(Live2dModel(id = 5, name = "Haru", local = modelDir().path, download = true)) { a ->
            assertEquals(listOf("wave"), (0 until a.binding.spMotions.adapter.count).map { (a.binding.spMotions.adapter.getItem(it) as SpinnerOption).label })
            assertEquals("idle_01", (a.binding.spIdleMotions.adapter.getItem(0) as SpinnerOption).label)
            assertEquals(listOf("smile"), a.expressionNameItems.map { it.label })
        }
    }

    @Test
    fun resetClearsScaleAndPosition() {
        launch(Live2dModel(id = 6, local = modelDir().path, download = true, scale = 1.5f, positionX = 0.2f, positionY = 0.3f)) { a ->
            assertEquals("1.5", a.binding.textView3.text.toString())
            shadowOf(a).clickMenuItem(R.id.menu_reset)
            val row = AppContainer.getDatabase().live2dModelDao().getById(6)!!
            // No wait comes before this read, so the reset must already be written to the row when
            // clickMenuItem returns.
            assertEquals(listOf(null, null, null), listOf(row.scale, row.positionX, row.positionY))
            assertEquals("1.0", a.binding.textView3.text.toString())
        }
    }

    /**
     * Uses the same polling as launch, but for any condition. It returns silently on timeout, so
     * the assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun savedMotionEditRewritesModel3JsonAndTheMotionRows() {
        val dir = modelDir()
        launch(Live2dModel(id = 7, local = dir.path, download = true)) { a ->
            a.binding.tvAudio.performClick()
            a.binding.tvImport.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog is found by type among the activity's fragments, so single() fails if
            // none or more than one is showing. bind() wraps the view the dialog already has.
            val editor = DialogMotionEditBinding.bind(a.supportFragmentManager.fragments.filterIsInstance<MotionEditDialog>().single().requireView())
            editor.tvMessage.setText("挥手")
            editor.toolbar.menu.performIdentifierAction(R.id.menu_confirm, 0)
            shadowOf(Looper.getMainLooper()).idle()
            a.binding.tvAudio.performClick()
            // Raw SQL joins each modelMotion row as "content=motion". The single file motion with
            // the typed text therefore yields exactly one string.
            val rows = { AppContainer.getDatabase().openHelper.readableDatabase.query("select content, motion from modelMotion where modelId = 7")
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "=" + c.getString(1) else null }.toList() } }
            // The rows are written asynchronously, so the query is polled before the exact list is
            // asserted.
            waitFor { rows().isNotEmpty() }
            assertEquals(listOf("挥手=wave"), rows())
            val json = File(dir, "haru.model3.json").readText()
            val root = com.google.gson.JsonParser.parseString(json).asJsonObject
            // The typed text is expected as the Name of the first entry in a TextMap array added
            // under FileReferences.Motions.
            assertEquals("挥手", root["FileReferences"].asJsonObject["Motions"].asJsonObject["TextMap"].asJsonArray[0].asJsonObject["Name"].asString)
            // The rewrite is also expected to put a LipSync group first in the empty Groups array
            // and to keep Version as the JSON number 3, whose toString() is "3".
            assertEquals(listOf("LipSync", "3"), listOf(root["Groups"].asJsonArray[0].asJsonObject["Name"].asString, root["Version"].toString()))
        }
    }

    @Test
    fun modelAddedThroughTheEditorIsListedOpensAndDeletes() {
        // The flag is committed before MainActivity is built, so it is already stored when the
        // activity sets up.
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val db = AppContainer.getDatabase()
        // Emptying live2dModel makes the list's first child the model added here, not a row left
        // over from another test.
        db.openHelper.writableDatabase.execSQL("delete from live2dModel")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        // The store's menu handler is called directly with a RoboMenuItem; no menu view is
        // involved.
        store.onMenuItemSelected(RoboMenuItem(R.id.menu_add_live2d))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = store.childFragmentManager.fragments.filterIsInstance<AvatarModelEditFragment>().single()
        waitFor { editor.typeItems.isNotEmpty() }
        // The editor is pointed at a temp folder. The assertions below expect that folder's
        // contents to be copied to live2d/<id> under PathUtils.getBaseDir() and row.local to name
        // the copy.
        editor.localPath = modelDir().path
        editor.binding.tvName.setText("Haru")
        editor.binding.toolbar.menu.performIdentifierAction(R.id.menu_confirm, 0)
        waitFor { db.live2dModelDao().getById(editor.modelId) != null }
        val row = db.live2dModelDao().getById(editor.modelId)!!
        assertEquals(File(PathUtils.getBaseDir(), "live2d/${row.id}").absolutePath, row.local)
        assertTrue(File(row.local, "motions/wave.motion3.json").exists())

        // Tab index 4 must host a Live2dListFragment, because tabPositions[4] is cast to one
        // below.
        store.binding.tabLayout.getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val list = store.tabPositions[4] as Live2dListFragment
        val rv = RefreshListBinding.bind(list.requireView()).recyclerView
        waitFor { rv.adapter!!.itemCount > 0 }
        // A RecyclerView that is not attached to a window has no children until it is measured and
        // laid out. The 1000×1000 box gives room for at least the first row.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        rv.getChildAt(0).performClick()
        // nextStartedActivity returns and removes the recorded intent; Robolectric does not start
        // the activity itself.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Live2dInfoActivity::class.java.name, opened.component!!.className)
        assertEquals(row.id, opened.getLongExtra("id", 0))
        rv.getChildAt(0).performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_delete, 0)
        waitFor { db.live2dModelDao().getById(row.id) == null }
        assertNull(db.live2dModelDao().getById(row.id))
    }

    @Test
    fun playingARelatedMotionOfAnMmdModelWithoutAnyDoesNotCrash() {
        // The model has type = 2 and no related motions. The test passes only if clicking
        // tvRelated throws nothing.
        launch(Live2dModel(id = 9, type = 2, local = modelDir().path, download = true)) { a ->
            assertTrue(a.relatedMotionItems.isEmpty())
            a.binding.tvRelated.performClick()
        }
    }
}
