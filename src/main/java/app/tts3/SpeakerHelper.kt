/*
 * Builds voice prompt features for several local TTS back ends from a reference clip and its
 * transcript: FishSpeech gets a 9-row int prompt of text tokens and VQ codes, CosyVoice gets an
 * embedding with speech tokens, mel frames and prompt ids, and Qwen3 gets an embedding.
 * TorchScript modules turn input arrays into GPT speaker and chat features. Model files are
 * searched in the shared feature folder from getBaseDir first, then in the given model directory.
 * Modules and the selected LocalTtsEngine2 load on first use into the singleton's mutable fields
 * and are reused by later calls, with no locking. The MNN builders report bad input or failed
 * extraction by logging and returning null.
 */
package app.tts3

import android.util.Log
import app.context.appCtx
import app.download2.IoTask
import app.database.AppContainer
import app.tts.TtsSupport
import app.support.ChineseG2p
import app.util.CommonUtils
import kana.VocabHolder
import com.alibaba.mnnllm.android.CosyVoiceFrontend
import com.alibaba.mnnllm.android.FishSpeechMNN
import com.alibaba.mnnllm.android.Qwen3TTSOmni
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.Random
import ltd.finelink.chat.help.tts.ChatFeature
import ltd.finelink.chat.help.tts.ConvertFeature
import ltd.finelink.chat.help.tts.CosyVoiceSpeaker
import ltd.finelink.chat.help.tts.FishFeature
import ltd.finelink.chat.help.tts.Qwen3Speaker
import ltd.finelink.chat.help.tts.Speaker
import org.pytorch.IValue
import org.pytorch.Module
import org.pytorch.Tensor

object SpeakerHelper {

    /**
     * Set only in createGptSpeaker's first-load block, from the selected local TTS record; reset
     * and reused there for text encoding on every call.
     */
    @JvmField
    var ttsCache: LocalTtsEngine2? = null
    @JvmField
    var speakerModule: Module? = null
    var gptModule: Module? = null
    /**
     * Stays null when pro/feature.pt is absent, and then createGptSpeaker leaves the speaker's emb
     * fields unset.
     */
    var proModule: Module? = null
    var chatModule: Module? = null
    /**
     * Filled once by loadSpkFeatures from the spk.json asset.
     */
    @JvmField
    var spkFeatures: FloatArray? = null
    @JvmField
    val random = Random()
    // The add-on features' folder, where their downloads unpack (StoreDownloadService.featureDir).
    val baseDirLazy: Lazy<File> = lazy(IoTask.FEATURE) as Lazy<File>

    /**
     * The lazy value is resolved on the first call, so the folder is computed once and shared by
     * every lookup below.
     */
    @JvmStatic
    fun getBaseDir(): File = baseDirLazy.value

    /** 定位 CosyVoice 前端模型（campplus + speech tokenizer）；[type] 为 4 时按 v2 查找，否则按 v3。 */
    @JvmStatic
    fun findCosyVoiceModels(type: Int, dir: String): Pair<String, String>? {
        // Picks the tokenizer file name: type 4 looks for speech_tokenizer_v2.mnn, any other type
        // for speech_tokenizer_v3.mnn, with speech_tokenizer.mnn as fallback.
        val ver = if (type == 4) 2 else 3
        
        // 待匹配的 speech tokenizer 文件名
        val prefixes = listOf("speech_tokenizer_v${ver}.mnn", "speech_tokenizer.mnn")
        
        // 待匹配的 campplus 文件名
        val camNames = listOf("campplus.mnn")
        
        // 待搜索的文件夹列表：先基础目录，再模型目录
        val roots = mutableListOf<File>()
        // Example: type 4 and dir "/m" give the roots base/cos2, /m/campplus, /m and, only if it
        // exists, /m/speech_tokenizer, tried in that order.
        roots.add(File(getBaseDir(), if (type == 4) "cos2" else "cos3"))
        if (dir.isNotEmpty()) {
            val u = File(dir)
            roots.add(File(u, "campplus"))
            roots.add(u)
            val tokenizerDir = File(u, "speech_tokenizer")
            if (tokenizerDir.isDirectory) roots.add(tokenizerDir)
        }

        // 执行搜索
        for (root in roots) {
            // A root counts only if it holds both campplus.mnn and a tokenizer, so files split
            // across /m/campplus and /m/speech_tokenizer are never paired.
            if (!root.isDirectory) continue
            
            // 严格匹配 campplus.mnn
            val engine = camNames.map { File(root, it) }.firstOrNull { it.isFile } ?: continue
            
            // 匹配版本对应的 tokenizer
            val speech = prefixes.map { File(root, it) }.firstOrNull { it.isFile } ?: continue
            
            Log.i("SpeakerHelp", "CosyVoice 前端: cam=${engine.absolutePath} stok=${speech.absolutePath}")
            return Pair(engine.absolutePath, speech.absolutePath)
        }
        return null
    }

