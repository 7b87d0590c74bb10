package app.tts2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.getAppContext
import app.tokenizer.PrefsReader
import app.ui.BaseDialogFragment
import databinding.DialogRecyclerViewBinding
import kotlinx.coroutines.launch
import ltd.finelink.chat.R

/**
 * Chooses the app's default speech engine: a downloaded local TTS model, or the system engine.
 * OK stores the choice under the "appTtsEngine" preference.
 */
class EngineListFragment : BaseDialogFragment(R.layout.dialog_recycler_view, false) {
    /** The chosen model's id as text, or the JSON of a system engine entry. */
    @JvmField
    var selectedEngineId: String? = PrefsReader.getString(getAppContext(), "appTtsEngine", null)

    @JvmField
    var engineState: TtsListViewModel? = null

    lateinit var adapter: TtsAdapter

    override fun setupView(view: View, bundle: Bundle?) {
        val binding = DialogRecyclerViewBinding.bind(view)
        engineState = ViewModelProvider(this)[TtsListViewModel::class.java]
        binding.titleBar.setTitle(R.string.speak_engine)
        adapter = TtsAdapter(this, requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvOk.setOnClickListener(TtsActionClickListener(this, 0))
        binding.tvCancel.setOnClickListener(TtsActionClickListener(this, 1))
        binding.tvFooterLeft.setOnClickListener(TtsActionClickListener(this, 2))
        lifecycleScope.launch { LocalTtsLoader(this@EngineListFragment).load() }
    }

    fun dismissDialog() = dismissAllowingStateLoss()

    companion object {
        /** Marks the engine as chosen and redraws the radio rows. */
        @JvmStatic
        fun loadEngines(fragment: EngineListFragment, id: String) {
            fragment.selectedEngineId = id
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount)
        }
    }
}
