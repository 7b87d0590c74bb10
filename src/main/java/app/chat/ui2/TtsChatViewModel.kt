/*
 * Turns chat text into speech and keeps Live2D lip sync in step with the audio. Streamed model
 * text enters through appendText, is buffered in textBuffer and moved into the sentence queue at
 * punctuation or length limits, and stopTts sets stopping so incoming text is dropped while it
 * runs. speak uses a local backend found by ensureTtsEngine and hands sentence lists to speakList
 * for the ExoPlayer, or falls back to the system TextToSpeech through speakText. synthesizeToFile
 * writes each sentence as a WAV file and, when cacheEnabled is set and disabled is not, queues its
 * samples for the Live2D manager. onIsPlayingChanged starts lip-sync parameters when playback
 * starts and resets them when it stops.
 */
package app.chat.ui2

import android.app.Application
import android.speech.tts.TextToSpeech
import android.util.Log
import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.context.getAppContext
import app.coroutines.JobOwner
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.http.postJson
import app.inference.prompt.LlmEngine
import app.log.Logger2
import app.render.Live2dManager
import app.render.Live2dModelRegistry
import app.render.NormalizedArray
import app.support.AudioFileStore
import app.support.ChineseG2p
import app.support.JsonHolder
import app.support.Md5Utils
import app.support.WavWriter
import app.tokenizer.PrefsReader
import app.tts3.TtsBackend
import app.tts3.TtsEngine
import app.tts3.TtsModelFactory
import app.tts3.text.TextSplitter
import app.ui.BaseViewModel
import app.util.PathUtils
import java.util.concurrent.locks.ReentrantLock
import app.video.VideoManager
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Message
import ltd.finelink.chat.data.entities.ReportChat
import ltd.finelink.chat.help.tts.WavResampleRate
import speech.SpeechControl
import speech.VoskModelList
import speech.WenetModelList

/**
 * TTS 音频管理和 Live2D 口型动画的控制器。
 */
class TtsChatViewModel(application: Application) : BaseViewModel(application), Player.Listener {

    @JvmField
    val errorState = MutableLiveData<LLM?>()
    protected val loadState = MutableLiveData<Boolean?>()
    @JvmField
    val currentChat = MutableLiveData<Chat?>()
    @JvmField
    val progress = MutableLiveData<String?>()
    @JvmField
    val messages = MutableLiveData<List<Message>?>()
    @JvmField
    val loadingCount = MutableLiveData<Int?>()
    @JvmField
    val sendingState = MutableLiveData<Boolean?>()
    @JvmField
    protected val reportResult = MutableLiveData<Boolean?>()

    @Volatile
    @JvmField
    var talkStopped: Boolean = false

    /**
     * True only while stopTts runs; appendText clears the buffer and returns at once while it is
     * set. Volatile, so writes are seen by threads other than the writer.
     */
    @Volatile
    private var stopping: Boolean = false

    private var batchJob: JobOwner? = null
    @JvmField
    var sessionJob: JobOwner? = null
    private var fadeJob: JobOwner? = null
    @JvmField
    var speakJob: JobOwner? = null

    @Volatile
    @JvmField
    var sessionRunning: Boolean = false

    protected var lastText: String? = null
    @JvmField
    var disabled: Boolean = false
    @JvmField
    var suppressed: Boolean = false

    /**
     * Template with {{motions}}, {{content}} and {{actions}} placeholders, which must be replaced
     * before it is sent; it asks for a bare JSON object holding an actions array of motion ids.
     */
    @JvmField
    val systemPrompt =
        "你是虚拟人动作控制器，负责将用户的自然语言指令转换成标准动作配置。\n【可用动作列表】\n {{motions}} \n【输出要求】\n1. 仅输出标准JSON，不要任何解释、多余文本、markdown格式\n2. 如没有相关联的动作则返回空列表\n3. 字段说明：\n- actions: 动作数组，按顺序执行\n- id: 动作ID，必须从上面的列表中选择    \n【示例】\n用户：{{content}}\n输出：\n{\"actions\":{{actions}}}"

    @JvmField
    var llmEngine: LlmEngine? = null

