package app.extra

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.AppContainer
import app.login.FeatureAdapter
import app.login.MemberContract
import app.ui.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.ExtFeature
import ui.binding.RefreshListBinding

/**
 * Store tab of add-on features, those the member centre does not list (type 1): each downloads
 * through StoreDownloadService type 6 from its row's button.
 */
class ExtraListFragment : BaseFragment(R.layout.refresh_list), MemberContract {
    private val adapter by lazy { FeatureAdapter(requireContext(), this) }

    override fun setupViews(view: View, bundle: Bundle?) {
        val binding = RefreshListBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.isEnabled = false
        LiveEventBus.get("upFeatureDownload", ExtFeature::class.java).observe(viewLifecycleOwner) { adapter.updateProgress(it) }
        LiveEventBus.get("finisFeatureDownload", ExtFeature::class.java).observe(viewLifecycleOwner) { adapter.updateProgress(it) }
        LiveEventBus.get("upStore", String::class.java).observe(viewLifecycleOwner) { loadFeatures() }
        loadFeatures()
    }

    private fun loadFeatures() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.setItems(withContext(Dispatchers.IO) { AppContainer.getDatabase().extFeatureDao().findOtherTypes(1) })
        }
    }
}
