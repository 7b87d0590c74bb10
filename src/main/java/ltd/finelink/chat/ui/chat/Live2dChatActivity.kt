/*
 * Runs a chat screen where a language model answers the user while an on-screen character shows
 * motions and speech, drawn by a Live2D view, an MMD view or a video-driven GL view. setupViews
 * wires observers, adapters and click handlers. Each handler is a shared helper class built with
 * this activity and an index that selects its behaviour. sendMessage records the user turn in the
 * adapter, the database and chatHistory, adds an empty AI placeholder, and starts generation on an
 * IO coroutine. Streamed text reaches appendThinkDelta and appendContentDelta, which accumulate it
 * and throttle UI refreshes. applyModelForChat and the lifecycle callbacks choose, pause, resume
 * and release the active renderer using the view model's cacheEnabled, disabled and suppressed
 * flags.
 */
package ltd.finelink.chat.ui.chat

import android.graphics.drawable.Drawable
import android.opengl.GLSurfaceView
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.BlockHolder
import app.chat.ui2.AsrResultRunnable
import app.chat.ui2.AsrState
import app.chat.ui2.ChatActionLambda
import app.chat.ui2.ChatMessageAdapterDelegate
import app.chat.ui2.ChatDelayRunnable
import app.chat.ui2.SharedResourceFactory as ChatStaticLambda
import app.chat.ui2.ChatTaskRunnable
import app.chat.ui2.TtsChatViewModel
import app.chat.ui2.DialogButtonColorRunnable
import app.chat.ui2.AlertHandler as DialogShowListener
import app.chat.ui2.PhotoViewerLauncher as HistoryClickListener
import app.chat.ui2.InterruptLevel
import app.chat.ui2.Live2dChatClickListener
import app.chat.ui2.Live2dChatEventListener
import app.chat.ui2.Live2dChatHandler
import app.chat.ui2.sendLive2dMessage
import app.chat.ui2.LoadLlmFromIntentCoroutine
import app.chat.ui2.MessageAdapter
import app.chat.ui2.ChatTaskRunnable as MmdReleaseRunnable
import app.chat.ui2.RunCallbackCoroutine
import app.chat.ui2.SaveChatCoroutine
import app.chat.ui2.SpeechPanelClickListener
import app.chat.ui2.StartSpeechCoroutine
import app.chat.ui2.ThinkUpdateTask
import app.support.jsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import app.coroutines.JobOwner
import app.database.AppContainer
import ui.binding.DetailBinding
import dev.langchain4j.model.input.PromptTemplate
import app.ui.gone
import app.ui.visible
import ext.isJsonLike
import app.utils.alert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.render.Live2dManager
import app.render.Live2dRenderer
import live2d.MotionQueue
import app.chat.ui2.ChatStreamCallback
import app.inference.prompt.Embeddings
import app.inference.prompt.LlmEngine
import app.inference.prompt.LlmEngineFactory
import app.inference.prompt.MessageData
import app.inference.prompt.MessageRole
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.Message
import ltd.finelink.chat.data.entities.ModelMotion
import ltd.finelink.chat.data.entities.ReportChat
import app.support.CallbackObserver as LiveDataObserver
import speech.SpeechListener
import app.theme.Theme
import app.support.CallbackObserver as EventObserver
import app.support.GetImageContract
import app.support.getString
import app.support.JsonHolder
import app.support.TakePhotoContract
import app.support.ToastUtil
import app.video.Callback
import app.video.InitTask
import app.video.VideoManager
import gl.ModelTextureRenderer as VideoRenderer
import java.util.regex.Pattern

/**
 * Activity for the character chat screen. It also receives engine events through onEvent:
 * "init.ready" lowers the pending-load count and "play.change" forwards a playing flag to the view
 * model.
 */