    @JvmField
    var ready = true
    /**
     * Used only on the type 7 path of synthesizeToFile, to read the written file back as samples
     * at the backend's sample rate.
     */
    @JvmField
    val resampler = WavResampleRate()
    @JvmField
    var characterName: String = ""
    @JvmField
    var voiceMode: Boolean = false
    @JvmField
    var motionMode: Boolean = false
    @JvmField
    var motionPrompt: String? = null
    @JvmField
    var speechPaused: Boolean = false
    @JvmField
    var speechFirstChunk: Boolean = false
    @JvmField
    var speechCancelled: Boolean = false
    @JvmField
    var recording: Boolean = false
    @JvmField
    var userName: String = ""
    @JvmField
    var lastSpoken: String = ""

    /**
     * Sixteen levels rising from 0.0 to 0.7 in steps of 0.1 and falling back symmetrically.
     */
    @JvmField
    val initLevel =
        listOf(
            0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f,
            0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0.0f
        )

    @JvmField
    val stopFlag = ReentrantLock()

    /**
     * Cancels any earlier speakJob first, so at most one delayed callback is pending; stopTts
     * cancels the same job.
     */
    fun runDelayed(sessionId: Long, callback: () -> Unit) {
        speakJob?.let { JobOwner.cancel(it) }
        speakJob = execute { DelayedCallbackTask(sessionId, callback).execute() }
    }

    fun resetSession() {
        val sj = sessionJob
        // Returns without restarting while a session is marked running and its job is still
        // active; sessionRunning is only set for the span of this method.
        if (sessionRunning && sj != null && sj.job.isActive) return
        sessionRunning = true
        sj?.let { JobOwner.cancel(it) }
        // The buffer is emptied before the new session starts, so text from the old session is not
        // queued into the new one.
        textBuffer.setLength(0)
        sessionJob = execute { TtsSpeakTask(this@TtsChatViewModel, this).execute() }
        sessionRunning = false
    }

    /**
     * 执行停止任务，完成后执行action。
     */
    fun stopAsr(action: () -> Unit) {
        // action runs only when the stop job succeeds, not on failure.
        execute(block = StopSpeechCoroutine(this, null))
            .onSuccess(null) { action() }
    }

    fun stopTts() {
        Log.d("tts", "stop talk start")
        // The order matters: stopping is set before resetSession so that appendText discards
        // fragments arriving during the reset, and it is cleared only after every job and player
        // has been halted.
        talkStopped = true
        speakJob?.let { JobOwner.cancel(it) }
        stopping = true
        resetSession()
        batchJob?.let { JobOwner.cancel(it) }
        getPlayer().stop()
        getPlayer().clearMediaItems()
        val player = audioPlayer
        if (player != null && player.ready) {
            player.renderer?.let {
                Log.d("tts", "stop audio")
                // Sends message code 5 to the renderer's handler, and only when the player exists
                // and reports ready.
                it.handler?.sendEmptyMessage(5)
            }
        }
        // system tts stop
        ttsEngine?.tts?.stop()
        speaking.postValue(false)
        fadeJob?.let { JobOwner.cancel(it) }
        stopping = false
        Log.d("tts", "stop talk end")
    }


    @JvmField
    var enabled: Boolean = false
    private val modelLazy: Lazy<String> = lazy { SharedResourceFactory.TTS_CACHE_PATH.invoke() as String }

    /** Directory of the synthesized .wav files. */
    val cacheDir: String get() = modelLazy.value

    /**
     * Capacity one, so only the most recent text's pair is kept and a second distinct text evicts
     * the first.
     */
    private val segmentCache = LruCache<String, Array<String?>>(1)

    fun getTextPair(text: String?): Array<String?> {
        // Blank or null text gets a fresh array of two nulls that is not cached.
        if (text.isNullOrBlank()) return arrayOfNulls(2)
        // On a miss, a two-null array is stored and returned; both entries stay null, and
        // synthesizeToFile passes them as the first two NormalizedArray arguments.
        return segmentCache.get(text) ?: run {
            val pair = arrayOfNulls<String>(2)
            currentChat.value?.model
            segmentCache.put(text, pair)
            pair
        }
    }

