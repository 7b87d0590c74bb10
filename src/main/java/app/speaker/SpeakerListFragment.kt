/*
 * Lists voice presets (TTSSpeaker) in a RecyclerView with swipe refresh turned off, and each new
 * list reaches the adapter through showData. While the view lives, a SpeakerListCollector runs in
 * the view's scope, and each "upVoiceDownload" bus event goes to SpeakerStateLambda with kind 2.
 * Deleting starts at confirmDelete, which either asks first or calls deleteSpeaker at once.
 */
package app.speaker

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.AppContainer
import app.support.ToastUtil
import app.ui.BaseFragment
import app.utils.alert
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.TTSSpeaker
import ui.binding.RefreshListBinding
import java.io.File
import kotlin.reflect.KProperty

/**
 * Store tab of voice presets: each can be downloaded, assigned to every model of its type, or
 * deleted.
 */
class SpeakerListFragment : BaseFragment(R.layout.refresh_list) {
    /**
     * Lazy because viewLifecycleOwner exists only once the view is created; setupViews reads it
     * first, so it must not be touched earlier.
     */
    private val adapter by lazy {
        SpeakerAdapter(requireContext(), this, viewLifecycleOwner.lifecycle as LifecycleRegistry)
    }

    fun getSpeakerAdapter(): BaseSpeakerAdapter = adapter

    override fun setupViews(view: View, bundle: Bundle?) {
        val binding = RefreshListBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.isEnabled = false
        // Bound to the view's scope, the collection is cancelled when the view is destroyed and
        // starts anew with the next view.
        viewLifecycleOwner.lifecycleScope.launch { SpeakerListCollector(this@SpeakerListFragment).collect() }
        LiveEventBus.get("upVoiceDownload", TTSSpeaker::class.java)
            .observe(viewLifecycleOwner) { SpeakerStateLambda(this, 2).invoke(it) }
    }

    fun showData(speakers: List<TTSSpeaker>) = adapter.setItems(speakers)

    /** Asks before deleting the voice's downloaded file. */
    fun confirmDelete(speaker: TTSSpeaker, confirm: Boolean) {
        // With confirm false the file is deleted at once; otherwise the dialog's answer goes to
        // SpeakerDialogAction with kind 3.
        if (!confirm) return deleteSpeaker(speaker)
        alert(requireActivity(), R.string.speaker_delete, R.string.speaker_delete_confirm) { SpeakerDialogAction(this, speaker, 3).invoke(it) }
    }

    /** Removes the voice's file and marks it as not downloaded. */
    fun deleteSpeaker(speaker: TTSSpeaker) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The flags are reset and saved whether or not delete returned true, so a file
                // that is already gone still ends up marked as not downloaded.
                File(SpeakerDirProvider(0).invoke() as String, speaker.speakerFile()).delete()
                speaker.download = false
                speaker.progress = 0
                AppContainer.getDatabase().ttsSpeakerDao().updateSpeakers(speaker)
            }
            ToastUtil.show(requireContext(), R.string.speaker_delete)
        }
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<*>>()
    }
}