    /**
     * 扫描已下载的 FishSpeech 模型目录，定位 encoder。[type] 为 1 或 5。
     */
    @JvmStatic
    fun findFishSpeechModel(type: Int): FishModelInfo? {
        // The two model types are swapped per version: type 5 scans type-5 records first and then
        // type-9 records, while type 1 scans type-9 records first and then type-5 records.
        val modelType = if (type == 5) 9 else 5
        val refType = if (type == 5) 5 else 9

        // 候选 tts：两类模型合并，须已下载，且 special_tokens.json 的有无与 [type] 相符
        val candidates = AppContainer.getDatabase().localTtsDao().findByType(modelType)

        for (tts in AppContainer.getDatabase().localTtsDao().findByType(refType) + candidates) {
            val dir = tts.local
            if (!tts.download || dir.isNullOrEmpty()) continue
            val tokenPath = File(dir, "special_tokens.json")
            // The version is inferred from the folder: special_tokens.json present means 5, absent
            // means 1; records whose inferred version differs from [type] are skipped.
            val v = if (tokenPath.exists()) 5 else 1
            if (v != type) continue
            val enc = mutableListOf<File>()
            // 优先使用基础目录中的 encoder
            enc.add(File(File(getBaseDir(), "fish"), "encoder.mnn"))
            if (dir.isNotEmpty()) {
                enc.add(File(File(dir, "encoder"), "encoder.mnn"))
                enc.add(File(dir, "encoder.mnn"))
            }
            var encoder: String? = null
            // The first existing file wins, so a shared fish/encoder.mnn overrides any per-model
            // encoder.
            for (f in enc) if (f.isFile) {
                Log.i("SpeakerHelp", "FishSpeech v$type encoder: ${f.absolutePath}")
                encoder = f.absolutePath
                break
            }
            if (encoder != null) {
                // Returns the first downloaded, version-matching record for which an encoder is
                // found; later records are not examined.
                return FishModelInfo(type, tts.type, dir, encoder)
            }
        }
        Log.w("SpeakerHelp", "FishSpeech: 找不到可用的 v$type 模型（缺模型目录或 encoder.mnn）")
        return null
    }