class Live2dChatActivity : VMBaseActivity<DetailBinding, TtsChatViewModel>(Theme.Dark),
    SpeechListener,
    Callback {

    /**
     * When set, generateReply puts this message at the front of the context it sends, and its
     * length counts against the chat's memory budget.
     */
    var pendingUserMessage: MessageData? = null
    /**
     * Holds the attached image while one is pending; sendMessage clears it and hides the preview
     * once the message is sent.
     */
    @JvmField
    var pendingImageUri: String? = null
    /**
     * resetSpeechState clears the speech button's animation only while this is non-null.
     */
    @JvmField
    var speechAnimation: Animation? = null
    /**
     * Maps a motion id to its human-readable description. applyModelForChat fills it from the
     * model's motions, and executeActions reads it to name each performed action.
     */
    @JvmField
    val actionNames = HashMap<String?, String?>()
    /**
     * Conversation context passed to the engine, oldest first. loadHistoryContext rebuilds it;
     * sendMessage, stopGeneration and sendFirstMessage append to it.
     */
    @JvmField
    val chatHistory = ArrayDeque<MessageData>()

    /**
     * Each bus key is routed to the shared handler with its own index (0 to 2). The observers are
     * bound to this activity's lifecycle, so they stop when it is destroyed.
     */
    override fun subscribeLiveEvents() {
        LiveEventBus.get("upChatConfig", Chat::class.java)
            .observe(this, EventObserver(0, Live2dChatHandler(this, 0)))
        LiveEventBus.get("upSttDownload", String::class.java)
            .observe(this, EventObserver(0, Live2dChatHandler(this, 1)))
        LiveEventBus.get("upChatHistory", Message::class.java)
            .observe(this, EventObserver(0, Live2dChatHandler(this, 2)))
    }

    /**
     * The loading count starts at 1 for the initial model load. Observers are registered before
     * the load coroutine is launched, so its first results reach them.
     */
    override fun setupViews() {
        updateLoadingCount(1)
        getViewModel().errorState.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 3)))
        getViewModel().progress.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 4)))
        getViewModel().currentChat.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 5)))
        getViewModel().messages!!.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 6)))
        getViewModel().speaking.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 7)))
        // Both lists stack from the end, so they open scrolled to the newest message.
        getBinding().recyclerView.adapter = getUserAdapter()
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        getBinding().avgHistoryList.adapter = getHistoryAdapter()
        getBinding().avgHistoryList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        getHistoryAdapter().photoViewer = HistoryClickListener(this)
        getViewModel().loadingCount.observe(this, LiveDataObserver(7, Live2dChatHandler(this, 8)))

        // Load the chat and its model from the launching intent
        val viewModel = getViewModel()
        val loadTask = viewModel.execute(block = LoadLlmFromIntentCoroutine(intent, viewModel, null))

        getBinding().ivBack.setOnClickListener { Live2dChatClickListener(this, 0).onClick(it) }
        getBinding().sendButton.setOnClickListener { SpeechPanelClickListener(getBinding(), this, 2).onClick(it) }
        getBinding().ivSetting.setOnClickListener { Live2dChatClickListener(this, 2).onClick(it) }
        getBinding().ivVoice.setOnClickListener { SpeechPanelClickListener(this, getBinding(), 3).onClick(it) }
        getBinding().ivSpeech.setOnClickListener { Live2dChatClickListener(this, 3).onClick(it) }
        getBinding().ivSpeechStop.setOnClickListener { Live2dChatClickListener(this, 4).onClick(it) }
        getBinding().ivHistory.setOnClickListener { SpeechPanelClickListener(this, getBinding(), 4).onClick(it) }
        getBinding().avgThinkHeader.setOnClickListener { Live2dChatClickListener(this, 5).onClick(it) }
        getBinding().avgTtsButton.setOnClickListener { Live2dChatClickListener(this, 6).onClick(it) }
        // The "more" button only toggles the extra panel between VISIBLE and GONE; it never uses
        // INVISIBLE.
        getBinding().ivMore.setOnClickListener { getBinding().llMore.run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE } }
        getBinding().ivAddImage.setOnClickListener { SpeechPanelClickListener(this, getBinding(), 0).onClick(it) }
        getBinding().ivCamera.setOnClickListener { Live2dChatClickListener(this, 1).onClick(it) }
        getBinding().ivImageRemove.setOnClickListener { SpeechPanelClickListener(getBinding(), this, 1).onClick(it) }
        // The MMD view reports loaded animations and lip-sync events through handlers 0 and 1.
        getBinding().mmdSurfaceView.setOnAnimationsLoadedListener(Live2dChatEventListener(this, 0))
        getBinding().mmdSurfaceView.setOnLipSyncEventListener(Live2dChatEventListener(this, 1))
        getBinding().modeSimple.setOnClickListener { Live2dChatClickListener(this, 7).onClick(it) }
        getBinding().modeChibi.setOnClickListener { Live2dChatClickListener(this, 8).onClick(it) }
        getBinding().modeFullbody.setOnClickListener { Live2dChatClickListener(this, 9).onClick(it) }
        // The mode buttons reflect the view model's current flags before any chat has been loaded.
        updateModeButtons(getViewModel().cacheEnabled, getViewModel().enabled)
    }

    override fun onCreateMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_temp_chat, menu)
        return super.onCreateMenu(menu)
    }

    /**
     * Uses the title-bar colour for the status bar and clears the light-status-bar flag so the
     * icons draw light. On API 30 and above, passing 0 with that mask clears only that appearance
     * bit. Older versions remove the same bit from systemUiVisibility.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        window.statusBarColor = getColor(R.color.titleBarColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            )
        }
    }

    /**
     * Counts pending loads: +1 when one starts, -1 when it ends (for example on "init.ready").
     * The value is read and updated on the UI thread. While the LiveData has no value, delta itself
     * is set as the start value. Otherwise the sum is applied.
     */
    fun updateLoadingCount(delta: Int) {
        // The sum is passed to ChatDelayRunnable instead of being assigned directly. For example,
        // a count of 2 with a delta of -1 hands it 1.
        runOnUiThread {
            val count = getViewModel().loadingCount.value
            if (count != null)
                ChatDelayRunnable(count + delta, this).run()
            else
                getViewModel().loadingCount.value = delta
        }
    }

    /**
     * Volatile, so writes from streaming callbacks are visible on other threads. generateReply
     * resets it to false at the start of each reply.
     */
    @JvmField
    @Volatile var responding = false
    /**
     * Shared by the thought and content throttles. generateReply sets it to 0, so the first delta
     * of a new reply always passes the interval check.
     */
    @JvmField
    @Volatile var lastFlushTime = 0L
    /**
     * Minimum gap between throttled UI refreshes. Deltas arriving 10 ms and 30 ms after a refresh
     * are skipped, and one arriving at 60 ms triggers the next refresh.
     */
    val flushIntervalMs = 50L

    /**
     * Empty deltas are ignored. The first non-empty delta turns a null think into "", stamps the
     * timestamp and posts refresh mode 0. Later deltas post mode 1 only when flushIntervalMs has
     * passed since the last refresh.
     */
    fun appendThinkDelta(delta: String, message: Message) {
        if (delta.isNotEmpty()) {
            if (message.think == null) {
                message.think = ""
                message.timestamp = System.currentTimeMillis()
                runOnUiThread(ThinkUpdateTask(this, message, 0))
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastFlushTime >= flushIntervalMs) {
                    lastFlushTime = currentTimeMillis
                    runOnUiThread(ThinkUpdateTask(this, message, 1))
                }
            }
            // The delta is appended even when the refresh was skipped, so throttling never drops
            // text; the next refresh shows everything gathered so far.
            message.think = message.think + delta
        }
    }

    @JvmField
    val flushChunkSize = 32
    /**
     * These open and close markers are the same pair that stripThinkTags removes. generateReply
     * clears thinkBuffer for each reply.
     */
    @JvmField
    val thinkOpenTag = "<|channel>thought"
    @JvmField
    val thinkCloseTag = "<channel|>"
    @JvmField
    val thinkBuffer = StringBuilder()

    /**
     * On the first delta, while content is still empty, the message is timestamped and refresh
     * mode 2 is posted. Content is rebuilt from contentBuffer under bufferLock, so it always holds
     * the full text so far. In voice mode the same delta is also passed to the view model's
     * appendText unless speech is paused. A throttled mode-3 refresh follows.
     */
    fun appendContentDelta(delta: String, message: Message) {
        if (message.content.isEmpty()) {
            message.timestamp = System.currentTimeMillis()
            runOnUiThread(ThinkUpdateTask(this, message, 2))
        }

        // generateReply clears contentBuffer under the same lock, so a reset and an append cannot
        // interleave.
        synchronized(bufferLock) {
            contentBuffer.append(delta)
            message.content = contentBuffer.toString()
        }

        val vm = getViewModel()
        // Locks on the view model so the voice-mode and pause flags are read together with the
        // appendText call.
        synchronized(vm) {
            if (vm.voiceMode) {
                if (!vm.speechPaused) {
                    // The first spoken chunk of a reply only clears this flag here; every chunk,
                    // the first included, is passed to appendText.
                    if (vm.speechFirstChunk) {
                        vm.speechFirstChunk = false
                    }
                    vm.appendText(delta, false)
                }
            }
        }

        // Uses the same lastFlushTime as the thought throttle, so thought and content refreshes
        // share one 50 ms budget.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastFlushTime >= flushIntervalMs) {
            lastFlushTime = currentTimeMillis
            runOnUiThread(ThinkUpdateTask(this, message, 3))
        }
    }

    /**
     * Guards contentBuffer together with the message.content update derived from it.
     */
    @JvmField
    val bufferLock = Any()
    @JvmField
    val contentBuffer = StringBuffer()
    /**
     * Created only when first used; onStop empties it.
     */
    @JvmField
    val stopBufferLazy = lazy { StringBuffer() }

    /**
     * Runs once, guarded by digitalReady. The EGL version and config chooser are set before
     * setRenderer, because GLSurfaceView accepts them only before a renderer is attached. The
     * config is 8-bit RGBA with a 16-bit depth buffer and no stencil. The view redraws only on
     * request, and isOpaque false lets what is behind it show through.
     */
    fun initDigitalRenderer() {
        if (digitalReady) return
        digitalRenderer = VideoRenderer(getBinding().digitalSurfaceView)
        getBinding().digitalSurfaceView.run {
            setEGLContextClientVersion(2)
            setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            setRenderer(digitalRenderer!!)
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
            isOpaque = false
        }
        digitalReady = true
    }

    @JvmField
    var digitalReady = false
    /**
     * Set only by initDigitalRenderer; applyModelForChat dereferences it with !! right after
     * calling that method.
     */
    var digitalRenderer: VideoRenderer? = null

    /**
     * Runs once, guarded by live2dReady. The view redraws continuously, is not placed on top of
     * other surfaces, and is left disabled.
     */
    fun initLive2dRenderer() {
        if (live2dReady) return
        live2dRenderer = Live2dRenderer()
        getBinding().live2dSurfaceView.run {
            setEGLContextClientVersion(2)
            setZOrderOnTop(false)
            setRenderer(live2dRenderer!!)
            renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            isEnabled = false
        }
        live2dReady = true
    }

    @JvmField
    var live2dReady = false
    /**
     * Directory of the MMD model last loaded. It lets applyModelForChat skip reloading the same
     * directory and skip adding another pending load.
     */
    var currentModelDirectory: String? = null
    var live2dRenderer: Live2dRenderer? = null

    /**
     * Resets speech and streaming state, then picks history to fit chat.maxMemory by counting
     * characters from the newest message backwards. Example with maxMemory 100, a 20-character
     * pending message and newest messages of 30, 40 and 50 characters: 50 and 90 fit and 140 stops
     * the loop, so the two newest are sent. An audio-capable engine takes only the newest message
     * that has an audio path, then stops. Histories of 0 or 1 entries are sent unchanged.
     */
    fun generateReply(llm: LlmEngine, message: Message) {

        resetSpeechState()
        lastFlushTime = 0L
        synchronized(bufferLock) { contentBuffer.setLength(0) }
        responding = false
        thinkBuffer.setLength(0)
        val history = chatHistory
        val filtered = ArrayList<MessageData>()
        if (history.size > 1) {
            val chat = getViewModel().currentChat.value
            if (chat != null) {
                var charCount = pendingUserMessage?.content?.length ?: 0
                for (i in history.asReversed()) {
                    // Engines with audio input only get the latest audio message
                    if (getViewModel().llmEngine!!.supportsAudio() && i.audioPath != null) {
                        filtered.add(0, i)
                        break
                    }
                    charCount += i.content.length
                    if (charCount > chat.maxMemory) break
                    filtered.add(0, i)
                }
            }
            // Sends at least the newest message when nothing fitted the budget, or when no chat
            // was loaded.
            if (filtered.isEmpty()) {
                filtered.add(history[history.size - 1])
            }
        } else {
            filtered.addAll(history)
        }
        // The pending message goes before all history entries. It is not counted again here,
        // because its length already seeded charCount.
        pendingUserMessage?.let { filtered.add(0, it) }
        llm.generate(filtered, ChatStreamCallback(this, message, 0), ChatStreamCallback(this, message, 1))
    }

    /**
     * Both adapters are built lazily by the shared helper (indexes 0 and 1) and cast to their
     * concrete types on every access.
     */
    fun getUserAdapter() = userAdapterLazy.value as ChatMessageAdapterDelegate
    @JvmField
    val userAdapterLazy = lazy(ChatActionLambda(this, 0))

    fun getHistoryAdapter() = historyAdapterLazy.value as MessageAdapter
    @JvmField
    val historyAdapterLazy = lazy(ChatActionLambda(this, 1))

    override val binding: DetailBinding get() = bindingLazy.value
    @JvmName("detailBinding") fun getBinding(): DetailBinding = bindingLazy.value
    val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DetailBinding.inflate(layoutInflater) }

    fun getThinkRenderer() = thinkRendererLazy.value as io.noties.markwon.Markwon
    @JvmField
    val thinkRendererLazy = lazy(ChatActionLambda(this, 9))

    /**
     * Activity-scoped view model; it keeps the same instance across configuration changes.
     */
    fun getViewModel() = chatViewModel.value
    val chatViewModel = viewModels<TtsChatViewModel>()

    /**
     * Initialises the Live2D manager with this activity. If the current chat's model row has type
     * 0, it applies the model path and scale, and the position only when both X and Y are set,
     * then clears disabled. Any other type sets disabled. With no chat, no model id or no row,
     * disabled is left as it was.
     */
    fun applyLive2dSettings() {
        Live2dManager.getInstance().init(this)
        getViewModel().currentChat.value?.model?.let { model ->
            AppContainer.getDatabase().live2dModelDao().getById(model)?.let { live2dModel ->
                if (live2dModel.type == 0) {
                    Live2dManager.getInstance().modelPath = live2dModel.local
                    live2dModel.scale?.let { Live2dManager.getInstance().setScale(it.toFloat()) }
                    live2dModel.positionX?.let { x ->
                        live2dModel.positionY?.let { y ->
                            Live2dManager.getInstance().setPosition(x.toFloat(), y.toFloat())
                        }
                    }
                    getViewModel().disabled = false
                } else getViewModel().disabled = true
            }
        }
    }

    @JvmField
    var lastPlayedId: Long = -1
    @JvmField
    var lastPlayedIndex: Int = -1

    /**
     * Posts the recognised text to the UI thread, so callers on speech threads may use it.
     */
    fun showSpeechText(content: String) = runOnUiThread(AsrResultRunnable(2, content, this))

    /**
     * A message marked play is spoken, and the callback records its position in the adapter
     * (indexOf yields -1 if it is no longer there). An unmarked message stops text-to-speech
     * instead.
     */
    fun playMessageAudio(message: Message) {
        if (message.play) {
            getViewModel().speechCancelled = false
            getViewModel().speak(message.content) { getViewModel().index = getUserAdapter().items.indexOf(message) }
        } else getViewModel().stopTts()
    }

    /**
     * Builds a summary from a fixed prefix and each action's name from actionNames. An unknown id
     * appends "null", which is what StringBuilder does with a null String. Each action goes to the
     * MMD playlist when suppressed is set, to the video manager's queue when disabled is set, or
     * otherwise to the Live2D motion queue. The first two paths need numeric ids, because toInt
     * throws on anything else.
     */
    fun executeActions(actions: List<Action>, message: Message) {

        val builder = StringBuilder("执行了动作：")

        for (action in actions) {
            builder.append(' ').append(actionNames[action.id])
            if (getViewModel().suppressed) {
                getBinding().mmdSurfaceView.animPlaylistAdd(0, action.id.toInt())
            } else if (getViewModel().disabled) {
                val videoManager = getViewModel().audioPlayer
                if (videoManager != null) {
                    val motion = action.id.toInt()
                    val queue = videoManager.actionQueue
                    // Playback is started only when the queue was empty and idle before the add;
                    // otherwise the running playback takes the new motion later.
                    val start = queue.isEmpty() && !videoManager.playing
                    queue.addLast(motion)
                    if (start) videoManager.playNext()
                }
            } else {
                val manager = Live2dManager.getInstance()
                val id = action.id
                val model = manager.model
                if (model != null && model.loaded) {
                    val motionQueue = MotionQueue.getInstance()
                    // Live2D motions are queued only when a model is loaded, the id is non-empty
                    // and the model has motions.
                    if (!id.isNullOrEmpty() && motionQueue.motions.isNotEmpty()) {
                        val queue = motionQueue.queue
                        val start = queue.isEmpty() && !motionQueue.playing
                        queue.addLast(id)
                        if (start) motionQueue.playNext()
                    }
                }
            }
        }
        // The AI message's text becomes the action summary, which is then saved and used as the
        // chat's last message. postValue lets this part run off the main thread.
        message.content = builder.toString()
        AppContainer.getDatabase().messageDao().insertMessages(message)
        getViewModel().currentChat.value?.let {
            it.lastMessage = message.content
            it.timestamp = System.currentTimeMillis()
            AppContainer.getDatabase().chatDao().updateChats(it)
        }
        runOnUiThread(ThinkUpdateTask(this, message, 4))
        getViewModel().speaking.postValue(false)
    }

    /**
     * The confirm and cancel actions are wrapped into one listener. Button colouring is posted to
     * the decor view so it runs after the dialog's views exist.
     */
    fun showDialog(content: Int, confirmAction: ChatActionLambda, cancelAction: ChatStaticLambda) {
        alert(this, R.string.sure, content, DialogShowListener(confirmAction, cancelAction, 1)).run {
            window?.setBackgroundDrawableResource(R.drawable.alert)
            window?.decorView?.post(DialogButtonColorRunnable(this, 2))
        }
    }

    override fun onEvent(key: String, value: Any?) {
        when (key) {
            "init.ready" -> updateLoadingCount(-1)
            "play.change" -> getViewModel().speaking.postValue(value as Boolean?)
        }
    }

    /**
     * A null text falls back to the current hint. The action bar and its hint show only while
     * avgMessageText has non-blank text, and the long-press hint is replaced by the talk-button
     * label there.
     */
    fun updateSpeechDisplay(text: String?) {
        val content = text ?: getBinding().tvSpeechHint.text.toString()
        val str = getBinding().avgMessageText.text
        val show = !str.isNullOrBlank()

        getBinding().avgActionHint.text = if (show) {
            when (content) {
                getString(R.string.long_press_to_talk) -> getString(R.string.button_talk)
                else -> content
            }
        } else ""

        if (show) getBinding().avgActions.visible() else getBinding().avgActions.gone()
    }

    /**
     * The dialog-style layout is used only when cacheEnabled is true and enabled is false, which
     * applyDisplayMode sets for "fullbody". "simple" and "chibi" use the regular message list.
     */
    fun updateAvgLayout() {
        if (getViewModel().cacheEnabled && !getViewModel().enabled) {
            getBinding().avgDialogContainer.visible()
            getBinding().avgHistoryList.visible()
            getBinding().recyclerView.gone()
            getBinding().ivSetting.visible()
        } else {
            getBinding().avgDialogContainer.gone()
            getBinding().avgHistoryList.gone()
            getBinding().recyclerView.visible()
            getBinding().ivSetting.visible()
        }
        getBinding().ivMore.visible()
    }

    /**
     * Returns the speech-recognition state to its initial values (matching streamState's
     * initialiser), clears the live transcript and restores playback volume to full.
     */
    fun resetSpeechState() {
        streamState.run {
            interruptLevel = InterruptLevel.NONE
            softInterruptStartTime = 0L
            lastOnPartText = ""
            lastOnResultText = ""
            lastOnResultTime = 0L
            accumulatedText = ""
            getBinding().tvSpeechDisplay.text = ""
            hasRealSpeech = false
            speechAnimation?.let {
                getBinding().ivSpeech.clearAnimation()
            }
        }
        getViewModel().fadeVolume(1f)
    }

    /**
     * Starts with the same values that resetSpeechState restores.
     */
    @JvmField
    val streamState = AsrState().apply {
        interruptLevel = InterruptLevel.NONE
        softInterruptStartTime = 0L
        lastOnPartText = ""
        lastOnResultText = ""
        lastOnResultTime = 0L
        accumulatedText = ""
        hasRealSpeech = false
    }

    /**
     * Acts on the last adapter item. It does nothing when the list is empty or that item is
     * already stopped. Otherwise it marks the item stopped, saves it, adds its text so far to
     * chatHistory as an assistant turn and updates the chat's last message.
     */
    fun stopGeneration() {
        val message = getUserAdapter().items.getOrNull(getUserAdapter().itemCount - 1)
        message?.let {
            if (it.isStop) return
            it.isStop = true
            AppContainer.getDatabase().messageDao().insertMessages(it)
            chatHistory.addLast(MessageData(MessageRole.Assistant, it.content))
            getViewModel().currentChat.value?.let { chat ->
                chat.lastMessage = it.content
                chat.timestamp = System.currentTimeMillis()
                AppContainer.getDatabase().chatDao().updateChats(chat)
            }
        }
    }

    /**
     * Does nothing when there is no engine, and only shows a toast while the engine is not ready.
     * Otherwise it clears the input and any attached image, and saves the message. It clears the
     * previous last item's isLast flag, then adds the user message and an empty AI placeholder to
     * the adapter and the user turn to chatHistory. The five-message preview is refreshed and
     * generation runs on an IO coroutine.
     */
    fun sendMessage(message: Message) {
        getViewModel().llmEngine?.let { llm ->
            if (llm.ready) {
                getBinding().tvMessage.setText("")
                if (pendingImageUri != null) {
                    getBinding().editImage.gone()
                    getBinding().ivImageRemove.gone()
                    getBinding().editImage.setImageURI(null)
                    pendingImageUri = null
                    getBinding().ivMore.visible()
                }
                AppContainer.getDatabase().messageDao().insertMessages(message)
                if (getViewModel().userName.isNotEmpty()){
                    message.name = getViewModel().userName
                }
                getUserAdapter().items.getOrNull(getUserAdapter().itemCount - 1)?.let {
                    it.isLast = false
                    getUserAdapter().notifyItemChanged(getUserAdapter().itemCount - 1)
                }
                getUserAdapter().addItem(message)
                chatHistory.addLast(MessageData(MessageRole.User, message.content, imagePath = message.image))
                // The placeholder shares the user message's chat id and is marked as AI; the
                // streamed reply is written into it.
                val placeholder = Message(System.currentTimeMillis(), message.cid, isAI = true)
                if (getViewModel().characterName.isNotEmpty()){
                    placeholder.name = getViewModel().characterName
                }
                getUserAdapter().addItem(placeholder)
                updateHistoryPreview(getUserAdapter().items.toList())
                setHintText(R.string.generating_response)
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = { sendLive2dMessage(this@Live2dChatActivity, message, placeholder, llm) }
                )
            } else ToastUtil.show(this, R.string.model_loading)
        }
    }

    /**
     * Blank text is ignored. The trimmed text is sent as an already-stopped message, and only when
     * a chat is loaded.
     */
    fun sendAsrMessage(text: String) {
        if (text.isBlank()) return
        resetSpeechState()
        getViewModel().currentChat.value?.let { chat ->
            val msg = Message(System.currentTimeMillis(), chat.id, text.trim(), isStop = true)
            sendMessage(msg)
            Log.d("asr", "sendAsrMessage: '$text'")
        }
    }

    /**
     * Prevents startVoiceInput from running twice; onStop clears it so the next onStart can start
     * input again.
     */
    @JvmField
    @Volatile var voiceStarted = false

    /**
     * Marks voice input started and adds a pending load. It then runs the speech-start coroutine
     * with callback 11 and wraps the same callback into the task's onFinally.
     */
    fun startVoiceInput() {

        if (voiceStarted) return
        voiceStarted = true
        updateLoadingCount(1)
        val viewModel = getViewModel()
        val callback = ChatActionLambda(this, 11)
        val speechTask = viewModel.execute(block = StartSpeechCoroutine(viewModel, callback, this, null))
        speechTask.onFinally = BlockHolder(speechTask, null, RunCallbackCoroutine(callback, null))
    }

    /**
     * Maps a mode name to two flags: "simple" sets both false, "fullbody" sets live2d only, and
     * "chibi" sets both true. Unknown names and unchanged flags return early. New flags are saved
     * to the chat on an IO coroutine, then the buttons, renderer and layout are refreshed.
     */
    fun applyDisplayMode(mode: String) {
        val (live2d, dialog) = when (mode) {
            "simple" -> false to false
            "fullbody" -> true to false
            "chibi" -> true to true
            else -> return
        }
        if (getViewModel().cacheEnabled == live2d && getViewModel().enabled == dialog) return

        getViewModel().cacheEnabled = live2d
        getViewModel().enabled = dialog
        getViewModel().currentChat.value?.let { chat ->
            chat.live2dChat = live2d
            chat.dialogMode = dialog
            lifecycleScope.launch(Dispatchers.IO, block = SaveChatCoroutine(chat, null) as suspend CoroutineScope.() -> Unit)
        }
        updateModeButtons(live2d, dialog)
        getViewModel().currentChat.value?.let { applyModelForChat(it) }
        updateAvgLayout()

        // In fullbody mode the thought panel is rebuilt from the last AI message. Its title is the
        // first 30 characters, and it starts collapsed (arrow at 0°) once the answer has content,
        // or expanded (90°) while only thoughts exist.
        if (live2d && !dialog) {
            val messages = getUserAdapter().items.toList()
            if (messages.isNotEmpty()) {
                val last = messages.last()
                if (last.isAI && !last.think.isNullOrBlank()) {
                    getBinding().avgThinkHeader.visible()
                    val think = last.think!!
                    getBinding().avgThinkTitle.text = think.take(30)
                    getThinkRenderer().setMarkdown(getBinding().avgThinkContent, think)
                    if (last.content.isNotEmpty()) {
                        getBinding().avgThinkScroll.gone()
                        getBinding().avgThinkArrow.rotation = 0f
                    } else {
                        getBinding().avgThinkScroll.visible()
                        getBinding().avgThinkArrow.rotation = 90f
                    }
                } else {
                    getBinding().avgThinkHeader.gone()
                    getBinding().avgThinkScroll.gone()
                }
            }
        }
    }

    /**
     * Shows at most the last five messages and scrolls to the newest; an empty list clears the
     * preview.
     */
    fun updateHistoryPreview(messages: List<Message>) {
        if (messages.isEmpty()) getHistoryAdapter().setItems(emptyList())
        else {
            getHistoryAdapter().setItems(messages.takeLast(5))
            getBinding().avgHistoryList.scrollToPosition(getHistoryAdapter().itemCount - 1)
        }
    }

    /**
     * Clears the shared Live2D manager instance, releases the video player and stops MMD playback.
     * The MMD release is queued onto the view's GL thread, so it runs where its GL resources live.
     */
    override fun onDestroy() {
        super.onDestroy()
        Live2dManager.getInstance()
        if (Live2dManager.instance != null) {
            Live2dManager.instance = null
        }
        getViewModel().audioPlayer?.release()
        val engine = LlmEngineFactory.current
        getBinding().mmdSurfaceView.apply {
            stopAnimation()
            lipSyncPlaylistStop()
            queueEvent(MmdReleaseRunnable(this@Live2dChatActivity, 0))
            setOnSurfaceReadyListener(null)
        }
    }

    /**
     * Speech and text-to-speech stop in every mode. Renderer work happens only when cacheEnabled
     * is set. The Live2D path saves the playing motion before marking the manager paused, so it
     * can be picked up again on resume.
     */
    override fun onPause() {
        resetSpeechState()
        getViewModel().ttsConfig?.stop()
        getViewModel().speakJob?.let { JobOwner.cancel(it) }
        super.onPause()
        if (!getViewModel().cacheEnabled) return
        if (getViewModel().disabled) {
            if (digitalReady) getBinding().digitalSurfaceView.onPause()
        } else if (getViewModel().suppressed) {
            getBinding().mmdSurfaceView.stopAnimation()
            getBinding().mmdSurfaceView.lipSyncPlaylistStop()
        } else if (live2dReady) {
            getBinding().live2dSurfaceView.onPause()
            val manager = Live2dManager.getInstance()
            if (manager.model != null) {
                manager.savedMotion = MotionQueue.getInstance().current
            }
            manager.paused = true
        }
    }

    /**
     * A paused Live2D manager is released and re-initialised with its stored activity before the
     * surface resumes drawing.
     */
    override fun onResume() {
        super.onResume()
        if (!getViewModel().cacheEnabled) return
        if (getViewModel().disabled) { if (digitalReady) getBinding().digitalSurfaceView.onResume() }
        else if (getViewModel().suppressed) { getBinding().mmdSurfaceView.startAnimation() }
        else if (live2dReady) {
            val manager = Live2dManager.getInstance()
            if (manager.paused) {
                manager.release()
                manager.init(manager.activity)
            }
            getBinding().live2dSurfaceView.onResume()
        }
    }

    /**
     * Live2D is set up only in character mode with neither the video nor the MMD renderer active.
     * Voice input restarts when its list is visible.
     */
    override fun onStart() {
        super.onStart()
        if (getViewModel().cacheEnabled && !getViewModel().disabled && !getViewModel().suppressed) {
            initLive2dRenderer(); applyLive2dSettings()
        }
        if (getBinding().rvMessage.visibility == View.VISIBLE) { startVoiceInput() }
    }

    /**
     * Restores the text-input controls, stops recording, speaking and recognition, and releases
     * Live2D in character mode when video is not in use. resetSpeechState runs both first and
     * last, so state changed while speech is being stopped is also cleared.
     */
    override fun onStop() {
        super.onStop()
        voiceStarted = false
        resetSpeechState()
        getBinding().tvSpeechDisplay.gone()
        getBinding().ivSpeechStop.gone()
        getBinding().ivSpeech.clearAnimation()
        getBinding().tvSpeechDisplay.text = ""
        getBinding().tvMessage.visible()
        getBinding().ivMore.visible()
        getBinding().sendButton.visible()
        val viewModel = getViewModel()
        viewModel.recording = false
        val speechJob = viewModel.speakJob
        if (speechJob != null && speechJob.job.isActive) JobOwner.cancel(speechJob)
        viewModel.ttsEngine?.tts?.stop()
        getViewModel().stopAsr {}
        if (getViewModel().cacheEnabled && !getViewModel().disabled) Live2dManager.getInstance().release()
        stopBufferLazy.value.setLength(0)
        resetSpeechState()
    }

    /**
     * Switches the speech button between idle and playing looks; the three bars run separate
     * animations while playing and are cleared when stopped.
     */
    fun setTtsPlaying(playing: Boolean) {
        getBinding().run {
            if (playing) {
                avgTtsDefault.gone()
                avgTtsPlaying.visible()
                avgTtsButton.setBackgroundResource(R.drawable.bg_input_pressed)
                val anim1 = AnimationUtils.loadAnimation(this@Live2dChatActivity, R.anim.speech_play_anim_1)
                val anim2 = AnimationUtils.loadAnimation(this@Live2dChatActivity, R.anim.speech_play_anim_2)
                val anim3 = AnimationUtils.loadAnimation(this@Live2dChatActivity, R.anim.speech_play_anim_3)
                avgTtsBar1.startAnimation(anim1); avgTtsBar2.startAnimation(anim2); avgTtsBar3.startAnimation(anim3)
            } else {
                avgTtsDefault.visible(); avgTtsPlaying.gone()
                avgTtsButton.setBackgroundResource(R.drawable.bg_input_normal)
                avgTtsBar1.clearAnimation(); avgTtsBar2.clearAnimation(); avgTtsBar3.clearAnimation()
            }
        }
    }

    /**
     * Exactly one mode button is highlighted: simple when live2d is false, fullbody when only
     * live2d is true, and chibi when both are true. These match the flags set by applyDisplayMode.
     */
    fun updateModeButtons(live2d: Boolean, dialog: Boolean) {
        val bgSelected = resources.getDrawable(2131230851, null)
        val textSelected = resources.getColor(R.color.ztx_yellow4, null)

        getBinding().run {
            when {
                !live2d -> {
                    applyModeButtonStyle(bgSelected, textSelected, modeSimple, true)
                    applyModeButtonStyle(bgSelected, textSelected, modeChibi, false)
                    applyModeButtonStyle(bgSelected, textSelected, modeFullbody, false)
                }
                !dialog -> {
                    applyModeButtonStyle(bgSelected, textSelected, modeSimple, false)
                    applyModeButtonStyle(bgSelected, textSelected, modeChibi, false)
                    applyModeButtonStyle(bgSelected, textSelected, modeFullbody, true)
                }
                else -> {
                    applyModeButtonStyle(bgSelected, textSelected, modeSimple, false)
                    applyModeButtonStyle(bgSelected, textSelected, modeChibi, true)
                    applyModeButtonStyle(bgSelected, textSelected, modeFullbody, false)
                }
            }
        }
    }

    /**
     * In character mode, the model row picks the renderer: type 0 uses Live2D, type 2 uses the MMD
     * view, and any other type uses the video renderer. The other two views are hidden and paused.
     * The model's motions then fill actionNames and the motion prompt. Outside character mode, all
     * three views are hidden and the chat background is loaded instead.
     */
    fun applyModelForChat(chat: Chat) {
        if (getViewModel().cacheEnabled) {
            chat.model?.let { modelId ->
                val live2dModel = AppContainer.getDatabase().live2dModelDao().getById(modelId)
                if (live2dModel != null) {
                    if (live2dModel.type == 0) {
                        initLive2dRenderer()
                        Live2dManager.getInstance().modelPath = live2dModel.local
                        getBinding().live2dSurfaceView.visible()
                        live2dModel.scale?.let { Live2dManager.getInstance().setScale(it.toFloat()) }
                        live2dModel.positionX?.let { x ->
                            live2dModel.positionY?.let { y ->
                                Live2dManager.getInstance().setPosition(x.toFloat(), y.toFloat())
                            }
                        }
                        getViewModel().disabled = false
                        getViewModel().suppressed = false
                        getBinding().digitalSurfaceView.gone()
                        if (digitalReady) getBinding().digitalSurfaceView.onPause()
                        getBinding().mmdSurfaceView.gone()
                        getBinding().mmdSurfaceView.stopAnimation()
                    } else if (live2dModel.type == 2) {
                        // The same MMD directory is not loaded twice; each new directory adds one
                        // pending load.
                        if (currentModelDirectory != live2dModel.local) {
                            currentModelDirectory = live2dModel.local
                            getBinding().mmdSurfaceView.setModelDirectory(live2dModel.local)
                            updateLoadingCount(1)
                        }
                        getBinding().mmdSurfaceView.startAnimation()
                        getBinding().mmdSurfaceView.visible()
                        getBinding().digitalSurfaceView.gone()
                        getBinding().live2dSurfaceView.gone()
                        getViewModel().suppressed = true
                        getViewModel().disabled = false
                    } else {
                        // Any previous video player is released before a new one is created for
                        // the model's local path. Its initialisation runs on the player's own
                        // executor, after one pending load is added.
                        initDigitalRenderer()
                        getBinding().digitalSurfaceView.onResume()
                        getViewModel().disabled = true
                        getViewModel().suppressed = false
                        val local = live2dModel.local!!
                        val renderer = digitalRenderer!!
                        getViewModel().audioPlayer?.release()
                        updateLoadingCount(1)
                        val videoManager = VideoManager(this, local, renderer, this)
                        getViewModel().audioPlayer = videoManager
                        videoManager.executor?.execute(InitTask(videoManager, 1))
                        getBinding().digitalSurfaceView.visible()
                        getBinding().live2dSurfaceView.gone()
                        getBinding().mmdSurfaceView.gone()
                        getBinding().mmdSurfaceView.stopAnimation()
                    }
                    // Reset before reading motions, so a model without motions leaves motionPrompt
                    // null and requestMotions reports failure.
                    getViewModel().motionPrompt = null
                    actionNames.clear()

                    // Load the model's motions, ordered by timestamp
                    val modelMotionDao = AppContainer.getDatabase().modelMotionDao()
                    // Reads the model's motions in timestamp order. The cursor and query are
                    // released in finally even if a column lookup throws. Null content or motion
                    // values fail the !! checks.
                    val query = androidx.room.RoomSQLiteQuery.acquire("select * from modelMotion where modelId=? order by timestamp ", 1)
                    query.bindLong(1, modelId)
                    val database = modelMotionDao.__db
                    database.assertNotSuspendingTransaction()
                    val cursor = androidx.room.util.query(database, query, false, null)
                    val motions = try {
                        val idIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "id")
                        val modelIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "modelId")
                        val contentIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "content")
                        val motionIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "motion")
                        val timestampIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "timestamp")
                        val list = ArrayList<ModelMotion>(cursor.count)
                        while (cursor.moveToNext()) {
                            list.add(
                                ModelMotion(
                                    cursor.getLong(idIndex),
                                    cursor.getLong(modelIdIndex),
                                    cursor.getString(contentIndex)!!,
                                    cursor.getString(motionIndex)!!,
                                    cursor.getLong(timestampIndex)
                                )
                            )
                        }
                        list
                    } finally {
                        cursor.close()
                        query.release()
                    }

                    // Builds sample text and JSON for the prompt. With three or more motions ids
                    // a, b, c, the JSON is [{"id":"b"},{"id":"a"}]. With one or two motions only
                    // the first is used, as [{"id":"a"}].
                    if (motions.isNotEmpty()) {
                        val builder = StringBuilder()
                        val actionText = when {
                            motions.size > 2 -> "先${motions[1].content},然后${motions[0].content}"
                            else -> "表演个${motions[0].content}"
                        }
                        val json = when {
                            motions.size > 2 -> """[{"id":"${motions[1].motion}"},{"id":"${motions[0].motion}"}]"""
                            else -> """[{"id":"${motions[0].motion}"}]"""
                        }
                        // Each motion adds a line "motion:content". These lines, the sample text
                        // and the JSON fill the motions, content and actions placeholders of the
                        // system prompt.
                        for (motion in motions) {
                            builder.append(motion.motion).append(':').append(motion.content).append('\n')
                            actionNames[motion.motion] = motion.content
                        }
                        if (builder.isNotEmpty()) getViewModel().motionPrompt = PromptTemplate.from(getViewModel().systemPrompt).apply(
                            mapOf("motions" to builder.toString(), "content" to actionText, "actions" to json)
                        ).text()
                    }
                } else {
                    initLive2dRenderer()
                    Live2dManager.getInstance().modelPath = null
                    getBinding().live2dSurfaceView.visible()
                    getBinding().digitalSurfaceView.gone()
                    if (digitalReady) getBinding().digitalSurfaceView.onPause()
                    getBinding().mmdSurfaceView.gone()
                }
                // The chat background goes to the Live2D manager only when Live2D is the active
                // renderer.
                if (!getViewModel().disabled && !getViewModel().suppressed) Live2dManager.getInstance().background = chat.background
            }
            // A chat without a model id gets the same empty Live2D setup as a missing model row.
            if (chat.model == null) {
                initLive2dRenderer()
                Live2dManager.getInstance().modelPath = null
                getBinding().live2dSurfaceView.visible()
                getBinding().digitalSurfaceView.gone()
                if (digitalReady) getBinding().digitalSurfaceView.onPause()
                getBinding().mmdSurfaceView.gone()
            }
        } else {
            getBinding().live2dSurfaceView.gone(); getBinding().digitalSurfaceView.gone(); getBinding().mmdSurfaceView.gone()
            getBinding().mmdSurfaceView.stopAnimation()
            chat.background?.let { getBinding().bgChat.load(it) }
        }
    }

    /**
     * sendFirstMessage sets this to the newest message, or to the greeting it creates.
     */
    @JvmField
    var lastReport: ReportChat? = null

    /** The chat and prompt settings the system prompt was last built from. */
    @JvmField
    var lastChatId: Long = 0L
    @JvmField
    var lastPromptHash: Int = 0

    /**
     * The gray background is used only for the long-press hint; every other hint is orange. The
     * same text then updates the speech display.
     */
    fun setHintText(resId: Int) {
        val text = getString(resId)
        getBinding().tvSpeechHint.text = text
        getBinding().speechHintContainer.setBackgroundResource(
            if (resId == R.string.long_press_to_talk) R.drawable.bg_speech_text_gray
            else R.drawable.bg_speech_text_orange
        )
        updateSpeechDisplay(text)
    }

    companion object {
        @JvmStatic
        fun loadHistoryContext(activity: Live2dChatActivity, history: List<Message>) {
            val queue = activity.chatHistory
            queue.clear()
            val chat = activity.getViewModel().currentChat.value ?: return
            var totalChars = chat.prompt.length
            val msgList = ArrayList<MessageData>()
            for (i in history.asReversed()) {
                totalChars += i.content.length
                if (totalChars >= chat.maxMemory) break
                msgList.add(if (i.isAI) MessageData(MessageRole.Assistant, i.content, imagePath = i.image, audioPath = i.audio)
                    else MessageData(MessageRole.User, i.content, imagePath = i.image, audioPath = i.audio))
            }
            msgList.asReversed().let { queue.addAll(it) }
        }

        @JvmStatic
        fun sendFirstMessage(activity: Live2dChatActivity, chat: Chat?) {
            if (activity.chatHistory.isNotEmpty()) {
                activity.getViewModel().messages?.value?.let {
                    if (it.isEmpty()) return
                    val last = it[it.lastIndex]
                    activity.lastReport = ReportChat(last.id, content = last.content)
                }
                return
            }
            if (chat == null) return
            var modelName: String? = activity.getString(R.string.default_modelName)
            var appName: String? = activity.getString(R.string.default_appName)
            if (activity.getViewModel().characterName.isNotEmpty()) modelName = activity.getViewModel().characterName
            if (activity.getViewModel().userName.isNotEmpty()) appName = chat.userName
            chat.character?.let {
                AppContainer.getDatabase().characterDao().findById(it)?.let { charData ->
                    val firstMes = jsonParser.parse(charData.data).getString("$.first_mes")
                    if (firstMes != null && firstMes.isNotBlank()) {
                        val promptText = PromptTemplate.from(firstMes)
                            .apply(mapOf("user" to appName, "char" to modelName, "User" to appName, "Char" to modelName))
                            .text()
                        val message = Message(System.currentTimeMillis(), chat.id, promptText!!, isStop = true, isAI = true)
                        message.name = modelName
                        AppContainer.getDatabase().messageDao().insertMessages(message)
                        activity.getUserAdapter().addItem(message)
                        activity.chatHistory.addLast(MessageData(MessageRole.Assistant, promptText))
                        chat.lastMessage = promptText
                        AppContainer.getDatabase().chatDao().updateChats(chat)
                        activity.lastReport = ReportChat(message.id, content = message.content)
                    }
                }
            }
        }

        /**
         * Each missing precondition (motion mode off, no motion prompt, no engine) calls onFailed
         * and returns. The engine is reset, then sent only the motion prompt and the user's text.
         * A JSON-looking reply is parsed directly and must hold a non-empty action list. Any other
         * reply is searched for a fenced json block.
         */
        @JvmStatic
        suspend fun requestMotions(activity: Live2dChatActivity, message: Message, aiMessage: Message, onFailed: () -> Unit) {
            val vm = activity.getViewModel()
            if (!vm.motionMode) return onFailed()
            val template = vm.motionPrompt ?: return onFailed()
            val llm = vm.llmEngine ?: return onFailed()
            val conversation = ArrayList<MessageData>(2).apply {
                add(MessageData(MessageRole.System, template))
                add(MessageData(MessageRole.User, message.content))
            }
            llm.reset()
            val raw = Embeddings.embed(llm, conversation)
            Log.d("Chat Motion", raw)
            if (raw.isEmpty()) return onFailed()
            if (raw.isJsonLike()) {
                JsonHolder.getGson().fromJson(raw, Actions::class.java)
                    ?.takeIf { it.actions.isNotEmpty() }
                    ?.let { activity.executeActions(it.actions, aiMessage) }
                    ?: onFailed()
            } else {
                // The reply may wrap the actions in a json code block
                val match = Pattern.compile("```json\\s*\\n(.*?)\\n```", Pattern.DOTALL).matcher(raw)
                val cleanJson = if (match.find()) match.group(1)?.trim() else null
                cleanJson?.let { json ->
                    JsonHolder.getGson().fromJson(json, Actions::class.java)?.takeIf { it.actions != null }
                        ?.let { activity.executeActions(it.actions, aiMessage) }
                        ?: onFailed()
                } ?: onFailed()
            }
        }

        /**
         * Removes every complete <think> block and every channel-thought block. The lazy match
         * keeps text between separate blocks. An unclosed block is left in place, and the result
         * is trimmed.
         */
        @JvmStatic
        fun stripThinkTags(content: String): String {
            var r = content
            r = Pattern.compile("<think>[\\s\\S]*?<\\/think>").matcher(r).replaceAll("")
            r = Pattern.compile("<\\|channel>thought[\\s\\S]*?<channel\\|>").matcher(r).replaceAll("")
            return r.trim()
        }

        // Returns where a tag that is only partly received may start at the end of the content
        @JvmStatic
        fun findPartialTagIndex(content: StringBuilder, tags: List<String>): Int {
            var idx = content.length
            for (t in tags) {
                for (l in 1..minOf(t.length - 1, content.length)) {
                    if (t.startsWith(content.substring(content.length - l))) {
                        if (idx > content.length - l) idx = content.length - l
                        break
                    }
                }
            }
            return idx
        }

        const val defaultIndex = 0

        /**
         * Unselected buttons lose their background and use a fixed text colour.
         */
        @JvmStatic
        fun applyModeButtonStyle(bgSelected: Drawable?, textSelected: Int, view: AppCompatTextView, selected: Boolean) {
            view.background = if (selected) bgSelected else null
            view.setTextColor(if (selected) textSelected else -7035976)
        }

        /**
         * Recolours every TextView in the tree except the two given buttons; they must be excluded
         * because Button is itself a TextView.
         */
        @JvmStatic
        fun applyTextColor(button: Button, button1: Button, color: Int, view: View) {
            if (view is TextView && view !== button && view !== button1) view.setTextColor(color)
            if (view is ViewGroup)
                for (i in 0 until view.childCount)
                    applyTextColor(button, button1, color, view.getChildAt(i))
        }
    }

    @JvmField
    val menuLazy = lazy(ChatActionLambda(this, 12))

    /**
     * Launchers are registered as field initialisers, so registration happens before the activity
     * starts, as registerForActivityResult requires.
     */
    @JvmField
    val imagePicker = registerForActivityResult(GetImageContract(), Live2dChatEventListener(this, 2))
    @JvmField
    val audioPicker = registerForActivityResult(TakePhotoContract(), Live2dChatEventListener(this, 3))

    @JvmField
    val filterWords = setOf("嗯", "啊", "哦", "呃", "唔", "那个", "然后", "这个", "就是", "其实")
    /**
     * Holds both full-width and ASCII sentence-ending punctuation.
     */
    @JvmField
    val sentenceEnders = setOf('。', '？', '！', '～', '…', '.', '?', '!')
    @JvmField
    val acknowledgeWords = setOf("嗯", "啊", "哦", "呃", "好", "好的", "嗯嗯", "啊啊", "谢谢", "感谢")
}
