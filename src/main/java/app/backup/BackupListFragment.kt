/*
 * Dialog fragment that lists backups from BackupListViewModel in a RecyclerView and offers one
 * toolbar menu action. The view model's backups LiveData feeds the adapter, which is built lazily
 * on first use, and loading starts as soon as the view is set up.
 */
package app.backup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.viewBinding
import kotlinx.coroutines.CoroutineScope
import app.coroutine.AppUtils
import app.theme.primaryColor
import app.flow.collect.setDialogWidthFraction
import app.ui.BaseDialogFragment
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogRecyclerViewBinding

class BackupListFragment : BaseDialogFragment(2131492960, false), Toolbar.OnMenuItemClickListener {

    val binding: DialogRecyclerViewBinding by viewBinding(DialogRecyclerViewBinding::bind)

    private val viewModel: BackupListViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        // Window sizing is applied in onStart, so it runs each time the dialog starts.
        setDialogWidthFraction(0.9f, -2)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(primaryColor)
        binding.toolbar.setTitle(2131886271)
        binding.toolbar.inflateMenu(2131623946)
        binding.toolbar.setOnMenuItemClickListener(this)
        val recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.recyclerView.setAdapter(adapter)
        // Observation is registered before the load job is launched, so the loaded list reaches
        // adapter.setItems; tying it to viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.backups
            .observe(
                viewLifecycleOwner,
                { adapter.setItems(it) },
            )
        viewModel.launchJob(null, BackupListLoader(viewModel, null), 15)
            .addOnCompleteListener(ErrorHandlerCoroutine(viewModel, null, 1))
    }

    val adapter: BackupListAdapter by lazy { BackupListAdapter(this) }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == R.id.menu_backup) {
            // Only menu_backup triggers work: ClearCrashLogCoroutine runs, failures go to
            // ErrorHandlerCoroutine with mode 0, and LoadHeapDumpCoroutine runs in the finally
            // step; true is returned for every item.
            val job = viewModel.launchJob(null, ClearCrashLogCoroutine(viewModel, null), 15)
            job.onError(null, ErrorHandlerCoroutine(viewModel, null, 0) as suspend CoroutineScope.(Throwable) -> Unit)
            job.onFinally(null, LoadHeapDumpCoroutine(viewModel, null) as suspend CoroutineScope.() -> Any?)
        }
        return true
    }

}