    /** Appends LLM output text to the TTS sentence buffer. */
    fun appendText(text: String, streamEnd: Boolean) {
        // The fragment is appended before the stopping check, so even a discarded fragment briefly
        // enters the buffer, which is then cleared.
        textBuffer.append(text)

        if (stopping) {
            textBuffer.setLength(0)
            return
        }

        // End of stream — flush whatever is in the buffer
        if (streamEnd) {
            val chunk = textBuffer.toString()
            textBuffer.setLength(0)
            TextSplitter.splitSentences(5, chunk, false).forEach { getSentenceQueue().add(it) }
            return
        }

        // Only the incoming fragment is tested, and since matches() is used without DOTALL, a
        // fragment containing a line break never counts as ending in punctuation.
        val endsWithPunctuation =
            Pattern.compile(".*([：、，；。？！,;?.!”’「」『』\"])$").matcher(text).matches()

        when {
            // Example: buffer 今天天气 plus fragment 很好。 gives seven characters ending in 。, so the
            // whole seven-character string is queued as one item; with buffer 今天 plus 好。 the
            // length is four, so it waits.
            endsWithPunctuation && textBuffer.length > 5 -> {
                // Sentence boundary + enough content → flush whole buffer into queue
                val chunk = textBuffer.toString()
                textBuffer.setLength(0)
                getSentenceQueue().add(chunk)
            }

            // Past fifteen characters without a qualifying ending, the buffer is split; every
            // segment except the last is queued, and the last is put back to keep growing unless
            // the chunk ended in punctuation.
            textBuffer.length > 15 -> {
                // Buffer too long — flush
                val chunk = textBuffer.toString()
                textBuffer.setLength(0)
                val split = TextSplitter.splitSentences(5, chunk, false)
                val isSentenceEnd =
                    Pattern.compile(".*([：、，；。？！,;?.!”’「」『』\"])$").matcher(chunk).matches()

                for (i in split.indices) {
                    // If stopTts starts during the loop, the remaining segments are dropped; the
                    // buffer was already cleared above.
                    if (stopping) return
                    val s = split[i]
                    // All but last segment → queue directly
                    // Last segment → keep in buffer for continued accumulation, unless sentence-end
                    if (i == split.lastIndex && !isSentenceEnd) {
                        textBuffer.append(s)
                    } else {
                        getSentenceQueue().add(s)
                    }
                }
            }
        }
    }

    // --- Text buffer ---

    /** Accumulates LLM text fragments before chunking into sentences. */
    @JvmField
    val textBuffer = StringBuffer()


    /**
     * Built on first access by the shared factory; the concurrent queue lets producers and readers
     * on different threads share it.
     */
    private val sentenceQueueLazy: Lazy<ConcurrentLinkedQueue<String>> =
        lazy { SharedResourceFactory.NEW_QUEUE.invoke() as ConcurrentLinkedQueue<String> }


    @JvmField
    var index: Int = -1

    fun getSentenceQueue(): ConcurrentLinkedQueue<String> =
        sentenceQueueLazy.value


    /** Whether no local Vosk models are available. */
    @JvmField
    val noLocalModels: Boolean = VoskModelList.listVoskModels().isEmpty()

    /**
     * 缓存音频文件路径
     */
    fun wavFile(audioId: String): File {
        // The id is appended directly to cacheDir, so cacheDir must end with a separator; for a
        // directory /x/tts/ and id ab the path is /x/tts/ab.wav.
        return File(cacheDir + audioId + ".wav")
    }

    fun wavExists(audioId: String): Boolean {
        val path = cacheDir + audioId + ".wav"
        return PathUtils.exists(path)
    }

    @JvmField
    var cacheEnabled: Boolean = true

    companion object {
        /** preloadAudio in the static form the engine's progress listener calls. */
        @JvmStatic
        fun preloadAudio(viewModel: TtsChatViewModel, force: Boolean) = viewModel.preloadAudio(force)
    }