    /**
     * VQ 编码产出 FishSpeech 的 prompt 特征：9 行布局
     * row0 文本 token（BPE）；row1~8 VQ codes（词表版本 5 为原值，其余 +1）。
     * @param encoderMnnPath encoder.mnn 路径
     * @param refAudio 参考音频
     * @param transcript 参考音频文本
     */
    @JvmStatic
    fun buildFishFeature(
        modelDir: String, version: Int, encoderMnnPath: String,
        refAudio: File, transcript: String
    ): FishFeature? {
        val trimmed = transcript.trim()
        if (trimmed.isEmpty()) {
            Log.w("SpeakerHelp", "FishSpeech: 参考转写为空，row0 的文本 token 无从构造")
            return null
        }
        if (!refAudio.isFile) {
            Log.w("SpeakerHelp", "FishSpeech: 参考音频不可用（${refAudio.absolutePath}）")
            return null
        }
        
        // 1. VQ 编码
        val codes = FishSpeechMNN.extractSpeaker(encoderMnnPath, refAudio.absolutePath, 4)
        if (codes == null) {
            Log.e("SpeakerHelp", "FishSpeech: VQ 编码失败（encoder=$encoderMnnPath wav=${refAudio.absolutePath}）")
            return null
        }
        // codes is flattened codebook-major, 8 codebooks of t frames each, so frame f of codebook
        // cb is at cb * t + f.
        if (codes.isEmpty() || codes.size % 8 != 0) {
            Log.e("SpeakerHelp", "FishSpeech: VQ codes 长度 ${codes.size} 不是 8 的整数倍")
            return null
        }
        
        // 2. 准备数据
        val t = codes.size / 8
        // At least 8 frames are required; the log converts frames to seconds at 21.5 frames per
        // second.
        if (t < 8) {
            Log.e("SpeakerHelp", "FishSpeech: 参考音频太短（T=$t 帧，约 ${t / 21.5f}s）")
            return null
        }
        val holder = PromptFormatter.load(version, modelDir) { File(modelDir) }
        if (holder == null) {
            Log.e("SpeakerHelp", "FishSpeech: 词表加载失败 $modelDir (version=$version)")
            return null
        }
        
        val wrapped = holder.wrapPrompt(trimmed)
        val textIds = (CommonUtils.encodeText(holder.lazyEncoder.value.model.value as VocabHolder, wrapped, setOf("all")) as List<Int>).toIntArray()
        if (textIds.isEmpty()) {
            Log.e("SpeakerHelp", "FishSpeech: 文本前缀编码为空: $trimmed")
            return null
        }
        
        // 版本差异参数
        val valueBase = if (holder.version == 5) 100012 else 5
        val endTokenId = if (holder.version == 5) 100004 else 4
        val codeOffset = if (holder.version == 5) 0 else 1
        
        // One column per text token, one per VQ frame, plus one end column. Example: 12 text ids
        // and t = 100 give T = 113 and an out array of 1017 ints, row r occupying out[r*T] to
        // out[r*T + 112].
        val T = textIds.size + t + 1
        val out = IntArray(9 * T)
        
        // 3. 写入数据
        var lo = Int.MAX_VALUE
        var hi = Int.MIN_VALUE
        
        // Text ids fill row 0 only; rows 1 to 8 stay 0 under the text columns.
        for (i in textIds.indices) out[i] = textIds[i]
        
        for (f in 0 until t) {
            val idx = textIds.size + f
            // Row 0 of a frame column holds codebook 0's code plus valueBase for version 5,
            // otherwise the constant valueBase; this tests the version argument while the offsets
            // above come from holder.version.
            out[idx] = if (version == 5) codes[f] + valueBase else valueBase
            
            for (cb in 0 until 8) {
                // Row cb + 1 gets codebook cb's code plus codeOffset; lo and hi only feed the log.
                val value = codes[cb * t + f] + codeOffset
                out[(cb + 1) * T + idx] = value
                if (value < lo) lo = value
                if (value > hi) hi = value
            }
        }
        
        // Index t + textIds.size equals T - 1, the last column of row 0; in the 12/100 example
        // that is out[112]. Rows 1 to 8 stay 0 in that column.
        out[t + textIds.size] = endTokenId
        
        val ver = if (version == 5) "1.5" else "1.4"
        Log.i("SpeakerHelp", "FishSpeech v$ver 声线: text=${textIds.size} token + $t 帧 VQ，code 偏移=+$codeOffset，写入值域=[$lo, $hi]，prompt=[9, $T]")

        return FishFeature().apply {
            source = out
            shape = longArrayOf(9, T.toLong())
        }
    }

