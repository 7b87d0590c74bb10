/*
 * Shows one store language model's details and lets the user download it, open its chat settings,
 * and start or stop the SSE API service for it. The view model loads the model from the launching
 * intent and publishes it through llmLiveData, and each non-null value is drawn by bindLlm. Event
 * bus messages feed in download progress, trigger reloads and resync the service switch. Service
 * state is read from SSEAPIService's shared static fields, which this screen also writes before
 * starting the service.
 */
package ltd.finelink.chat.ui.store.llm

import androidx.core.graphics.ColorUtils
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.database.AppContainer
import com.jeremyliao.liveeventbus.LiveEventBus
import app.coroutine.AppUtils
import theme.ThemeColors
import app.ui.accentColor
import app.ui.gone
import app.ui.isInvisible
import app.ui.visible
import com.bumptech.glide.Glide
import java.util.LinkedList
import llminfo.LLMInfoViewModel
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.service.SSEAPIService
import ltd.finelink.chat.ui.widget.LabelsBar
import app.theme.Theme as ThemeStyle
import ui.binding.DetailBinding2

class LLMInfoActivity :
    VMBaseActivity<DetailBinding2, LLMInfoViewModel>(ThemeStyle.Dark) {

    /**
     * Built once on first access: one label per string in the llm_categroies array, each using the
     * shape_rect_64 drawable.
     */
    val lazyKindsLabel = lazy {
        val labels = LinkedList<LabelsBar.Label>()
        resources.getStringArray(R.array.llm_categroies).flatMapTo(labels) { item ->
            listOf(LabelsBar.Label(item, R.drawable.shape_rect_64))
        }
        labels
    }

    /**
     * Inflated once on first access; bindLlm reaches the views through this same instance.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DetailBinding2.inflate(layoutInflater)
    }

    /**
     * Activity-scoped, so the loaded model survives configuration changes.
     */
    val viewModel by viewModels<LLMInfoViewModel>()

    override fun observeEventBus() {
        LiveEventBus.get("upLLMDownload", LLM::class.java)
            .observe(this) {
                // Progress events for other models are ignored, and nothing happens while no model
                // is loaded yet.
                if (viewModel.llmLiveData.value?.id == it.id) {
                    binding.progressBar.progress = it.progress
                }
            }
        // The boxed Long type is needed because the bus is keyed by a Java class and the payload
        // is a nullable object.
        LiveEventBus.get("upStoreLLM", Long::class.javaObjectType)
            .observe(this) { linkModelId ->
                viewModel.llmLiveData.value?.let {
                    if (linkModelId == it.id) {
                        // Reloading from the same intent refreshes this screen only when the
                        // changed model is the one shown.
                        viewModel.loadStoreLLM(intent)
                    }
                }
            }
        LiveEventBus.get("webService", String::class.java)
            .observe(this) { _ ->
                viewModel.llmLiveData.value?.let {
                    // Switch is checked only while the service is running and serving this exact
                    // model id.
                    // A tap does not toggle the switch; it is reset to the real service state, so it
            // always mirrors whether this model is being served.
            binding.swApiService.isChecked =
                        SSEAPIService.serving && SSEAPIService.currentLlm?.id == it.id
                }
            }
    }

    override fun initViews() {
        binding.bgLayout.setBackgroundResource(R.drawable.image_bg)
        binding.refreshLayout.setColorSchemeColors(accentColor)
        binding.titleBar.setBgColor(ThemeColors.primaryColor(this))
        binding.infoLayout.setBackgroundColor(ThemeColors.primaryColor(this))
        binding.bottomBar.setBackgroundColor(ThemeColors.primaryColor(this))
        // The flag is true when the primary color's luminance is at least 0.5, so white (1.0)
        // passes and black (0.0) does not.
        binding.tvStatus.setTextColor(
            AppUtils.getTextColor(this, ColorUtils.calculateLuminance(ThemeColors.primaryColor(this)) >= 0.5)
        )
        viewModel.llmLiveData.observe(this) { llm ->
            llm?.let {
                bindLlm(this@LLMInfoActivity, it)
            }
        }
        // Only errors end the pull-to-refresh spinner here.
        viewModel.errorLiveData.observe(this) { error ->
            error?.let {
                binding.refreshLayout.isRefreshing = false
            }
        }
        // First load; the refresh listener repeats it with the same intent.
        viewModel.loadStoreLLM(intent)
        binding.tvAction.setOnClickListener {
            downloadLlm()
        }
        binding.tvStatus.setOnClickListener {
            downloadLlm()
        }
        binding.refreshLayout?.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = true
            viewModel.loadStoreLLM(intent)
        }
        binding.swApiService.setOnClickListener {
            // A tap starts the service for this model, or stops it while it serves this model.
            if (SSEAPIService.serving && SSEAPIService.currentLlm?.id == viewModel.llmLiveData.value?.id) {
                startService(Intent(this, SSEAPIService::class.java).setAction("stop"))
            } else {
                // Written before the start intent, so the shared field already names this model
                // when the service starts.
                SSEAPIService.currentLlm = viewModel.llmLiveData.value
                startService(Intent(this, SSEAPIService::class.java))
            }
            // Read back from the shared service state rather than flipped.
            binding.swApiService.isChecked =
                SSEAPIService.serving && SSEAPIService.currentLlm?.id == viewModel.llmLiveData.value?.id
        }
    }

    override fun createOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.llm_info, menu)
        return super.createOptionsMenu(menu)
    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_download -> {
                downloadLlm()
            }

            R.id.menu_action_settings -> {
                viewModel.llmLiveData.value?.let {
                    // Reuses the chat already tied to this model id, or inserts a new one with the
                    // current time as its first argument.
                    var chat = AppContainer.getDatabase().chatDao().getChatByLlm(it.id)
                    if (chat == null) {
                        chat = Chat(System.currentTimeMillis(), llm = it.id)
                        AppContainer.getDatabase().chatDao().insertChats(chat)
                    }
                    // The chat settings screen is named, so this screen does not wait for it to build.
                    val i = Intent().setClassName(this@LLMInfoActivity, "ltd.finelink.chat.ui.chat.ChatSettingActivity")
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The settings screen receives the chat id, whether found or just created.
                    i.putExtra("id", chat.id)
                    startActivity(i)
                }
            }
        }
        // Returns the base result for every item, handled or not.
        return super.optionsItemSelected(item)
    }

    /**
     * Shared by the action text, the status text and the download menu item; it does nothing when
     * the view model has no current model.
     */
    fun downloadLlm() {
        viewModel.currentLlm()?.let { llm ->
            viewModel.downLoadLLM(llm)
        }
    }

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun bindLlm(activity: LLMInfoActivity, llm: LLM) {
            with(activity.binding) {
                ivCover.load(llm.cover, llm.name, null)
                Glide.with(activity).load(llm.cover).into(ivBg)
                tvName.text = llm.name
                tvCategory.text =
                    activity.getString(R.string.category_description, llm.categroy())
                progressBar.progress = llm.progress
                val labelsBar = lbKind
                tvTopK.text = llm.topK.toString()
                tvTopP.text = llm.topP.toString()
                tvTemperature.text = llm.temperature.toString()
                tvDescription.text = llm.description
                tvPresencePenalty.text = llm.presencePenalty.toString()
                tvFrequencyPenalty.text = llm.frequencyPenalty.toString()
                tvMaxToken.text = llm.maxToken.toString()

                // Only type 2 shows the OpenCL row, where the check mark's visibility follows
                // useOpencl.
                if (llm.type == 2) {
                    llOpencl.visible()
                    ivChecked.isInvisible(!llm.useOpencl)
                } else {
                    llOpencl.gone()
                }
                // Set to the download text first, then replaced when the model is already
                // downloaded.
                tvStatus.text = activity.getString(R.string.download)
                if (llm.download) {
                    tvStatus.text = activity.getString(R.string.downloaded)
                    swApiService.visible()

                    // The switch is only turned on here, when the service is serving this id; it
                    // is never turned off here.
                    if (SSEAPIService.serving) {
                        SSEAPIService.currentLlm?.let { ttsLLM ->
                            if (llm.id == ttsLLM.id) {
                                swApiService.isChecked = true
                            }
                        }
                    }
                } else {
                    swApiService.gone()
                }
                // The kinds label bar is hidden on every bind.
                labelsBar.gone()
            }
        }
    }

}
