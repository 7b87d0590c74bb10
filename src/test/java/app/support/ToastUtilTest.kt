package app.support

import android.os.Looper
import app.context.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToastUtilTest {
    @Test
    fun oneToastShowsEachMessageOnTheMainThread() {
        val context = RuntimeEnvironment.getApplication()
        appContext = context
        ToastUtil.show(context, "first")
        val toast = ShadowToast.getLatestToast()
        ToastUtil.show(context, "second")
        assertSame(toast, ShadowToast.getLatestToast())
        assertEquals("second", ShadowToast.getTextOfLatestToast())
        // From another thread the toast waits for the main looper.
        thread { ToastUtil.show(context, "third") }.join()
        assertEquals("second", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("third", ShadowToast.getTextOfLatestToast())
    }
}