    /**
     * 编码 CosyVoice 的 prompt 特征（speaker embedding + speech tokens + mel 条件 + prompt 文本 token）。
     * @param dir 模型目录（前端 / tokenizer 所在目录）
     * @param type 模型类型（4 为 v2，其余为 v3）
     * @param refAudio 参考音频文件
     * @param transcript 与 prompt 音频对应的文本
     */
    @JvmStatic
    fun createCosyVoiceSpeaker(
        dir: String, type: Int, refAudio: File, transcript: String
    ): CosyVoiceSpeaker? {
        val refText = transcript.trim()
        if (refText.isEmpty()) {
            Log.w("SpeakerHelp", "CosyVoice: 参考转写为空，无法构造 prompt 文本 token")
            return null
        }
        if (!refAudio.isFile) {
            Log.w("SpeakerHelp", "CosyVoice: 参考音频不可用（${refAudio.absolutePath}）")
            return null
        }
        // holder.maxLength is read as the model version below: 2 sends the bare transcript, 3
        // enables the sentinel check.
        val holder = TtsSupport.loadTokenizer(dir) ?: run {
            Log.e("SpeakerHelp", "CosyVoice: 模型目录缺少 tokenizer 资产: $dir")
            return null
        }
        val models = findCosyVoiceModels(type, dir) ?: run {
            Log.e("SpeakerHelp", "CosyVoice: 找不到前端模型（campplus/speech_tokenizer），type=$type")
            return null
        }
        // A failed frontend extraction returns null here without logging.
        val feats = CosyVoiceFrontend.extractSpeaker(models.first, models.second, refAudio.absolutePath, 4) ?: return null
        // 非 v2 的 prompt 文本由系统前缀 + 参考音频转写拼成
        val promptText = if (holder.maxLength == 2) refText else "You are a helpful assistant.<|endofprompt|>$refText"
        // Only the first tensor of the encoder's result is used; any throwable from encoding is
        // logged and turned into null.
        val promptIds = try {
            holder.tokenizer.encode(promptText)[0].dataAsIntArray
        } catch (e: Throwable) {
            Log.e("SpeakerHelp", "CosyVoice: prompt 文本编码失败", e); return null
        }
        
        if (promptIds.isEmpty()) {
            Log.w("SpeakerHelp", "CosyVoice: prompt 文本编码结果为空: $promptText"); return null
        }
        
        // v3 校验前 7 个 token 与预期一致（词表哨兵）
        if (holder.maxLength == 3) {
            val expect = CosyVoiceEngine.DEFAULT_PROMPT_IDS
            // The size check comes first so the 7-token comparison never indexes past a shorter
            // prompt.
            val ok = promptIds.size >= 7 &&
                    (0 until 7).all { promptIds[it] == expect[it] }
            if (!ok) {
                Log.e("SpeakerHelp", "CosyVoice v${holder.maxLength} 词表哨兵失败：prompt 前 7 个 token = ${promptIds.take(7).joinToString(",")}，期望 ${expect.take(7).joinToString(",")}（模型目录的 multilingual.tiktoken/vocab.txt 与 CosyVoice3 不匹配？）")
                return null
            }
        }
        
        Log.i("SpeakerHelp", "CosyVoice v${holder.maxLength} 声线: embedding=${feats.embedding.size} speech=${feats.speech.size} feat=${feats.feat.size}(${feats.melLen} 帧) prompt=${promptIds.size} token")
        
        return CosyVoiceSpeaker().apply {
            embedding = feats.embedding; shape = longArrayOf(1, feats.embedding.size.toLong())
            prompt = promptIds; promptShape = longArrayOf(1, promptIds.size.toLong())
            speech = feats.speech; speechShape = longArrayOf(1, feats.speech.size.toLong())
            feat = feats.feat
            // The feature shape fixes 80 mel bins per frame, with melLen frames.
            featShape = longArrayOf(1, feats.melLen.toLong(), 80L)
            this.promptText = refText
        }
    }

    @JvmStatic
    fun createGptSpeaker(stack: FloatArray, emb: FloatArray, content: String): Speaker {
        // The first call loads the GPT module, the optional pro module and the engine for the
        // selected record; none of them is reloaded while gptModule is set.
        if (gptModule == null) {
            val dir = "${getBaseDir().absolutePath}${File.separator}"
            gptModule = Module.load("${dir}gpt${File.separator}feature.pt")
            val path = "${getBaseDir().absolutePath}${File.separator}pro${File.separator}feature.pt"
            if (File(path).exists()) {
                proModule = Module.load("${getBaseDir().absolutePath}${File.separator}pro${File.separator}feature.pt")
            }
            AppContainer.getDatabase().localTtsDao().findSelected()?.let {
                ttsCache = LocalTtsEngine2(it)
            }
        }
        
        val gpt = gptModule!!
        // 1. 准备输入 Tensors
        val stackTensor = Tensor.fromBlob(stack, longArrayOf(stack.size.toLong()))
        val embTensor = Tensor.fromBlob(emb, longArrayOf(emb.size.toLong()))
        val stackValue = IValue.from(stackTensor)
        
        // 2. 推理
        val out = gpt.forward(*arrayOf(stackValue, IValue.from(embTensor))).toTuple()
        val feat = out[0].toTensor()
        val spec = out[1].toTensor()
        
        // 3. 准备文本特徵 (Text Embeddings & BERT)

        val localTtsEngine = ttsCache!!
        // The shared engine is reset before each use, since it is reused across calls.
        localTtsEngine.reset()
        
        val engine = localTtsEngine.model!!
        
        // The text is normalized first; phonemes, tones and language ids are then derived from the
        // normalized text.
        val normText = ChineseG2p.convert(content).trim().toString()
        
        val phones = engine.convertChinese(normText)

        
        val (idsArr, toneArr, langArr) = engine.encodeText(phones.text!!)
        
        val ph = G2PConverter.toWord2PhTensor(phones)
        // The BERT-style text features come from the engine's encode module, fed with the id, tone
        // and language tensors plus the per-word phone counts.
        val bertTensor = localTtsEngine.encodeModule!!.forward(*arrayOf(
            IValue.from(idsArr),
            IValue.from(toneArr),
            IValue.from(langArr),
            IValue.from(ph)
        )).toTensor()
        
        val speaker = Speaker().apply {
            this.bert = bertTensor.dataAsFloatArray
            bertShape = bertTensor.shape()
            // Each phoneme is mapped through the engine's phonemeIds table before packing into an
            // int array.
            this.phones = G2PConverter.toIntArray(phones.phoneList.map { engine.phonemeIds[it] })
            this.spec = spec.dataAsFloatArray
            this.feat = feat.dataAsFloatArray
            featShape = feat.shape()
            specShape = spec.shape()
        }
        
        proModule?.let {
            // The pro module sees only the stack input, not the embedding.
            val emb2 = it.forward(stackValue).toTensor()
            speaker.emb = emb2.dataAsFloatArray
            speaker.embShape = emb2.shape()
        }
        
        return speaker
    }

