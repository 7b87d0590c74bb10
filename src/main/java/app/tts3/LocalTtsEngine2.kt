/*
 * Turns text into audio on the device. reset reads the vocabulary, pinyin and pronunciation tables
 * and a JSON model config from the configured local folder, then builds the G2PConverter. It loads
 * either the GenieTTS engine, for model version "3", or a TorchScript GPT module plus a SoVITS
 * stage run through PyTorch or MNN. synthesize splits the text into sentences and converts each to
 * phoneme data according to mainLang. It prefixes each sentence with the chosen speaker's
 * reference phones and features, runs the loaded pipeline, then pads each piece and joins them.
 * reset must run before synthesize, and setConfig either forces a full reload or refreshes only
 * the speaker and the sampling tensors.
 */
package app.tts3

import android.util.Log
import app.config.JyutpingDictionary
import app.database.AppContainer
import app.log.Logger2
import app.support.DefaultTextUtils
import app.support.KoreanNumberFormatter
import app.support.ChineseG2p
import app.support.JapaneseG2p
import app.tts3.text.TextSplitter
import app.util.CommonUtils
import app.util.PathUtils
import com.alibaba.mnnllm.android.Backend
import com.alibaba.mnnllm.android.GenieTTS
import com.alibaba.mnnllm.android.MNNEngine
import com.alibaba.mnnllm.android.MNNTensor
import com.alibaba.mnnllm.android.Precision
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.G2PData
import ltd.finelink.chat.help.tts.ModelConfig
import ltd.finelink.chat.help.tts.Speaker
import org.pytorch.IValue
import org.pytorch.Module
import org.pytorch.Tensor

class LocalTtsEngine2(var ttsConfig: LocalTTS) : TtsBackend {
    /**
     * Loaded from encode.pt at the end of every reset, whatever the model version. synthesize runs
     * it on each "zh" segment to get that segment's features.
     */
    var encodeModule: Module? = null
    /**
     * Loaded only when the model version is not "3". A version "3" reset leaves any earlier value
     * untouched.
     */
    private var gptModule: Module? = null
    /**
     * Null whenever the MNN path was chosen in reset. synthesize picks PyTorch or MNN for the
     * second stage purely by whether this is null.
     */
    private var sovitsModule: Module? = null
    /**
     * The four lateinit sampling tensors are set only by initTensors. Calling synthesize before
     * reset or setConfig has set them throws UninitializedPropertyAccessException.
     */
    private lateinit var topKTensor: Tensor
    private lateinit var topPTensor: Tensor
    private lateinit var temperatureTensor: Tensor
    private lateinit var speedTensor: Tensor
    /**
     * Built in reset from sovits.json. It stays null, or keeps its earlier value, when that file
     * is empty or unreadable.
     */
    var model: G2PConverter? = null
    /**
     * Filled by loadSpeaker. It is used when ttsId is not positive, or when a per-id speaker
     * cannot be loaded.
     */
    private var defaultSpeaker: Speaker? = null
    /**
     * Keyed by ttsId. Entries are only ever added here, and only for speakers that parsed
     * successfully.
     */
    private val speakerCache = HashMap<Long, Speaker>()
    /**
     * Guards reset against running twice. Only setConfig clears it, and only when the config id
     * changes.
     */
    private var loaded = false

    /**
     * Base directory for custom speaker files. File names are joined to it by plain string
     * concatenation.
     */
    private val speakerRoot = lazy { TtsEngineKind.SPEAKER_PATH_12.resolveSpeakerDir() }
    private val mnnEngine = lazy(TtsEngineKind.ENGINE_10)
    private val genieEngine = lazy(TtsEngineKind.GENIE_TTS_ENGINE)


    override fun getVersion(): Long
        = (ttsConfig.speakerId) ?: 0L

    override fun getSampleRate(): Int
        = model!!.speakerId

    override fun getSize(): Long
        = ttsConfig.id

