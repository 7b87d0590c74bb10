/*
 * Lists the stored LLM entries in a RecyclerView and lets the user delete a model's downloaded
 * files. setupViews configures the refresh layout, scrollbar and list, then collects a Room flow
 * over the llm table (ordered by name) and pushes each result into the adapter. onAppReady
 * subscribes to event-bus keys and passes each payload to the adapter as a string id for a partial
 * redraw. onSaveInstanceState records the first visible row and its top offset, reusing the values
 * kept from setupViews when no row is visible. confirmDelete either asks first or goes straight to
 * deleteLlmFiles, which empties the model's folder and resets its download fields.
 */
package app.llm.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.getAppContext
import app.database.AppContainer
import app.binding.viewBinding
import app.theme.primaryColor
import app.coroutine.AppUtils.getFragmentStatusBarHeight
import androidx.lifecycle.LifecycleRegistry
import app.support.ColoredEdgeEffectFactory
import app.tokenizer.PrefsReader
import app.ui.BaseFragment
import app.util.AppUtils
import chat.data.room.LlmQueryCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.databinding.FragmentLlmBinding
import java.io.File

/**
 * Built with no arguments or with a position stored in the arguments bundle; the fragment passes
 * itself to the adapter as its LlmCallback.
 */
class LlmListFragment() : BaseFragment(R.layout.fragment_llm),
    LlmCallback {

    private val binding by viewBinding(FragmentLlmBinding::bind)
    /**
     * Kept from setupViews so onSaveInstanceState can carry the earlier position forward when
     * nothing is on screen.
     */
    private var savedState: Bundle? = null

    /**
     * Lazy, so requireContext runs only on first use in onAppReady or setupViews, after the
     * fragment is attached.
     */
    val adapter: LlmListAdapter by lazy { LlmListAdapter(requireContext(), this, lifecycle as LifecycleRegistry) }

    private val modelsDir by lazy { getAppContext().getExternalFilesDir(null) }
    private var enableRefresh = true
    private var updateTimeJob: Job? = null
    private var llmListJob: Job? = null
    private var scrollBarSize = 0

    constructor(position: Int) : this() {
        val bundle = Bundle()
        bundle.putInt("position", position)
        arguments = bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val layoutManager = binding.rvBookshelf.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Example: if row 4 is first and its top sits at -30 px, the bundle gets leavePosition
            // 4 and leaveOffset -30, meaning it is partly scrolled off the top.
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val startView =
                layoutManager.findViewByPosition(firstPosition)

            // Null when the list is empty or the position is NO_POSITION (-1), so no offset can be
            // measured.
            val startTop = startView?.top
            if (startTop != null) {
                outState.putInt("leavePosition", firstPosition)
                outState.putInt("leaveOffset", startTop)
                outState.putBoolean("needRecoverState", true)
            } else {
                // No visible item: keep the position that was restored earlier
                savedState?.let {
                    val leavePosition = it.getInt("leavePosition")
                    val leaveOffset = it.getInt("leaveOffset")
                    outState.putInt("leavePosition", leavePosition)
                    outState.putInt("leaveOffset", leaveOffset)
                    outState.putBoolean("needRecoverState", true)
                }
            }
        }
    }

    override fun onAppReady() {
        // The "upStore" string goes to the adapter unchanged, while the other two keys turn an id
        // into a string so the adapter always gets the same payload form.
        LiveEventBus.get("upStore", String::class.java).observe(this) {
            adapter.upItemsPayload(it)
        }
        LiveEventBus.get("upStoreLLM", Long::class.javaObjectType).observe(this) {
            adapter.upItemsPayload(it.toString())
        }
        LiveEventBus.get("upLLMDownload", LLM::class.java).observe(this) { llm ->
            adapter.upItemsPayload("" + llm.id)
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        arguments?.let { bundle ->
            bundle.getInt("position", 0)
            // Defaults to true when the argument is absent; false turns off the swipe-to-refresh
            // gesture.
            enableRefresh = bundle.getBoolean("enableRefresh", true)
            binding.refreshLayout.isEnabled = enableRefresh
        }
        binding.rvBookshelf.edgeEffectFactory = ColoredEdgeEffectFactory(primaryColor)
        // The default scrollbar width is saved so it can be restored; with fast scroll on, the
        // width is set to 0 to hide the normal bar.
        scrollBarSize = binding.rvBookshelf.scrollBarSize
        val fastScrollEnabled =
            PrefsReader.getBoolean(
                getAppContext(),
                "showBookshelfFastScroller",
                false
            )
        binding.rvBookshelf.isFastScrollEnabled = fastScrollEnabled
        if (fastScrollEnabled) {
            binding.rvBookshelf.scrollBarSize = 0
        } else {
            binding.rvBookshelf.scrollBarSize = scrollBarSize
        }
        binding.refreshLayout.setColorSchemeColors(getFragmentStatusBarHeight(this))
        binding.refreshLayout.setOnRefreshListener {
        }
        binding.rvBookshelf.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        })

        // Any earlier job is cancelled first so a repeated setupViews leaves no duplicate.
        updateTimeJob?.cancel()
        if (PrefsReader.getBoolean(
                getAppContext(),
                "showLastUpdateTime",
                false
            )
        ) {
            updateTimeJob = lifecycleScope.launch {
            }
        }

        llmListJob?.cancel()
        // Runs in the view lifecycle scope, so collection ends when the view is destroyed.
        llmListJob = viewLifecycleOwner.lifecycleScope.launch {
            val llmDao = AppContainer.getDatabase().llmDao()
            val query = RoomSQLiteQuery.acquire(
                "select `llm`.`id` AS `id`, `llm`.`name` AS `name`, `llm`.`type` AS `type`, `llm`.`cover` AS `cover`, `llm`.`lib` AS `lib`, `llm`.`path` AS `path`, `llm`.`local` AS `local`, `llm`.`apiType` AS `apiType`, `llm`.`progress` AS `progress`, `llm`.`status` AS `status`, `llm`.`download` AS `download`, `llm`.`description` AS `description`, `llm`.`temperature` AS `temperature`, `llm`.`topK` AS `topK`, `llm`.`topP` AS `topP`, `llm`.`maxToken` AS `maxToken`, `llm`.`apiKey` AS `apiKey`, `llm`.`presencePenalty` AS `presencePenalty`, `llm`.`frequencyPenalty` AS `frequencyPenalty`, `llm`.`modelType` AS `modelType`, `llm`.`prefillChunk` AS `prefillChunk`, `llm`.`useOpencl` AS `useOpencl` from llm order by name", 0
            )
            val tables = arrayOf("llm")
            // The flow re-runs the query whenever the llm table changes and emits only while the
            // view is RESUMED. conflate keeps only the newest list if the adapter falls behind,
            // and flowOn moves the query onto the IO dispatcher while collect stays on the main
            // thread.
            CoroutinesRoom.createFlow(llmDao.__db, false, tables, LlmQueryCallable(2, llmDao, query))
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .catch { }
                .conflate()
                .flowOn(Dispatchers.IO)
                .collect {
                    adapter.setItems(it)
                }
        }
    }

    fun deleteLlmFiles(llm: LLM) {
        // Example: id 7 gives the folder "<modelsDir>/llm7".
        val dir = "$modelsDir/llm${llm.id}"
        val llmDir = File(dir)
        if (llmDir.exists()) {
            // Entries are removed first, because File.delete does not remove a directory that
            // still has contents.
            llmDir.listFiles().forEach { file ->
                file.delete()
            }
            llmDir.delete()
        }
        // Marks the row as not downloaded. Writing it back through the dao changes the llm table,
        // so the Room flow above emits a fresh list.
        llm.download = false
        llm.progress = 0
        llm.status = 0
        AppContainer.getDatabase().llmDao().update(llm)
        adapter.notifyDataSetChanged()
    }

    fun confirmDelete(it: LLM, confirmRemoveCallback: Boolean) {
        // When true, a tip dialog is shown and the delete runs only from its click callback; when
        // false, the files are deleted at once.
        if (confirmRemoveCallback) {
            AppUtils.createAlertDialogByResId(
                requireContext(),
                R.string.tip,
                R.string.tip_delete
            ) { _, _ ->
                deleteLlmFiles(it)
            }
        } else {
            deleteLlmFiles(it)
        }
    }
}