    @JvmStatic
    fun loadSpkFeatures() {
        // Runs once; while spkFeatures stays null, for example after an empty spk.json, later
        // calls read the file again.
        if (spkFeatures == null) {
            // The asset is first copied into filesDir so it can be read as a file.
            val path = extractAsset("spk.json")
            val fis = InputStreamReader(FileInputStream(path))
            val reader = BufferedReader(fis)
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            if (sb.isNotEmpty()) {
                val conv = Gson().fromJson(sb.toString(), ConvertFeature::class.java)
                spkFeatures = conv.source
            }
        }
    }

    @JvmStatic
    fun createQwen3Speaker(refAudio: File, modelDir: String, refText: String): Qwen3Speaker? {
        // Returns null when the Qwen3 extractor yields no embedding.
        val emb = Qwen3TTSOmni.extractSpeaker(modelDir, refAudio.absolutePath)
                ?: return null

        return Qwen3Speaker().apply {
            embedding = emb; embShape = longArrayOf(1, emb.size.toLong())
            // A blank transcript is stored as null, not as an empty string.
            this.refText = refText.trim().ifEmpty { null }
        }
    }

    @JvmStatic
    fun extractAsset(name: String): String {
        val outFile = File(appCtx.filesDir, name)
        // An existing non-empty copy is reused without comparing it to the asset; a zero-length
        // file is rewritten.
        if (outFile.exists() && outFile.length() > 0) return outFile.absolutePath
        // The asset is copied in 4 KB chunks, and both streams are closed by use even when a read
        // fails.
        appCtx.assets.open(name).use { input ->
            FileOutputStream(outFile).use { out ->
                val buffer = ByteArray(4096)
                var read: Int
                while (input.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
                out.flush()
            }
        }
        return outFile.absolutePath
    }

    @JvmStatic
    fun extractChatFeature(prompt: String, input: FloatArray): ChatFeature {
        // The chat module is loaded on first call from chat/feature.pt and kept for later calls.
        if (chatModule == null) {
            val dir = "${getBaseDir().absolutePath}${File.separator}"
            chatModule = Module.load("${dir}chat${File.separator}feature.pt")
        }

        val module = chatModule!!
        // 1. 准备输入 Tensors
        val inputTensor = Tensor.fromBlob(input, longArrayOf(input.size.toLong()))
        val output = module.forward(*arrayOf(IValue.from(inputTensor))).toTensor()
        val feature = ChatFeature()
        // The module's output is read as ints and widened to floats, while the shape is copied
        // unchanged.
        val data = output.dataAsIntArray
        val dataf = FloatArray(data.size)
        feature.shape = output.shape()
        for (i in dataf.indices) dataf[i] = data[i].toFloat()
        feature.source = dataf
        feature.prompt = prompt
        return feature
    }
}
