package ltd.finelink.chat.lib.prefs

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ltd.finelink.chat.R

/**
 * A list preference whose entries carry an icon (mipmap names in entryIcons), chosen in a dialog.
 * The values name the launcher entries (activity aliases): the chosen one is enabled, the others
 * disabled.
 */
class IconListPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {

    private val entryIcons: Array<CharSequence>? =
        context.obtainStyledAttributes(attrs, R.styleable.IconListPreference).run {
            getTextArray(R.styleable.IconListPreference_entryIcons).also { recycle() }
        }

    override fun onClick() {
        val dialog = IconChooser()
        dialog.entries = entries
        dialog.entryValues = entryValues
        dialog.entryIcons = entryIcons
        dialog.value = value
        dialog.onItemSelected = { chosen ->
            if (callChangeListener(chosen)) {
                value = chosen
                switchLauncher(context, entryValues, chosen)
            }
        }
        dialog.show((context as FragmentActivity).supportFragmentManager, key)
    }

    /** The chooser: one row per entry with its icon, the current value checked. */
    class IconChooser : DialogFragment() {
        @JvmField
        var entries: Array<CharSequence>? = null

        @JvmField
        var entryValues: Array<CharSequence>? = null

        @JvmField
        var entryIcons: Array<CharSequence>? = null

        @JvmField
        var value: String? = null

        @JvmField
        var onItemSelected: ((String) -> Unit)? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val adapter = IconListAdapter(this, requireContext())
            adapter.setItems(entryValues?.toList() ?: emptyList<CharSequence>())
            return RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
    }

    companion object {
        /** Enables the launcher entry named by value and disables the other entries of values. */
        @JvmStatic
        fun switchLauncher(context: Context, values: Array<CharSequence>, value: String) {
            val pm = context.packageManager
            values.forEach {
                val component = ComponentName(context, context.packageName + ".ui.welcome." + it)
                val state = if (it.toString() == value) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
            }
        }
    }
}
