package app.backup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.k1_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.viewBinding
import app.callbacks.TaskCallback
import app.coroutine.AppUtils
import app.flow.collect.setDialogWidthFraction
import app.observers.ObserverCallbacks
import app.ui.BaseDialogFragment
import app.dispatch.DispatchFunction
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogRecyclerViewBinding

class BackupListFragment : BaseDialogFragment(2131492960, false), k1_2 {

    val binding: DialogRecyclerViewBinding by viewBinding(BindingFactory(1))

    private val viewModel: BackupListViewModel by viewModels()

    override fun T() {
        super.T()
        // The dialog width is 0.9 of the available width, and -2 is WRAP_CONTENT for the height.
        setDialogWidthFraction(0.9f, -2)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(AppUtils.getFragmentBottomInset(this))
        binding.toolbar.setTitle(2131886271)
        binding.toolbar.n(2131623946)
        binding.toolbar.setOnMenuItemClickListener(this)
        val recyclerView = binding.recyclerView
        c0()
        recyclerView.setLayoutManager(LinearLayoutManager(1))
        // This first access creates the lazy adapter, so it exists before the observer below
        // delivers data.
        binding.recyclerView.setAdapter(adapter)
        viewModel.backups
            .observe(
                z(),
                ObserverWrapper(0, ObserverCallbacks(this, 17)),
            )
        // The backup list loads as soon as the view is set up. Failures go to the error handler.
        viewModel.launchJob(null, BackupFlow(viewModel, null), 15)
            .pipe(ErrorHandlerCoroutine(viewModel, null, 1))
    }

    val adapter: BackupListAdapter by lazy(DispatchFunction(this, 27))

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == R.id.menu_backup) {
            val job = viewModel.launchJob(null, BackupJob(viewModel, null), 15)
            // The callbacks are attached after the job is launched.
            job.successCallback = TaskCallback(job, null, ErrorHandlerCoroutine(viewModel, null, 0))
            job.errorCallback = TaskCallback(job, null, LoadHeapDumpCoroutine(viewModel, null))
        }
        // Every menu click is reported as handled, even when the item is not the backup action.
        return true
    }

}
