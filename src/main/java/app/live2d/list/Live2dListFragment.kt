/*
 * Shows the stored Live2D models in a refreshable list and reacts to store events. onAppReady
 * subscribes to three event-bus keys, and setupViews wires the list and starts a collector.
 * setList hands each item's entity to the adapter. Deleting removes the model's local folder on
 * the IO dispatcher, then posts the id on a key this fragment itself observes.
 */
package app.live2d.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.support.CallbackObserver
import app.ui.BaseFragment
import app.utils.alert
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.Live2dModel
import ui.binding.RefreshListBinding

/**
 * The Live2D models (the live2dModel table, followed while the list is shown): a row opens the
 * model screen, its button downloads a store model, a long press deletes it.
 */
class Live2dListFragment : BaseFragment(R.layout.refresh_list) {

    /**
     * Lazy because it needs requireContext(), so it must first be read after the fragment is
     * attached.
     */
    val modelAdapter by lazy { ModelAdapter(requireContext(), this, lifecycle as LifecycleRegistry) }

    override fun onAppReady() {
        // Each observer is tied to this fragment's lifecycle, and each key goes to
        // ModelUpdateHandler with its own kind: 0, 1 or 2.
        LiveEventBus.get("upStore", String::class.java).observe(this, CallbackObserver<String>(0, ModelUpdateHandler(this, 0)))
        LiveEventBus.get("upStoreLive2d", Long::class.javaObjectType).observe(this, CallbackObserver<Long>(0, ModelUpdateHandler(this, 1)))
        LiveEventBus.get("upLive2dDownload", Live2dModel::class.java).observe(this, CallbackObserver<Live2dModel>(0, ModelUpdateHandler(this, 2)))
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        val binding = FragmentLookup(1).invoke(this) as RefreshListBinding
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = modelAdapter
        // Pulling down only turns the spinner off; nothing is reloaded here.
        binding.swipeRefresh.setOnRefreshListener { binding.swipeRefresh.isRefreshing = false }
        // Launched in the view's lifecycle scope, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ModelListCollector(this@Live2dListFragment)(this) }
    }

    fun setList(list: MutableList<ModelListItem>) = modelAdapter.setItems(list.map { it.entity })

    /** The downloaded files go after the alert's OK button (deleteModel). */
    fun confirmDelete(model: Live2dModel, deleteFiles: Boolean) {
        alert(requireContext(), R.string.prompt, R.string.delete_model_files_confirm) { ConfirmDialogHandler(this, model, 1).invoke(it) }
    }

    fun deleteModel(model: Live2dModel) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A model with no local path skips the file deletion but still posts its id, which the
            // observer set up for "upStoreLive2d" in onAppReady receives.
            model.local?.let { File(it).deleteRecursively() }
            LiveEventBus.get<Long>("upStoreLive2d").post(model.id)
        }
    }
}