    /**
     * Loads everything synthesize needs from the folder in ttsConfig.local. Each table file is
     * read in its own try, so a missing or unreadable file is logged and leaves that map empty
     * rather than stopping the load.
     */
    override fun reset() {
        if (this.loaded) return

        // The flag is set before any file is read. A second call therefore returns at once, even
        // if an exception escaped the first call partway through.
        this.loaded = true
        val path = ttsConfig.local!!
        val symbols: HashMap<String, Int> = HashMap()
        val bertTokens: HashMap<String, Int> = HashMap()
        val pinyinDict: HashMap<String?, String?> = HashMap()
        val cmudict: HashMap<String?, String?> = HashMap()
        try {
            // Each line of vocab.txt becomes a token whose id is its zero-based line number. For
            // example, the third line maps to 2. A repeated line keeps its last index.
            val inputStream = CommonUtils.openInputStream(path, "vocab.txt")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var index = 0
            while (true) {
                val line = bufferedReader.readLine() ?: break
                bertTokens[line] = index
                index++
            }
            bufferedReader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }

        try {
            val inputStream = CommonUtils.openInputStream(path, "opencpop-strict.txt")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = bufferedReader.readLine() ?: break
                // Splits on a tab and drops trailing empty fields. Each line therefore needs a
                // non-empty second column, since kv[1] is read without a check.
                val kv = Regex("\t").split(line, 0).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                pinyinDict[kv[0]] = kv[1]
            }
            bufferedReader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }

