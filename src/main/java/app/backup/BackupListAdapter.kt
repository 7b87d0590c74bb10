/*
 * Shows each crash log as one line of the platform's simple list item. A click reads that log
 * through the fragment's BackupListViewModel, then shows its text in a TextDialog or toasts the
 * error message.
 */
package app.backup

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.support.PathInfo
import app.support.ToastUtil
import app.ui.holder.BindingViewHolder
import app.ui.holder.ItemAdapter
import dialogs.TextDialog

/** The crash logs by name; a click shows the log's text. */
class BackupListAdapter(private val fragment: BackupListFragment) : ItemAdapter<PathInfo>(fragment.requireContext()) {

    override fun createBinding(parent: RecyclerView): ViewBinding {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        // The inflated TextView is the binding's root, and bindItem casts it back to set the name.
        return ViewBinding { view }
    }

    override fun bindItem(holder: BindingViewHolder, binding: ViewBinding, item: Any?, payloads: MutableList<Any?>) {
        (binding.root as TextView).text = (item as PathInfo).name
    }

    override fun bindListeners(holder: BindingViewHolder, binding: ViewBinding) {
        binding.root.setOnClickListener {
            // The position is read when the click happens, so it matches the current row. If
            // getItem gives null, the click does nothing.
            val log = getItem(holder.layoutPosition) ?: return@setOnClickListener
            // ViewModelProvider scoped to the fragment returns the same view model on every click
            // instead of creating a new one.
            ViewModelProvider(fragment)[BackupListViewModel::class.java].readLog(log)
                .onSuccess { TextDialog(log.name, it as String).show(fragment.childFragmentManager, "crashLog") }
                .onError { ToastUtil.show(fragment, it.localizedMessage ?: "") }
        }
    }
}