    fun preloadAudio(force: Boolean) {
        // Does nothing when caching is off or speech is disabled or suppressed; otherwise any
        // running fade poll is cancelled before either branch.
        if (!cacheEnabled || disabled || suppressed) return

        fadeJob?.let { JobOwner.cancel(it) }
        if (force) {
            // A forced call starts polling audio levels in a new fadeJob; a plain call instead
            // clears each registered model's pending list.
            fadeJob = execute { pollAudioLevels(this@TtsChatViewModel) }
            return
        }
        val registry = Live2dModelRegistry.get()
        for (i in 0 until registry.models.size) {
            registry.models[i].pending.clear()
        }
    }

    suspend fun submitReport(
        audioId: String,
        userReport: ReportChat,
        background: String?
    ) {
        // The first argument is the base of the URL, with reportUrl appended; a null background
        // gives an empty Authorization header.
        val apiResult = httpClient.newCallStrResponse(0) {
            url(audioId + reportUrl)
            header("Authorization", background.orEmpty())
            postJson(JsonHolder.getRuleGson().toJson(userReport))
        }
        val body = apiResult.body
        // The outcome is only logged; a null body is ignored and a code other than 200 counts as
        // failure.
        if (body != null) {
            val result = JsonHolder.getRuleGson().fromJson(body, ServerRespone::class.java)
            if (result.code == 200) {
                Log.d("report", "submit report success")
            } else {
                Log.d("report", "submit report fail")
            }
        }
    }

    @JvmField
    var audioPlayer: VideoManager? = null

    /** 音频音量淡入淡出 */
    fun fadeVolume(volume: Float) {
        try {
            // Volume changes only while the player is playing; exceptions are logged and not
            // rethrown.
            if (getPlayer().isPlaying) {
                getPlayer().volume = volume
            }
        } catch (e: Exception) {
            Log.d("tts", "fadeTtsVolume error: ${e.message}")
        }
    }

    fun speakList(groups: ArrayList<String>) {
        // Clearing items and cancelling the previous batch first keeps media from an earlier
        // request out of this playback.
        getPlayer().clearMediaItems()
        batchJob?.let { JobOwner.cancel(it) }
        val job = execute { generateTts(this@TtsChatViewModel, groups, this) }
        // Errors are swallowed; playback is prepared and started only after generation for all
        // groups succeeds.
        job.onError(null) { }
        job.onSuccess(null) { getPlayer().prepare(); getPlayer().play() }
        batchJob = job
    }