        try {
            val inputStream = CommonUtils.openInputStream(path, "cmudict.rep")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = bufferedReader.readLine() ?: break
                // cmudict.rep separates the word from its pronunciation with exactly two spaces.
                // As with the pinyin table, each line must yield at least two fields.
                val kv =
                    Regex("  ").split(line, 0).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                cmudict[kv[0]] = kv[1]
            }
            bufferedReader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }

        var json: ModelConfig? = null
        try {
            // Lines are concatenated without newlines before parsing. This is harmless for JSON,
            // whose whitespace between tokens does not matter.
            val inputStream = CommonUtils.openInputStream(path, "sovits.json")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            while (true) {
                val line = bufferedReader.readLine() ?: break
                sb.append(line)
            }
            bufferedReader.close()
            if (sb.isNotEmpty()) {
                // LOWER_CASE_WITH_UNDERSCORES lets snake_case keys in the JSON fill camelCase
                // fields of ModelConfig.
                val gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                json =
                    gson.fromJson(sb.toString(), ModelConfig::class.java)
                val size: Int = json.symbols.size
                for (i in 0 until size) {
                    // A symbol's id is its position in the config's symbols list. If a symbol
                    // appears twice, the later position wins.
                    symbols[json.symbols[i]] = i
                }
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }

        // Inside apply, version, mnn, pro and data resolve to the parsed ModelConfig, not to this
        // engine. The whole block is skipped when sovits.json gave no config.
        json?.apply {
            // data.samplingRate must be present, or the non-null assertions throw before any model
            // is loaded.
            model = G2PConverter(
                data!!.samplingRate!!,
                this.version,
                symbols,
                bertTokens,
                pinyinDict,
                cmudict,
                pro,
            )

            // Version "3" runs entirely in GenieTTS, initialised with the configured topK,
            // temperature and lowPrecision. No gpt or sovits files are read on this path.
            if (version == "3") {
                val gen = genieEngine.value as GenieTTS
                gen.init(
                    path,
                    topK = ttsConfig.topK!!,
                    temperature = ttsConfig.temperature!!,
                    low = ttsConfig.lowPrecision
                )
            } else {
                // All other versions run the GPT stage in PyTorch from gpt.pt, then a second stage
                // chosen by the config's mnn flag.
                val gptModelPath = CommonUtils.resolveAssetPath(path, "gpt.pt")
                gptModule = Module.load(gptModelPath)
                // With mnn set, vits.mnn is loaded into the MNN engine on the CPU backend at low
                // precision. sovitsModule is nulled so that synthesize routes the second stage to
                // MNN.
                if (mnn) {
                    val sovitsModelPath = CommonUtils.resolveAssetPath(path, "vits.mnn")
                    (mnnEngine.value as MNNEngine).reload(
                        sovitsModelPath,
                        Backend.CPU,
                        precisionMode = Precision.Low
                    )
                    sovitsModule = null
                } else {
                    val sovitsModelPath = CommonUtils.resolveAssetPath(path, "sovits.pt")
                    // On the PyTorch path the MNN engine is released, so only one second-stage
                    // backend stays loaded.
                    sovitsModule = Module.load(sovitsModelPath)
                    (mnnEngine.value as MNNEngine).release()
                }

                (genieEngine.value as GenieTTS).release()
            }
        }


        // These run even when no model config was parsed. The speaker and tensors depend only on
        // ttsConfig and the speaker file.
        this.loadSpeaker()
        this.initTensors()
        // encode.pt is loaded last and is required by both synthesis paths for "zh" segments.
        val encodeModelPath = CommonUtils.resolveAssetPath(path, "encode.pt")
        this.encodeModule = Module.load(encodeModelPath)
    }

    /**
     * Each sentence is synthesized on its own and padded, and the padded pieces are concatenated
     * in order. Blank sentences add no audio, so text that is all whitespace returns an empty
     * array.
     */
    override fun synthesize(ttsId: Long, text: String): FloatArray {
        val list: MutableList<FloatArray> = mutableListOf()
        // TextSplitter cuts the input into sentences, and each one yields one padded audio chunk.
        TextSplitter.splitSentences(15, text, true)
            .forEach {
                val sentence = it
                if (sentence.trim().isEmpty()) {
                    return@forEach
                }
                // Throws if reset did not produce a converter, for example when sovits.json was
                // empty.
                val g2p = model!!
                // Chooses the segmentation and conversion rules by mainLang, defaulting to "zh".
                // Each branch yields one G2PData per non-empty segment.
                val words: MutableList<G2PData> = when (ttsConfig.mainLang ?: "zh") {
                    "zh" -> {
                        val list: MutableList<G2PData> = mutableListOf()
                        // For "zh", the text is normalised by ChineseG2p.convert, then split.
                        // English segments go to convertEnglish and everything else goes to
                        // convertChinese.
                        val sentences =
                            ChineseG2p.split(
                                ChineseG2p.convert(
                                    sentence
                                ).trim()
                            )
                        for (line in sentences) {
                            if (line.isEmpty()) {
                                continue
                            }
                            if (ChineseG2p.isEnglish(line)) {
                                list.add(g2p.convertEnglish(line))
                                continue
                            }
                            list.add(g2p.convertChinese(line))
                        }
                        list
                    }

                    "jp" -> {
                        val list: MutableList<G2PData> = mutableListOf()
                        val normalizeText =
                            JapaneseG2p.convert(sentence).trim()
                        // Japanese text is segmented with the same Latin-word and punctuation
                        // patterns as the Korean branch. English segments go to convertEnglish and
                        // the rest go to convertJapanese.
                        val matcher =
                            splitSegments(
                                normalizeText,
                                KoreanNumberFormatter.latinWordPattern,
                                KoreanNumberFormatter.punctuationPattern
                            )
                        for (line in matcher) {
                            if (line.isEmpty()) {
                                continue
                            }
                            if (ChineseG2p.isEnglish(line)) {
                                list.add(g2p.convertEnglish(line))
                                continue
                            }
                            list.add(g2p.convertJapanese(line))
                        }
                        list
                    }

                    "yue" -> {
                        val list: MutableList<G2PData> = mutableListOf()
                        val sentences =
                            ChineseG2p.split(
                                ChineseG2p.convert(
                                    sentence
                                ).trim()
                            )
                        for (line in sentences) {
                            if (line.isEmpty()) {
                                continue
                            }
                            if (ChineseG2p.isEnglish(line)) {
                                list.add(g2p.convertEnglish(line))
                                continue
                            }
                            // Cantonese segments are converted inline rather than through
                            // G2PConverter. The result keeps the trimmed text and lang "yue" and
                            // collects phoneList and word2ph here.
                            val g2PData = G2PData()
                            g2PData.text = line.trim { it <= ' ' }
                            g2PData.lang = "yue"
                            // Splits at zero-width points after any character in the lookbehind
                            // class, consuming any following whitespace. Trailing empty parts are
                            // dropped.
                            line.trim { it <= ' ' }.trim()
                                .split("(?<=[!?…,.'-¿¡])\\s*".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .forEach { part ->

                                    val partBuilder = StringBuilder()
                                    // Each non-whitespace character is looked up by its code point
                                    // in JyutpingDictionary.jyutpingMap. A character with no entry
                                    // passes through unchanged, and the results are joined with
                                    // spaces.
                                    for (char in part) {
                                        if (char.isWhitespace()) {
                                            continue
                                        }
                                        val code = char.code
                                        val jyutping = JyutpingDictionary.jyutpingMap[code]
                                            ?: char.toString()
                                        partBuilder.append(jyutping)
                                        partBuilder.append(" ")
                                    }

                                    partBuilder.toString().trim().split(" ")
                                        .map { str ->
                                            if (JyutpingDictionary.punctuation.contains(str)) {
                                                return@map str
                                            }
                                            // Takes the first entry of syllableParts that the
                                            // token starts with. A token matching none of them is
                                            // mapped to null and removed by filterNotNull, so it
                                            // adds no phoneme.
                                            val prefix =
                                                JyutpingDictionary.syllableParts.find {
                                                    str.startsWith(
                                                        it
                                                    )
                                                }
                                            if (prefix != null) {
                                                val root = str.substring(0, prefix.length)
                                                val suffix = str.substring(prefix.length)
                                                // For a token "pqrs" whose matching prefix is "p",
                                                // the suffix "qrs" has length 3, so the token
                                                // becomes "p qrs". When the suffix has length
                                                // exactly 1, the token stays whole.
                                                return@map if (suffix.length != 1) {
                                                    "$root $suffix"
                                                } else {
                                                    str
                                                }
                                            }
                                            return@map null
                                        }
                                        .filterNotNull()
                                        .forEach { phoneme ->

                                            if (!phoneme.trim().isEmpty()) {
                                                // Punctuation counts as one phone for its character.
                                                // A split token adds two phones, each prefixed with
                                                // "Y", and a word2ph of 2. An unsplit token adds one
                                                // "Y" phone and 1.
                                                if (g2p.punctuation.contains(phoneme)) {
                                                    g2PData.word2ph.add(1)
                                                    g2PData.phoneList.add(phoneme)
                                                } else {
                                                    val phonemes = phoneme.split(" ")
                                                    if (phonemes.size > 1) {
                                                        g2PData.phoneList.add("Y" + phonemes[0])
                                                        g2PData.phoneList.add("Y" + phonemes[1])
                                                        g2PData.word2ph.add(2)
                                                    } else {
                                                        g2PData.phoneList.add("Y$phoneme")
                                                        g2PData.word2ph.add(1)
                                                    }
                                                }
                                            }
                                        }
                                }

                            // One G2PData is added per split line, holding the phones of every
                            // part of that line.
                            list.add(g2PData)
                        }
                        list
                    }

                    "kr" -> {
                        val list: MutableList<G2PData> = mutableListOf()
                        // Korean text is normalised by KoreanNumberFormatter, then segmented.
                        // Non-English segments go to the static G2PConverter.convertKorean.
                        val normalizeText =
                            KoreanNumberFormatter.normalizeText(sentence).trim()
                        val matcher =
                            splitSegments(
                                normalizeText,
                                KoreanNumberFormatter.latinWordPattern,
                                KoreanNumberFormatter.punctuationPattern
                            )
                        for (line in matcher) {
                            if (line.isEmpty()) {
                                continue
                            }
                            if (ChineseG2p.isEnglish(line)) {
                                list.add(g2p.convertEnglish(line))
                                continue
                            }
                            list.add(G2PConverter.convertKorean(line))
                        }
                        list
                    }

                    else -> {
                        val list: MutableList<G2PData> = mutableListOf()
                        val normalizeText =
                            DefaultTextUtils.convert(sentence).trim()
                        val matcher =
                            splitSegments(
                                normalizeText,
                                KoreanNumberFormatter.latinWordPattern,
                                KoreanNumberFormatter.punctuationPattern
                            )

                        for (line in matcher) {
                            if (line.isEmpty()) {
                                continue
                            }
                            // The order of checks decides mixed segments. English is tested first,
                            // then kana, then hangul, and anything left over is treated as
                            // Chinese.
                            if (ChineseG2p.isEnglish(line)) {
                                list.add(g2p.convertEnglish(line))
                                continue
                            }
                            // 检测日文关键词
                            if (JapaneseG2p.kanaPattern.matcher(line).find()) {
                                list.add(g2p.convertJapanese(line))
                                continue
                            }
                            // 检测韩文
                            if (KoreanNumberFormatter.hangulPattern.matcher(line).find()) {
                                list.add(G2PConverter.convertKorean(line))
                                continue
                            }
                            list.add(g2p.convertChinese(line))
                        }
                        list
                    }
                }

                val speaker: Speaker
                // A positive ttsId selects a per-id speaker from the cache or the database. Any
                // other id uses defaultSpeaker, which throws if loadSpeaker never set it.
                if (ttsId > 0) {
                    var speakerData = speakerCache[ttsId]
                    if (speakerData == null) {
                        val speak = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(ttsId)
                        if (speak != null) {
                            // The database row's speakerFile is appended to speakerRoot. The full
                            // path is then passed as the name with an empty base folder.
                            val file = speakerRoot.value + speak.speakerFile()
                            if (PathUtils.exists(file)) {
                                try {
                                    val inputStream =
                                        CommonUtils.openInputStream(
                                            "",
                                            file
                                        )
                                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                                    val readStr = StringBuilder()
                                    while (true) {
                                        val str = bufferedReader.readLine() ?: break
                                        readStr.append(str)
                                    }
                                    bufferedReader.close()
                                    if (readStr.isNotEmpty()) {
                                        val gson = Gson()
                                        speakerData = gson.fromJson(
                                            readStr.toString(), Speaker::class.java
                                        )
                                    }
                                } catch (e: IOException) {
                                    Logger2.log("读取文件出错", e, false)
                                    speakerData = null
                                }
                            }
                        }
                        // Only a speaker that parsed successfully is cached. After a failure the
                        // database is queried again on the next call with the same id.
                        if (speakerData != null) {
                            speakerCache[ttsId] = speakerData
                        }
                        speakerData = speakerData ?: defaultSpeaker
                    }
                    // Falls back to defaultSpeaker. Throws when neither the per-id speaker nor the
                    // default could be loaded.
                    speaker = speakerData!!
                } else {
                    speaker = defaultSpeaker!!
                }

                // phones holds the speaker's reference phones followed by the text's phoneme ids,
                // while bertPhone holds only the text's ids. For example, 5 speaker phones and 3
                // text phonemes give shapes [8] and [3].
                val phones = ArrayList<Int?>()
                val bertPhone = ArrayList<Int?>()
                for (b in speaker.phones) {
                    phones.add(b)
                }
                words.forEach {
                    for (b in it.phoneList) {
                        phones.add(g2p.phonemeIds[b] as Int?)
                        bertPhone.add(g2p.phonemeIds[b] as Int?)
                    }
                }

                val shape = longArrayOf(phones.size.toLong())
                val phonemeShape = longArrayOf(bertPhone.size.toLong())
                // Indices used below: 0 all phones, 1 feat, 2 bert, 3 text phones, 4 spec. Index
                // 5, emb, exists only when useTone is set.
                val featFile =
                    if (g2p.useTone) {
                        arrayOf(
                            Tensor.fromBlob(
                                G2PConverter.toIntArray(phones),
                                shape
                            ),
                            Tensor.fromBlob(speaker.feat, speaker.featShape),
                            Tensor.fromBlob(speaker.bert, speaker.bertShape),
                            Tensor.fromBlob(
                                G2PConverter.toIntArray(bertPhone),
                                phonemeShape
                            ),
                            Tensor.fromBlob(speaker.spec, speaker.specShape),
                            Tensor.fromBlob(speaker.emb, speaker.embShape)
                        )
                    } else {
                        arrayOf(
                            Tensor.fromBlob(
                                G2PConverter.toIntArray(phones),
                                shape
                            ),
                            Tensor.fromBlob(speaker.feat, speaker.featShape),
                            Tensor.fromBlob(speaker.bert, speaker.bertShape),
                            Tensor.fromBlob(
                                G2PConverter.toIntArray(bertPhone),
                                phonemeShape
                            ),
                            Tensor.fromBlob(speaker.spec, speaker.specShape)
                        )
                    }


                val now = System.currentTimeMillis()
                run {
                    // Version "3" sends everything to GenieTTS. Other versions run the PyTorch GPT
                    // module and then a PyTorch or MNN second stage.
                    if (g2p.version == "3") {
                        val bertFloat = mutableListOf<Float>()
                        var ssl: FloatArray? = null
                        for (word in words) {
                            // Segments not in "zh" contribute createEmptyFeatures output. "zh"
                            // segments run encodeModule on the three encodeText tensors plus their
                            // word2ph tensor.
                            if (word.lang != "zh") {
                                bertFloat.addAll(G2PConverter.createEmptyFeatures(word) as Collection<Float>)
                            } else {
                                val encoded = g2p.encodeText(word.text!!)
                                val values =
                                    arrayOf(
                                        (IValue.from(encoded[0])),
                                        (IValue.from(encoded[1])),
                                        (IValue.from(encoded[2])),
                                        (IValue.from(G2PConverter.toWord2PhTensor(word)))
                                    )
                                val forward: IValue = encodeModule!!.forward(*values)
                                // With a single "zh" segment, its encoder output is used directly
                                // and the loop stops.
                                if (words.size == 1) {
                                    ssl = forward.toTensor().dataAsFloatArray
                                    break
                                }
                                for (f in forward.toTensor().dataAsFloatArray) {
                                    bertFloat.add(f)
                                }
                            }
                        }

                        val cleaned_text = ssl ?: bertFloat.toFloatArray()

                        // The features are counted in blocks of 1024 floats. For example, 20480
                        // floats give a phoneCount of 20.
                        val phoneCount = cleaned_text.size / 1024

                        val dim = featFile[1].dataAsFloatArray

                        val max_len = featFile[4].dataAsFloatArray
                        // hz counts the spec floats in rows of 1025. For example, 102500 floats
                        // give 100.
                        val hz = max_len.size / 1025

                        val tags = speaker.phones
                        val phones11 = featFile[3].dataAsIntArray
                        val bert_ori2 = speaker.bert
                        val shape = speaker.bertShape
                        // length is bertShape[1] when the shape has more than one dimension.
                        // Otherwise it is the bert float count divided by 1024.
                        val length =
                            if (shape != null && shape.size > 1) shape[1].toInt() else bert_ori2.size / 1024
                        val shape1 = speaker.featShape
                        // dim holds the speaker feat floats. feat_len is featShape[0] when that
                        // shape has at least two dimensions. Otherwise it is the float count
                        // divided by 768, so 38400 floats give 50.
                        val feat_len =
                            if (shape1 != null && shape1.size >= 2) shape1.first()
                                .toInt() else dim.size / 768
                        val emb = speaker.emb
                        val spec = speaker.spec
                        val c = genieEngine.value as GenieTTS
                        // tags are the speaker's own reference phones, while phones11 is the
                        // text-only phone array from featFile[3].
                        val result = c.synthesize(
                            tags,
                            phones11,
                            bert_ori2,
                            cleaned_text,
                            length,
                            phoneCount,
                            dim,
                            feat_len,
                            spec,
                            spec.size,
                            emb,
                            max_len,
                            hz,
                            ttsConfig.speed!!
                        )

                        Log.d("tts", "mnn cos time ${System.currentTimeMillis() - now}")
                        result!!
                    } else {
                        val bertFloat = mutableListOf<Float>()
                        var ssl: IValue? = null
                        for (word in words) {
                            if (word.lang != "zh") {
                                bertFloat.addAll(G2PConverter.createEmptyFeatures(word) as Collection<Float>)
                            } else {
                                val encoded = g2p.encodeText(word.text!!)
                                val values =
                                    arrayOf(
                                        (IValue.from(encoded[0])),
                                        (IValue.from(encoded[1])),
                                        (IValue.from(encoded[2])),
                                        (IValue.from(G2PConverter.toWord2PhTensor(word)))
                                    )
                                val forward: IValue = encodeModule!!.forward(*values)
                                // A single "zh" segment passes the encoder's IValue through
                                // unchanged, with no reshaping.
                                if (words.size == 1) {
                                    ssl = forward
                                    break
                                }
                                for (f in forward.toTensor().dataAsFloatArray) {
                                    bertFloat.add(f)
                                }
                            }
                        }

                        val cleaned_text = ssl ?: run {
                            // Concatenated features are reshaped to [1024, n] with n equal to size
                            // / 1024. For example, 3072 floats give shape [1024, 3].
                            val shape = longArrayOf(1024, (bertFloat.size / 1024).toLong())
                            val array = FloatArray(bertFloat.size) { index -> bertFloat[index] }
                            val tensor = Tensor.fromBlob(array, shape)
                            IValue.from(tensor)
                        }

                        // The GPT stage takes all phones, the text features, the speaker feat and
                        // bert, and the configured topK, topP and temperature tensors.
                        val result =
                            gptModule!!.forward(
                                IValue.from(featFile[0]),
                                cleaned_text,
                                IValue.from(featFile[1]),
                                IValue.from(featFile[2]),
                                IValue.from(topKTensor),
                                IValue.from(topPTensor),
                                IValue.from(temperatureTensor)
                            )

                        if (sovitsModule != null) {
                            // Version "1" passes only the GPT result, the text phones and the
                            // spec. Later versions also pass speed, plus emb when useTone is set.
                            val forward: IValue =
                                if (g2p.version == "1") {
                                    sovitsModule!!.forward(
                                        result,
                                        IValue.from(featFile[3]),
                                        IValue.from(featFile[4])
                                    )
                                } else {
                                    if (g2p.useTone) {
                                        sovitsModule!!.forward(
                                            result,
                                            IValue.from(featFile[3]),
                                            IValue.from(featFile[4]),
                                            IValue.from(speedTensor),
                                            IValue.from(featFile[5])
                                        )
                                    } else {
                                        sovitsModule!!.forward(
                                            result,
                                            IValue.from(featFile[3]),
                                            IValue.from(featFile[4]),
                                            IValue.from(speedTensor)
                                        )
                                    }
                                }
                            Log.d("tts", "cos time ${System.currentTimeMillis() - now}")
                            forward.toTensor().dataAsFloatArray
                        } else {
                            val engine = mnnEngine.value

                            // For MNN, the GPT output's long tokens are narrowed to Int. Inputs
                            // are bound by name: refer carries featFile[4], the speaker spec, and
                            // emb is included only with useTone.
                            val input_ids1 = result.toTensor()
                            val phones1 = featFile[3]
                            val bert_ori = featFile[4]
                            val speed = speedTensor

                            val mnnOutput =
                                if (g2p.useTone) {
                                    (engine as MNNEngine).forward(
                                        mapOf(
                                            "token" to
                                                    MNNTensor(
                                                        null,
                                                        input_ids1.dataAsLongArray
                                                            .map { it.toInt() }
                                                            .toIntArray(),
                                                        input_ids1.shape()
                                                    ),
                                            "refer" to
                                                    MNNTensor(
                                                        bert_ori.dataAsFloatArray,
                                                        null,
                                                        bert_ori.shape()
                                                    ),
                                            "phones" to
                                                    MNNTensor(
                                                        null,
                                                        phones1.dataAsIntArray,
                                                        phones1.shape()
                                                    ),
                                            "emb" to
                                                    MNNTensor(
                                                        featFile[5].dataAsFloatArray,
                                                        null,
                                                        featFile[5].shape()
                                                    ),
                                            "speed" to
                                                    MNNTensor(
                                                        speed.dataAsFloatArray,
                                                        null,
                                                        speed.shape()
                                                    )
                                        )
                                    )
                                } else {
                                    (engine as MNNEngine).forward(
                                        mapOf(
                                            "token" to
                                                    MNNTensor(
                                                        null,
                                                        input_ids1.dataAsLongArray
                                                            .map { it.toInt() }
                                                            .toIntArray(),
                                                        input_ids1.shape()
                                                    ),
                                            "refer" to
                                                    MNNTensor(
                                                        bert_ori.dataAsFloatArray,
                                                        null,
                                                        bert_ori.shape()
                                                    ),
                                            "phones" to
                                                    MNNTensor(
                                                        null,
                                                        phones1.dataAsIntArray,
                                                        phones1.shape()
                                                    ),
                                            "speed" to
                                                    MNNTensor(
                                                        speed.dataAsFloatArray,
                                                        null,
                                                        speed.shape()
                                                    )
                                        )
                                    )
                                }

                            Log.d("tts", "mnn cos time ${System.currentTimeMillis() - now}")

                            // The MNN output's float data is the sentence audio, and the assertion
                            // throws if it is missing.
                            val result = mnnOutput.floatData
                            result!!
                        }
                    }
                }.let { data ->
                    val newbins = CommonUtils.padAudio(this, data, 0.3f)
                    // Each sentence's audio is padded by CommonUtils.padAudio with 0.3f before it
                    // joins the result list.
                    list.add(newbins)
                }
            }

        val newSize = list.sumOf { it.size }

        // Copies the chunks back to back into one array sized to their total length. For example,
        // chunks of 100 and 250 samples fill offsets 0 and 100 of a 350-sample array.
        return FloatArray(newSize).also {
            var current = 0
            list.forEach { t ->
                t.copyInto(it, current)
                current += t.size
            }
        }
    }

    // Splits the text into segments matched by segmentPattern and the text between them,
    // padding tokens inside each segment with spaces.
    private fun splitSegments(
        input: String,
        segmentPattern: Pattern,
        tokenPattern: Pattern
    ): MutableList<String> {

        // Keeps all input text in order: gaps between matches are added as they are, and each
        // match is added after any padding.
        val output = mutableListOf<String>()
        val matcher2 = segmentPattern.matcher(input)
        var nextStart = 0

        // Each search resumes at the end of the previous match.
        while (matcher2.find(nextStart)) {
            if (matcher2.start() > nextStart) {
                output.add(input.substring(nextStart, matcher2.start()))
            }
            var segment = matcher2.group()
            val builder = StringBuffer()
            // Each token inside a match is replaced by itself with a space on each side. For
            // example, "abc,def" with "," as the token becomes "abc , def".
            val inMatcher = tokenPattern.matcher(segment)
            while (inMatcher.find()) {
                val token = inMatcher.group(0)
                inMatcher.appendReplacement(builder, " $token ")
            }
            // The builder stays empty when no token matched, so the segment is kept unchanged.
            // Otherwise the tail is appended, the ends are trimmed and double spaces collapse to
            // one.
            if (builder.isNotEmpty()) {
                inMatcher.appendTail(builder)
                val tmp = builder.toString()
                segment = tmp.trim { it <= ' ' }.replace("  ", " ")
            }
            output.add(segment)
            nextStart = matcher2.end()
            // Stops once a match reaches the end of the input, so no further search is made.
            if (nextStart == input.length) {
                break
            }
        }

        // Adds any text after the last match as a final segment.
        if (nextStart < input.length) {
            output.add(input.substring(nextStart))
        }
        return output
    }


    @Throws(FileNotFoundException::class)
    override fun synthesizeToFile(
        content: String,
        ttsId: Long,
        outPcmFile: File
    ) {
        // Delegates to CommonUtils.writeSpeechToFile, handing over this engine along with the
        // content, id and output file.
        CommonUtils.writeSpeechToFile(this, content, ttsId, outPcmFile)
    }


    /**
     * A different config id clears loaded, so the next reset reloads every model file. The same id
     * keeps the loaded models and, if already loaded, rereads the speaker and rebuilds the
     * sampling tensors.
     */
    override fun setConfig(newConfig: LocalTTS) {
        if (ttsConfig.id != newConfig.id) {
            ttsConfig = newConfig
            this.loaded = false
        } else {
            ttsConfig = newConfig
            if (this.loaded) {
                this.loadSpeaker()
                this.initTensors()
            }
        }

    }

    /**
     * Builds one-element tensors: topK as Int, the others as Float. Throws if topK, topP,
     * temperature or speed is null in ttsConfig.
     */
    private fun initTensors() {
        topKTensor =
            Tensor.fromBlob(intArrayOf(ttsConfig.topK!!), longArrayOf(1))
        topPTensor = Tensor.fromBlob(
            floatArrayOf(ttsConfig.topP!!),
            longArrayOf(1)
        )
        temperatureTensor = Tensor.fromBlob(
            floatArrayOf(ttsConfig.temperature!!), longArrayOf(1)
        )
        speedTensor =
            Tensor.fromBlob(floatArrayOf(ttsConfig.speed!!), longArrayOf(1))
    }

    /**
     * Sets defaultSpeaker from a custom speaker file when it exists, otherwise from speaker.json
     * in the model folder. Only an IOException is caught and logged, leaving the earlier speaker
     * in place.
     */
    private fun loadSpeaker() {
        try {
            var tempPath = ""
            var fileName = "speaker.json"

            // An unset speakerId counts as 0. If the custom speaker file is absent, the id is reset
            // to 0 on the config, so version reports 0 and speaker.json from the model folder is used.
            var time = ttsConfig.speakerId ?: 0L
            if (time > 0) {
                val file = speakerRoot.value + ttsConfig.speaker

                val file1 = File(file)
                if (file1.exists()) {
                    // The custom file is opened by its full path, with an empty base folder.
                    fileName = file
                } else {
                    // This writes to ttsConfig itself, so the change outlives this call.
                    tempPath = ttsConfig.local!!
                    ttsConfig.speakerId = 0
                }
            } else {
                tempPath = ttsConfig.local!!
            }
            val bufferedReader = BufferedReader(
                InputStreamReader(
                    CommonUtils.openInputStream(tempPath, fileName)
                )
            )
            val sb = StringBuilder()
            var line: String? = ""
            while ((bufferedReader.readLine().also { line = it }) != null) {
                sb.append(line)
            }
            bufferedReader.close()
            val str = sb.toString()
            // Empty content leaves defaultSpeaker unchanged instead of clearing it.
            if (str.isNotEmpty()) {
                defaultSpeaker =
                    Gson().fromJson(str, Speaker::class.java)
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
    }


    /**
     * Calls release on both the MNN engine and GenieTTS, whichever of them the current model used.
     */
    override fun release() {
        (mnnEngine.value as MNNEngine).release()
        (genieEngine.value as GenieTTS).release()
    }

    override fun type(): Int {
        return ttsConfig.type
    }

}
