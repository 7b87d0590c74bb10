package ltd.finelink.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (`mvn -Prun test`, not part of the suite): starts the stand-in servers, then
 * the app as a launcher would, from the manifest's MAIN/LAUNCHER entry; performs the steps given
 * in launch.steps, comma-separated, in order: `name` clicks the view with that id name (the app's,
 * or Android's as `android:id/button1`), or else the options-menu item with that id; `name=text`
 * types text into it; a step that names no id clicks the view showing that text (or its clickable
 * parent); activities the app starts are started in turn; then writes
 * target/launch/screen.png and views.txt (the view trees of every window, the top one last).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    private val activities = ArrayList<Activity>()

    @Test
    fun launch() {
        val out = File(System.getProperty("launch.out", "target/launch"))
        val servers = standin.Servers.start(File(out, "servers"), 18080) // the ports the app's address settings name
        RuntimeEnvironment.setQualifiers(System.getProperty("launch.qualifiers", "w360dp-h640dp-xhdpi"))
        val waitMs = System.getProperty("launch.waitMs", "2000").toLong()
        val steps = System.getProperty("launch.steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // a device's package manager points here at the app's unpacked native libraries
        app.applicationInfo.nativeLibraryDir = System.getProperty("java.library.path")
        servers.backend.addAccount("demo", "demo@example.org", "demo1234")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        println("launch: ${app.javaClass.name} -> ${intent.component?.className}")

        ActivityScenario.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activities.add(it) }
            idle(waitMs)
            try {
                for (step in steps) {
                    val name = step.substringBefore('=')
                    val id = app.resources.getIdentifier(name, "id", app.packageName)
                    val v = if (id == 0) null else roots().firstNotNullOfOrNull { it.findViewById<View>(id) }
                    if ('=' in step) {
                        (v as? TextView ?: error("no view with id $name")).text = step.substringAfter('=')
                        println("launch: text $name -> ${v.text}")
                    } else if (v != null) {
                        println("launch: click $name -> ${v.performClick()}")
                    } else if (id != 0) {
                        val toolbar = roots().flatMap { views(it) }.filterIsInstance<Toolbar>().lastOrNull { it.menu.findItem(id) != null }
                        val done = toolbar?.menu?.performIdentifierAction(id, 0) ?: shadowOf(activities.last { !it.isFinishing }).clickMenuItem(id)
                        println("launch: menu item $name -> $done")
                    } else {
                        val shown = roots().flatMap { views(it) }.lastOrNull { it.isShown && (it as? TextView)?.text?.toString() == step } ?: error("no view with id or text $step")
                        val target = generateSequence(shown) { it.parent as? View }.first { it.isClickable || it.parent !is View }
                        println("launch: click \"$step\" -> ${target.performClick()}")
                    }
                    idle(waitMs)
                }
            } finally { // the screen as the steps left it, also when one fails
                out.mkdirs()
                val top = roots().last()
                val bitmap = Bitmap.createBitmap(top.width.coerceAtLeast(1), top.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                top.draw(Canvas(bitmap))
                val png = File(out, "screen.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                val tree = StringBuilder()
                roots().forEach { dump(it, 0, tree) }
                File(out, "views.txt").writeText(tree.toString())
                println("launch: top=${activities.last { !it.isFinishing }.javaClass.name} screenshot=${png.absolutePath} (${png.length()} bytes)")
                println(tree)
            }
        }
        servers.stop()
    }

    /** The windows on screen: the activities not finishing and their dialogs. */
    private fun roots(): List<View> {
        val finished = activities.filter { it.isFinishing }.map { it.window.decorView }
        return WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } } - finished.toSet()
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity ?: continue
            println("launch: start ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            activities.add(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    private fun dump(v: View, depth: Int, sb: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()
        sb.append("  ".repeat(depth)).append(v.javaClass.simpleName)
        if (id != null) sb.append(" #").append(id)
        if (!text.isNullOrEmpty()) sb.append(" \"").append(text).append('"')
        sb.append(" [").append(v.left).append(',').append(v.top).append(' ').append(v.width).append('x').append(v.height).append("]\n")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, sb)
    }
}
