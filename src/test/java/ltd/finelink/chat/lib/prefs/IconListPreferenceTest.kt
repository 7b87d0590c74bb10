/*
 * One Robolectric test of the launcher-icon preference in AboutActivity. Clicking the preference
 * shows an IconListPreference.IconChooser tagged launcherIcon. The test lays out the chooser's
 * RecyclerView by hand, finds ic_launcher3 on the third row, and clicks that row. Afterwards the
 * Launcher3 entry is enabled with that icon, Launcher1 is disabled, and the preference value is
 * Launcher3.
 */
package ltd.finelink.chat.lib.prefs

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.context.appContext
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Choosing a launcher icon enables that launcher entry alone, which shows the chosen icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IconListPreferenceTest {
    @Test
    fun choosingAnIconEnablesItsLauncherEntryAlone() {
        // Set before the activity is built, since app code reads this global context.
        appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.contentPanel) as PreferenceFragmentCompat
        fragment.findPreference<IconListPreference>("launcherIcon")!!.performClick()
        // Runs the posted fragment transaction so that the chooser exists.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.findFragmentByTag("launcherIcon") as IconListPreference.IconChooser
        val list = chooser.requireView() as RecyclerView
        // The list is measured and laid out by hand at 800 by 1600 so that its rows get bound;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1600)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        // createdFromResId gives the resource Robolectric loaded the drawable from, so the icon is
        // matched by id.
        assertEquals(R.mipmap.ic_launcher3, shadowOf(row.findViewById<ImageView>(R.id.iv_icon)!!.drawable).createdFromResId)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pm = activity.packageManager
        // Launcher entries are classes under ltd.finelink.chat.ui.welcome; the package manager
        // holds their enabled state.
        fun state(name: String) = pm.getComponentEnabledSetting(ComponentName(activity, "ltd.finelink.chat.ui.welcome.$name"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Launcher3"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Launcher1"))
        // The enabled entry's declared icon is the one shown on its row.
        assertEquals(R.mipmap.ic_launcher3, pm.getActivityInfo(ComponentName(activity, "ltd.finelink.chat.ui.welcome.Launcher3"), 0).icon)
        assertEquals("Launcher3", fragment.findPreference<IconListPreference>("launcherIcon")!!.value)
    }
}
