/*
 * A fragment that lists every LocalTTS row from the database in a LocalTTSBinder, which calls back
 * into download, edit and confirmDelete. loadModels reads all rows on the IO dispatcher and hands
 * them to the adapter. It runs when the view is set up, on pull to refresh, and on each
 * upStoreModel or upModelDownload event. Deleting removes the model's folder, resets its download
 * fields in the database and reloads the list.
 */
package app.tts.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.AppContainer
import app.tokenizer.LogUtils
import app.ui.BaseFragment
import app.utils.alert
import com.jeremyliao.liveeventbus.LiveEventBus
import dialogs.AlertDialogBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.service.StoreDownloadService
import ui.binding.RefreshListBinding

/**
 * Store tab of TTS models: each can be downloaded, edited and tested, or its files deleted.
 */
class ModelListHost : BaseFragment(R.layout.refresh_list) {
    private val listBinding by lazy { FragmentBinder(1).bind(this) as RefreshListBinding }

    private val adapter by lazy { LocalTTSBinder(this) }

    fun getBinding() = listBinding

    override fun setupViews(view: View, bundle: Bundle?) {
        listBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        listBinding.recyclerView.adapter = adapter
        listBinding.swipeRefresh.setOnRefreshListener {
            // The refresh spinner is stopped at once, and the reload runs without it.
            listBinding.swipeRefresh.isRefreshing = false
            loadModels()
        }
        loadModels()
        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so no reload
        // reaches an adapter whose view is gone.
        LiveEventBus.get<Any>("upStoreModel").observe(viewLifecycleOwner) { loadModels() }
        LiveEventBus.get("upModelDownload", LocalTTS::class.java).observe(viewLifecycleOwner) { loadModels() }
    }

    fun loadModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.setItems(withContext(Dispatchers.IO) { AppContainer.getDatabase().localTtsDao().findAll() })
        }
    }

    /** The store's download service fetches the model's zip (type 2). */
    fun download(tts: LocalTTS) = checkDownloadEnabled {
        requireContext().startService(Intent(requireContext(), StoreDownloadService::class.java).apply {
            action = "start"
            putExtra("url", tts.path)
            // The file is named after the model id, and referId links the download back to this
            // row.
            putExtra("fileName", "${tts.id}.zip")
            putExtra("type", 2)
            putExtra("referId", tts.id)
        })
    }

    fun edit(tts: LocalTTS) = LogUtils.bindToFragment(this, LocalTtsEditDialog(tts.id))

    /** Deletes the model's downloaded files, after asking when confirm is set. */
    fun confirmDelete(tts: LocalTTS, confirm: Boolean) {
        if (confirm) {
            // The OK button calls back with confirm set to false, and that call does the deletion.
            alert(requireActivity(), R.string.prompt, R.string.is_delete) {
                (it as AlertDialogBuilder).okButton { confirmDelete(tts, false) }
            }
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // local can be null for a model without files, and the row is still reset.
                tts.local?.let { File(it).deleteRecursively() }
                tts.download = false
                tts.progress = 0
                tts.status = 0
                AppContainer.getDatabase().localTtsDao().update(tts)
            }
            loadModels()
        }
    }
}
