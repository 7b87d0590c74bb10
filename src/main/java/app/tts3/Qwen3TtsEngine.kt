/*
 * Turns text into 24 kHz float samples through one of two native backends, chosen once in reset().
 * When the model directory holds llm_config.json, the Omni backend is used; otherwise a self-built
 * engine is fed token ids from a vocab-based tokenizer. reset() must run before synthesize(): it
 * loads the tokenizer, the default speaker and the native model, guarded by `initialized`.
 * release(), or setConfig() with a new id, clears that state. Speaker assets are JSON files that
 * parseSpeaker validates and loadSpeaker caches per id. When a model, tokenizer or usable voice is
 * missing, synthesize() returns an empty array.
 */
package app.tts3

import android.util.Log
import app.database.AppContainer
import app.util.CommonUtils
import app.log.Logger2
import app.util.PathUtils
import com.alibaba.mnnllm.android.Qwen3TTSMNN
import com.alibaba.mnnllm.android.Qwen3TTSOmni
import com.google.gson.Gson
import com.google.gson.JsonObject
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.Qwen3Speaker
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class Qwen3TtsEngine(private var config: LocalTTS) : TtsBackend {

    companion object {
        /**
         * Joins the lines with no separator, so newlines are dropped, which suits the JSON it
         * reads. Callers pass the model directory with a relative path, or an empty context with
         * an absolute speaker-file path.
         */
        @Throws(IOException::class)
        private fun readText(
            context: String,
            path: String,
        ): String {
            val sb = StringBuilder()
            val openInputStream = CommonUtils.openInputStream(context, path)
            BufferedReader(InputStreamReader(openInputStream)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    sb.append(line)
                    line = reader.readLine()
                }
            }
            return sb.toString()
        }
    }

    // ===== 自建引擎：分词器 =====
    private var tokenizer: Qwen3Tokenizer? = null

    // ===== 自建引擎 =====
    private var mnnModel: Qwen3TTSMNN? = null

    override fun getSize(): Long = config.id

    /**
     * The log lines in synthesize divide by the same rate; for example, 48,000 samples is logged
     * as 2.00 s.
     */
    override fun getSampleRate(): Int = 24000

    override fun synthesize(
        speakerId: Long,
        text: String
    ): FloatArray {
        // On the Omni path the voice comes from getVersion() (config.speakerId), not from the
        // speakerId parameter. Normalization runs only when reset() has set a tokenizer, which it
        // does on this path before init.
        if (omniReady) {
            val omni = omniModel ?: return FloatArray(0)
            // 有分词器时先做文本归一化
            val clean = tokenizer?.let { Qwen3Tokenizer.normalize(text, config.mainLang ?: "zh") } ?: text
            if (clean.isEmpty()) return FloatArray(0)
            val voiceId = getVersion()
            val speaker = loadSpeaker(voiceId)
            // For a positive voice id, only that speaker's refWav is used. For id 0, the wav found
            // in the model directory takes priority over the default speaker's refWav.
            val refAudio = if (voiceId > 0) speaker?.refWav else refWavPath ?: speaker?.refWav
            val emb = speaker?.embedding
            val maxFrames = -1
            Log.i("Qwen3TTS_MNN", "tts(Omni/${if (refAudio != null) "refAudio" else if (emb != null) "speakerEmb" else "none"}): 进入 native，text=${clean.length} 字 lang=${mapLanguage()} maxFrames=$maxFrames speakerId=$voiceId ${if (refAudio != null) "ref=$refAudio" else "spk=${emb?.size}"}")
            // Reference audio wins over the 1024-value embedding. If neither exists, or the native
            // call returns null, the result is an empty array.
            val out = when {
                refAudio != null -> omni.generate(clean, mapLanguage(), maxFrames, refAudio)
                emb != null -> omni.generateWithSpeaker(clean, mapLanguage(), maxFrames, emb)
                else -> {
                    Logger2.log("Qwen3TTS(Omni): 声线 $voiceId 既无参考音频也无 1024 维 embedding，无法合成", null, false)
                    null
                }
            } ?: FloatArray(0)
            Log.i("Qwen3TTS_MNN", "tts(Omni/${if (refAudio != null) "refAudio" else if (emb != null) "speakerEmb" else "none"}): ${clean.length} 字 -> ${out.size} samples (%.2f s) [%s]".format(out.size.toFloat() / 24_000, omni.lastStats()))
            return out
        }
        // The engine path needs the tokenizer, the model and a ready model; each missing piece
        // yields an empty array.
        val tok = tokenizer ?: return FloatArray(0)
        val mnn = mnnModel ?: return FloatArray(0)
        if (!mnn.isReady()) return FloatArray(0)
        // Uses the speakerId argument here; loadSpeaker falls back to the default speaker for ids
        // that are zero or below, or that fail to load.
        val speaker = loadSpeaker(speakerId) ?: run {
            Logger2.log("Qwen3TTS: 没有可用声线（缺 speaker.json 或自定义声线文件）", null, false)
            return FloatArray(0)
        }
        val source = speaker.source
        val embedding = speaker.embedding
        // 自建引擎需要声线同时带 source(ref_code) 和 embedding
        if (source == null || embedding == null) {
            Logger2.log("Qwen3TTS: 该声线缺 ref_code/embedding，自建引擎无法合成（换 Omni 后端或带 codec 的声线）", null, false)
            return FloatArray(0)
        }
        // 为当前声线设置音色
        mnn.setVoice(source, embedding)

        // 拼 prompt：
        //   "<|im_start|>assistant\n" + text + "<|im_end|>\n" + "<|im_start|>assistant\n"
        val lang = config.mainLang
        val clean = Qwen3Tokenizer.normalize(text, lang ?: "zh")
        if (clean.isEmpty()) return FloatArray(0)
        // "assistant\n" is encoded once and added twice. The layout is im_start, header, text,
        // im_end, newline, im_start, header, so the prompt ends on an open assistant turn.
        val header = tok.encode("assistant\n")
        val nl = tok.encode("\n")
        val ids = ArrayList<Int>(header.size * 2 + 20)
        val tk = tok.config
        ids.add(tk.imStart)                          // <|im_start|>
        ids.addAll(header)                           // "assistant" + "\n"
        ids.addAll(tok.encode(clean))
        ids.add(tk.imEnd)                            // <|im_end|>
        ids.addAll(nl)
        ids.add(tk.imStart)                          // <|im_start|>
        ids.addAll(header)                           // "assistant" + "\n"

        val promptIds = ids.toIntArray()
        // parseSpeaker rejects codec speakers whose refIds end up empty, so an empty array here
        // only comes from speakers without a source.
        val refIds = speaker.refIds ?: IntArray(0)

        // config 未设置温度/Top-K/Top-P 时传 -1
        val temperature = config.temperature ?: -1f
        val topK = config.topK ?: -1
        val topP = config.topP ?: -1f
        val minP = -1f
        val maxFr = -1

        val out = mnn.synthesize(promptIds, refIds, maxFr, temperature, topK, topP, minP, -1) ?: FloatArray(0)
        Log.i("Qwen3TTS_MNN", "tts: ${clean.length} 字 -> ${out.size} samples (%.2f s) [%s]".format(out.size.toFloat() / 24_000, mnn.lastStats()))
        return out
    }

    /**
     * Returns 0 when config.speakerId is unset; both backends treat 0 as "use the default voice".
     */
    override fun getVersion(): Long {
        return config.speakerId?:0
    }

    // reset() 是否已执行过；release() 或换配置后清零
    private var initialized = false

    /**
     * The flag is set before any work, so a failed load is not retried until release() clears it.
     */
    override fun reset() {
        if (initialized) return
        initialized = true

        val local = config.local
        if (local == null) {
            Logger2.log("Qwen3TTS local path is null", null, false)
            return
        }
        // 模型目录里有 llm_config.json 时走 Qwen3TTSOmni 后端，不建 mnnModel
        if (File(local, "llm_config.json").isFile) {
            // 空词表的分词器；synthesize 据此决定是否做文本归一化
            tokenizer = Qwen3Tokenizer(HashMap(), TokenConfig())
            reloadSpeaker()
            // Fixed names are tried in order; for example, a directory with prompt.wav and a.wav
            // picks prompt.wav. Otherwise the first .wav that listFiles returns is used, and that
            // order is not defined.
            val refWav = listOf("ref.wav", "prompt.wav", "speaker.wav", "clone.wav").firstNotNullOfOrNull { n -> File(local, n).takeIf { it.isFile }?.absolutePath }
                ?: File(local).listFiles { f -> f.isFile && f.extension.equals("wav", true) }?.firstOrNull()?.absolutePath
            refWavPath = refWav
            val omni = Qwen3TTSOmni()
            // On failure omniReady stays false, so synthesize() takes the engine path, where
            // mnnModel is null and an empty array results.
            if (!omni.init(local, 4)) {
                Logger2.log("Qwen3TTS(Omni) init failed: $local", null, false)
                return
            }
            omniModel = omni
            omniReady = true
            Log.i("Qwen3TTS_MNN", "Omni 后端就绪: dir=$local ref=${refWav ?: "(无 wav)"} spkEmb=${loadSpeaker(getVersion())?.embedding?.size ?: 0}")
            // 模型目录里有 probe_vtable.flag 时跑一次探针
            if (File(local, "probe_vtable.flag").isFile) {
                val r = omni.probeSpeakerDim("你好", mapLanguage(), 1)
                Log.i("Qwen3TTS_MNN", "vtable 哨兵: returned=${r?.size ?: -1} —— 期望 null，且 MNN 侧打印 \"invalid Qwen3-TTS speaker embedding (dim=1)\"")
            }
            return
        }
        // If vocab.json is missing or malformed, reset() returns with tokenizer null, and every
        // engine-path synthesis returns empty.
        val tokenizerMap = HashMap<String, Int>()
        try {
            val jsonStr = readText(local, "tokenizer/vocab.json")
            val json = Gson().fromJson(jsonStr, JsonObject::class.java)
            for (entry in json.entrySet()) {
                tokenizerMap[entry.key] = entry.value.asInt
            }
        } catch (e: Exception) {
            Logger2.log("Qwen3TTS vocab.json error", e, false)
            return
        }

        // A missing or broken config file, or a missing "tokens" object, gives TokenConfig()
        // defaults. Otherwise each absent key falls back to its own literal.
        val tokenConfig = try {
            val cfgStr = readText(local, "qwen3tts_config.json")
            val cfgJson = Gson().fromJson(cfgStr, JsonObject::class.java)
            (cfgJson.get("tokens") as JsonObject?)?.let { tk ->
                TokenConfig(
                    ttsBos = tk.get("tts_bos")?.asInt ?: 151672,
                    ttsEos = tk.get("tts_eos")?.asInt ?: 151673,
                    ttsPad = tk.get("tts_pad")?.asInt ?: 151671,
                    imStart = tk.get("im_start")?.asInt ?: 151644,
                    imEnd = tk.get("im_end")?.asInt ?: 151645,
                    codecPad = tk.get("codec_pad")?.asInt ?: 2148,
                    codecBos = tk.get("codec_bos")?.asInt ?: 2149,
                    codecEos = tk.get("codec_eos")?.asInt ?: 2150,
                    codecThink = tk.get("codec_think")?.asInt ?: 2154,
                    codecThinkBos = tk.get("codec_think_bos")?.asInt ?: 2156,
                    codecThinkEos = tk.get("codec_think_eos")?.asInt ?: 2157,
                )
            } ?: TokenConfig()
        } catch (e: Exception) {
            TokenConfig()
        }

        tokenizer = Qwen3Tokenizer(tokenizerMap, tokenConfig)
        // Runs after the tokenizer is set, so parseSpeaker can encode refText into refIds.
        reloadSpeaker()
        // A single value is used for all three options: 2 with lowPrecision, 0 otherwise.
        val effectiveOpt = if (config.lowPrecision) 2 else 0

        // 初始化自建引擎
        mnnModel = Qwen3TTSMNN()
        val mnn = mnnModel!!
        val temperature = config.temperature ?: 0.9f
        val topK = config.topK ?: 50
        val topP = config.topP ?: 1.0f
        // Language names that LANG_IDS lacks fall back to the "chinese" id.
        val langId = Qwen3TTSMNN.LANG_IDS[mapLanguage()]
            ?: Qwen3TTSMNN.LANG_IDS["chinese"]!!
        val ok = mnn.init(
            local,
            4,
            temperature,
            topK,
            topP,
            1.05f,
            1200,
            langId,
            effectiveOpt,
            effectiveOpt,
            effectiveOpt
        )
        // mnnModel stays assigned after a failed init; synthesize() checks isReady() before using
        // it.
        if (!ok) {
            Logger2.log("Qwen3TTS MNN init failed", null, false)
            return
        }

        // 按当前 speakerId 给自建引擎设置声线
        val voiceId = getVersion()
        val initialSpeaker = loadSpeaker(voiceId)
        if (initialSpeaker != null) {
            val initialSource = initialSpeaker.source
            val initialEmbedding = initialSpeaker.embedding
            if (initialSource != null && initialEmbedding != null) {
                mnnModel?.setVoice(initialSource, initialEmbedding)
            } else {
                Logger2.log("Qwen3TTS(自建引擎): 声线 $voiceId 只有 refWav，缺 ref_code/embedding，无法 setVoice（该路线请用带 codec 资产的声线，或改用 Omni 后端）", null, false)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    override fun synthesizeToFile(
        input: String,
        speakerId: Long,
        speakFile: File
    ) {
        // Writing is delegated to CommonUtils, with this engine as the synthesizer.
        CommonUtils.writeSpeechToFile(this, input, speakerId, speakFile)
    }

    override fun setConfig(config: LocalTTS) {
        // A new id releases the loaded backends and clears the flag, so the next reset() rebuilds
        // everything. With the same
        // id, only the default voice is re-read, and only for the engine backend; Omni looks its
        // voice up on every call.
        if (this.config.id != config.id) {
            this.config = config
            release()
        } else {
            this.config = config
            if (initialized && !omniReady) {
                reloadSpeaker()
            }
        }
    }

    // speaker 资产解析缓存（按 speakerId）。
    // defaultSpeaker：speakerId<=0 或加载失败时的兜底（speaker.json / 自定义声线文件）。
    private var defaultSpeaker: Qwen3Speaker? = null
    /**
     * Nothing in this class clears the cache, so a speaker file changed on disk is not re-read for
     * an id already cached.
     */
    private val speakerCache = HashMap<Long, Qwen3Speaker>()
    override fun type(): Int {
        return config.type
    }

    /**
     * Resolved on first use and then reused for every speaker path.
     */
    private val speakerDirPrefix by lazy { TtsEngineKind.SPEAKER_PATH_12.resolveSpeakerDir() }

    /**
     * 按 speakerId 取声线元数据（带缓存）。
     * ≤0 / 缺失 / 解析失败一律回退到默认声线。
     */
    private fun loadSpeaker(speakerId: Long): Qwen3Speaker? {
        if (speakerId > 0) {
            speakerCache[speakerId]?.let { return it }
            // Failed lookups are not cached, so an id whose file is missing queries the database
            // on every call.
            val t = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(speakerId)
            val speaker = if (t != null) {
                val path = speakerDirPrefix + t.speakerFile()
                if (PathUtils.exists(path)) {
                    // The path is absolute, so readText gets an empty context. Only IOException is
                    // caught here; bad JSON is handled inside parseSpeaker by returning null.
                    try { parseSpeaker(readText("", path)) } catch (e: IOException) { Logger2.log("loadSpeaker error", e, false); null }
                } else null
            } else null
            if (speaker != null) { speakerCache[speakerId] = speaker; return speaker }
            // 指定了 speakerId 但文件缺失/解析失败：回退默认，不缓存
        }
        return defaultSpeaker
    }

    /** 重读默认 speaker.json 并刷新自定义默认引用（reset / setConfig 时调用） */
    private fun reloadSpeaker() {
        try {
            val localPath: String
            val path: String
            // An unset config.speakerId counts as the default voice. This requires config.local
            // to be non-null on the fallback paths. The catch below only handles IOException.
            if ((config.speakerId ?: 0) > 0) {
                // Uses the file name in config.speaker rather than a database lookup by id.
                val t = speakerDirPrefix + config.speaker
                val absFile = File(t)
                if (!absFile.exists()) {
                    localPath = config.local!!
                    // Resetting the id makes getVersion() return 0 afterwards, so Omni then
                    // prefers the model directory's wav.
                    config.speakerId = 0
                    path = "speaker.json"
                } else {
                    localPath = ""
                    path = t
                }
            } else {
                localPath = config.local!!
                path = "speaker.json"
            }
            val jsonStr = readText(localPath, path)
            defaultSpeaker = parseSpeaker(jsonStr)
            // An invalid file leaves defaultSpeaker null, replacing any earlier value.
            if (defaultSpeaker == null) Logger2.log("Qwen3TTS speaker 资产不可用：${localPath}${path}", null, false)
        } catch (e: IOException) {
            Logger2.log("Qwen3TTS speaker.json error", e, false)
        }
    }

    /** 配置的语言码 → native 语言名。 */
    private fun mapLanguage(): String =
        when (config.mainLang ?: "zh") {
            "zh" -> "chinese"
            "en" -> "english"
            "jp" -> "japanese"
            "kr" -> "korean"
            else -> "chinese"
        }

    /**
     * speaker JSON 解析 + 校验。
     */
    private fun parseSpeaker(json: String): Qwen3Speaker? {
        val s: Qwen3Speaker = try {
            // Gson returns null for empty input, which is treated like a parse failure.
            Gson().fromJson(json, Qwen3Speaker::class.java) ?: return null
        } catch (e: Exception) {
            Logger2.log("speaker json 解析失败", e, false)
            return null
        }
        val source = s.source
        val embedding = s.embedding
        val refWav = s.refWav
        val hasSource = source != null && source.isNotEmpty()
        val hasEmbedding = embedding != null && embedding.size == 1024
        val hasRefWav = refWav != null && refWav.isNotEmpty() && PathUtils.exists(refWav)
        // A present embedding of the wrong size, for example 512, rejects the whole speaker even
        // if a usable refWav exists.
        if (embedding != null && embedding.size != 1024) {
            Logger2.log("speaker 资产非法：embedding 维度 ${embedding.size}（必须是 1024）", null, false)
            return null
        }
        // refWav、1024 维 embedding、source 三者都缺才不可用。
        val hasCodec = hasSource
        // Any one of a readable refWav, a 1024-value embedding or a non-empty source is enough.
        if (!(hasRefWav || hasEmbedding || hasCodec)) {
            Logger2.log("speaker 资产非法：refWav=${refWav ?: "无"}(存在=$hasRefWav) source=${source?.size} embedding=${embedding?.size}", null, false)
            return null
        }
        if (hasSource) {
            // Source holds 16 codes per frame; for example, 320 values is 20 frames, and 330 is
            // rejected.
            if (source!!.size % 16 != 0) {
                Logger2.log("speaker source 长度 ${source.size} 不是 16 的整数倍", null, false)
                return null
            }
        }
        // ICL prompt 文本 token：优先取资产里的 refIds；没有则用 refText 走 vocab 编码。
        if (s.refIds == null || s.refIds!!.isEmpty()) {
            val refText = s.refText
            if (!refText.isNullOrEmpty()) {
                // 编码出错时视为没有 refIds。
                val enc = try { tokenizer?.encodeText(refText) } catch (_: Throwable) { null }
                s.refIds = enc
                // 有 codec 的声线必须能得到 refIds。
                val refIdsEmpty = s.refIds == null || s.refIds!!.isEmpty()
                if (hasCodec && refIdsEmpty) {
                    Logger2.log("speaker: refText 无法编码成 refIds（vocab 不可用？），ICL 路线不可用", null, false)
                    return null
                }
            } else if (hasCodec) {
                Logger2.log("speaker 资产缺 refIds 且无 refText，无法构建 ICL 参考文本", null, false)
                return null
            }
        }
        val shape = s.shape
        // shape[0] wins when given; frames is only logged.
        val frames = when {
            shape != null && shape.isNotEmpty() -> shape[0].toInt()
            source != null -> source.size / 16
            else -> 0
        }
        Log.i("Qwen3TTS_MNN", "speaker: wav=$hasRefWav emb=$hasEmbedding codec=$hasCodec 帧=$frames / refIds=${s.refIds?.size}")
        return s
    }

    /**
     * Frees both native backends and clears the flag, so the next reset() rebuilds everything;
     * defaultSpeaker and speakerCache are kept.
     */
    override fun release() {
        omniModel?.release(); omniModel = null; omniReady = false; refWavPath = null
        mnnModel?.release(); mnnModel = null
        initialized = false
    }

    // ===== Qwen3TTSOmni 后端 =====
    private var omniModel: Qwen3TTSOmni? = null
    /**
     * Set only after Omni init succeeds; synthesize() and setConfig() branch on it.
     */
    private var omniReady = false
    private var refWavPath: String? = null   // 模型目录内找到的参考 wav，作为 Omni 默认参考音频
}
