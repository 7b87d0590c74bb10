package ltd.finelink.chat.ui.store.llm

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.database.AppContainer
import ltd.finelink.chat.data.entities.LLM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The LLM detail screen shows the row of the id it is opened with. */
@RunWith(RobolectricTestRunner::class)
class LLMInfoActivityTest {
    @Test
    fun showsTheStoredLlm() {
        AppContainer.getDatabase().llmDao().insert(LLM(id = 7, name = "Tiny", type = 3, topK = 40))
        val intent = Intent(RuntimeEnvironment.getApplication(), LLMInfoActivity::class.java).putExtra("id", 7L)
        ActivityScenario.launch<LLMInfoActivity>(intent).use { scenario ->
            val deadline = System.currentTimeMillis() + 10000
            var name = ""
            while (name != "Tiny" && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { name = it.binding.tvName.text.toString() }
                Thread.sleep(20)
            }
            assertEquals("Tiny", name)
            scenario.onActivity { assertEquals("40", it.binding.tvTopK.text.toString()) }
        }
    }
}