    /** Starts lip sync on all Live2D models while audio plays and resets it when playback stops. */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Posted before the cacheEnabled check, so observers of speaking update even when lip sync
        // is off.
        speaking.postValue(isPlaying)
        if (!cacheEnabled) return
        if (isPlaying) {
            val registry = Live2dModelRegistry.get()
            for (i in 0 until registry.models.size) {
                val param = registry.models[i].param
                // Each model's lip-sync parameters restart from zero fade-in and priority 0 when
                // playback begins.
                param.fadeIn = 0.0f
                param.priority = 0
                param.stopped = false
            }
        } else {
            val registry = Live2dModelRegistry.get()
            for (i in 0 until registry.models.size) {
                val param = registry.models[i].param
                // On stop, queued lip-sync items are dropped and the current one is released, so
                // motion does not continue after the audio.
                param.queue?.clear()
                param.stopped = true
                param.current = null
            }
        }
    }

    @JvmField
    val speaking: MutableLiveData<Boolean> = MutableLiveData()

    private val playerLazy: Lazy<ExoPlayer> = lazy {
        // Built only on first getPlayer call, which also registers this view model as listener and
        // sets ownsPlayer; onCleared checks that flag so it never creates a player just to release
        // it.
        ExoPlayer.Builder(getApplication()).build().also { it.addListener(this); ownsPlayer = true }
    }

    @JvmField
    val pendingTexts =
        ConcurrentHashMap<String, String>()

    private var reading: Boolean = false
    @JvmField
    var hasModels =
        VoskModelList.listVoskModels().isEmpty().not() || WenetModelList.listWenetModels()
            .isEmpty().not()


    @JvmField
    var sentenceSplitter: Failed? = null



    @JvmField
    var allowStream: Boolean = true
    private var ownsPlayer: Boolean = false
    @JvmField
    var ttsEngine: TtsEngine? = null
    @JvmField
    var ttsConfig: SpeechControl? = null
    @JvmField
    var ttsSource: TtsBackend? = null

    fun ensureTtsEngine(): Boolean {
        // Lookup order is the cached backend, then the current chat's tts id, then the
        // appTtsEngine preference; the result is kept in ttsSource for later calls.
        if (ttsSource != null) return true
        val model = currentChat.value?.tts?.let {
            AppContainer.getDatabase().localTtsDao().findById(it)
        }
        if (model != null) {
            ttsSource = TtsModelFactory.createModel(model)
            return true
        }
        val tt = PrefsReader.getString(
            getAppContext(),
            "appTtsEngine", null
        )
        // The preference is used only if it is a whole integer, optionally negative: 12 looks up
        // id 12, while abc or an empty value falls through to false.
        if (tt != null && Pattern.compile("-?[0-9]+").matcher(tt).matches()) {
            val model = AppContainer.getDatabase().localTtsDao().findById(tt.toLong())
            if (model != null) {
                ttsSource = TtsModelFactory.createModel(model)
                return true
            }
        }
        return false
    }

    /**
     * 字节合成
     */
    @Throws(IOException::class)
    fun synthesizeToFile(text: String, targetPath: String) {
        // ttsSource must be non-null on entry, so callers rely on ensureTtsEngine having returned
        // true.
        val t = text.trim()
        val r = "(“[^”]*”)|(\"[^\"]*\")|([「][^」]*」)|([『][^』]*』)".toRegex()
        // Strips one pair of enclosing quotes when the trimmed text is a single quoted span, so
        // “你好” becomes 你好; text with quotes inside is left as the untrimmed original.
        val trimmed = if (t.matches(r)) t.substring(1, t.length - 1) else text
        // Backend type 7 writes the file itself and its samples are read back from disk; other
        // types return samples that are written as WAV here.
        if (ttsSource != null && ttsSource!!.type() == 7) {
            val targetFile = File(targetPath)
            // tts type = 7
            ttsSource!!.synthesizeToFile(trimmed, 0L, targetFile)
            if (cacheEnabled && !disabled) {
                // The lip-sync pair is keyed by the original text, not the quote-stripped one.
                val pair = getTextPair(text)
                val manager = Live2dManager.get()
                val samples = resampler.loadAudio(targetFile.absolutePath, ttsSource!!.getSampleRate())
                val normalizedArray = NormalizedArray(
                    pair[0], pair[1],
                    ttsSource!!.getSampleRate(),
                    samples
                )
                manager.enqueue(normalizedArray)
            }
        } else {
            val result = ttsSource!!.synthesize(0L, trimmed)
            val sampleRate = ttsSource!!.getSampleRate()
            val audioFile = AudioFileStore.instance.fileFor(targetPath)
            WavWriter.writeWav(audioFile.outputStream(), result, sampleRate)
            if (cacheEnabled && !disabled) {
                val pair = getTextPair(text)
                val manager = Live2dManager.get()
                val normalizedArray = NormalizedArray(
                    pair[0], pair[1],
                    ttsSource!!.getSampleRate(), result
                )
                manager.enqueue(normalizedArray)
            }
        }
    }

    fun getPlayer(): ExoPlayer = playerLazy.value
    @JvmField
    val loginUrl = "auth/login"
    @JvmField
    val reportUrl = "app/reportChat"

    /** Sends a report to the backend at baseUrl, signing in again first when the login is old. */
    fun report(baseUrl: String, report: ReportChat) = execute { UserLoginTask(this@TtsChatViewModel, baseUrl, report).execute() }

    fun cacheKey(text: String): String {
        // With no current chat the id becomes the string null, so every such call shares one chat
        // prefix.
        val chatKey = Md5Utils.shortDigest(currentChat.value?.id.toString())
        // Size, version and text are all hashed, so the same text under another backend size or
        // version gets a different key.
        val keyword = "${ttsSource?.getSize()}-|-${ttsSource?.getVersion()}-|-$text"
        return chatKey + "_" + Md5Utils.shortDigest(keyword)
    }

    fun applyChat(chat: Chat) {
        characterName = chat.characterName
        userName = chat.userName
        // The avatar is reset first, so a chat without a character does not keep the previous
        // chat's avatar.
        avatar = null
        chat.character?.let {
            AppContainer.getDatabase().characterDao().findById(it)?.let {
                // The card's name fills characterName only when the chat gives none;
                // defaultCharacterName is always taken from the card.
                if (characterName.isBlank()) {
                    characterName = it.name ?: ""
                }
                defaultCharacterName = it.name ?: ""
                avatar = it.avatar
            }
        }
    }

    @JvmField
    var avatar: String? = null

    /** The character card's name, for a chat that gives no character name of its own. */
    @JvmField
    var defaultCharacterName: String = ""

    /**
     * Reads the current chat's messages again. A list still waiting to be posted is replaced, so
     * observers get one list.
     */
    fun reloadMessages() {
        currentChat.value?.let { messages.postValue(AppContainer.getDatabase().messageDao().getMessagesByChatId(it.id)) }
    }
    @JvmField
    val cacheDirLazy: Lazy<String> = lazy { SharedResourceFactory.TTS_CACHE_PATH.invoke() as String }

    @Synchronized
    fun speak(text: String, onFallback: () -> Unit) {
        // With a local backend the text is split into sentences for speakList; otherwise it goes
        // to speakText unforced. In both branches onFallback runs once work has started, not after
        // speech ends.
        if (ensureTtsEngine()) {
            speakList(ArrayList(TextSplitter.splitSentences(5, text, false)))
            onFallback()
            return
        }
        speakText(text, force = false)
        onFallback()
    }

    fun speakText(text: String, force: Boolean) {
        if (ttsEngine == null) {
            // The engine is created on first use and bound to this view model.
            ttsEngine = TtsEngine().apply {
                model = this@TtsChatViewModel
            }
        }
        val engine = ttsEngine
        if (engine != null) {
            // When disabled or suppressed, forced text is spoken whole and other text sentence by
            // sentence, and each returned id is recorded.
            if (disabled || suppressed) {
                if (force) {
                    val id = engine.speak(text)
                    if (id != null) pendingTexts[id] = text
                } else {
                    for (segment in TextSplitter.splitSentences(5, text, false)) {
                        val id = engine.speak(segment)
                        if (id != null) pendingTexts[id] = segment
                    }
                }
            } else if (force) {
                engine.hasRequested = false
                // A forced request made while initialisation is pending is neither spoken nor
                // kept; if no engine exists yet, the text becomes the pending text for
                // initialisation.
                if (!engine.initPending) {
                    val tts = engine.tts
                    if (tts == null) {
                        engine.initPending = true
                        engine.pendingText = text
                        engine.tts = TextToSpeech(getAppContext(), engine.initListener.value as TextToSpeech.OnInitListener)
                    } else {
                        val now = System.currentTimeMillis()
                        // Queued behind current speech, with the engine tag plus the current time
                        // as utterance id; an ERROR result is logged only.
                        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null,
                                engine.tag + now) == TextToSpeech.ERROR
                        ) {
                            Logger2.log("tts朗读出错:$text", null, false)
                        }
                    }
                }
            } else {
                // Holding the engine lock, a scheduled stop is removed and pendingText replaced
                // before init or speakQueued, so the newest text wins.
                synchronized(engine) {
                    engine.hasRequested = false
                    (engine.mainHandler.value as android.os.Handler).removeCallbacks(engine.stopRunnable)
                    engine.pendingText = text
                    if (!engine.initPending) {
                        if (engine.tts == null) {
                            engine.initPending = true
                            engine.tts =
                                TextToSpeech(getAppContext(), engine.initListener.value as TextToSpeech.OnInitListener)
                        } else {
                            engine.speakQueued()
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the player only if this view model created it.
        if (ownsPlayer) {
            getPlayer().release()
        }
    }

    fun extractSampleWav(modelName: String) {
        // Copies the bundled sample into the cache as modelName.wav, reading the whole resource
        // into memory first.
        val file = AudioFileStore.instance.fileFor(cacheDir + modelName + ".wav")
        val inputStream = getAppContext().resources.openRawResource(R.raw.sample_ync)
        inputStream.use { file.writeBytes(it.readBytes()) }
    }
}
