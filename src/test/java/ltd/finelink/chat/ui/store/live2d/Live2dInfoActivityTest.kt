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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Live2D model screen fills its spinners from the model folder and its model3.json. */
@RunWith(RobolectricTestRunner::class)
class Live2dInfoActivityTest {
    private fun launch(model: Live2dModel, check: (Live2dInfoActivity) -> Unit) {
        AppContainer.getDatabase().live2dModelDao().insert(model)
        val intent = Intent(RuntimeEnvironment.getApplication(), Live2dInfoActivity::class.java).putExtra("id", model.id)
        ActivityScenario.launch<Live2dInfoActivity>(intent).use { scenario ->
            val deadline = System.currentTimeMillis() + 10000
            var loaded = false
            while (!loaded && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { a -> loaded = a.motionItems.isNotEmpty() }
                Thread.sleep(20)
            }
            scenario.onActivity { check(it) }
        }
    }

    private fun modelDir(): File {
        val dir = Files.createTempDirectory("live2d").toFile()
        File(dir, "motions").mkdirs()
        File(dir, "motions/wave.motion3.json").writeText("{}")
        File(dir, "haru.model3.json").writeText("""{"FileReferences":{"Motions":{"Idle":[{"File":"motions/idle_01.motion3.json"}]},
            "Expressions":[{"Name":"smile","File":"exp/smile.exp3.json"}]}}""")
        return dir
    }

    @Test
    fun motionsAndExpressionsFillTheSpinners() {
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
            assertEquals(listOf(null, null, null), listOf(row.scale, row.positionX, row.positionY))
            assertEquals("1.0", a.binding.textView3.text.toString())
        }
    }
}
