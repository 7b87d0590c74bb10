/*
 * Turns text into audio samples with a locally stored speech model, using either a TorchScript
 * module or an MNN engine. reset loads the vocabulary, the two pronunciation tables and
 * config.json from the LocalTTS folder. From those it builds the PhonemeConverter, picks the
 * engine and loads an optional bert.pt. synthesize then converts text to phone, tone, language and
 * word2ph tensors, adds BERT features (or zeros), and feeds them to whichever engine reset chose.
 * reset must run before synthesize, and setConfig decides whether the next reset reloads assets or
 * only the scalar tensors change.
 */
package app.tts3

import android.util.Log
import app.log.Logger2
import app.support.ChineseG2p
import app.support.DefaultTextUtils
import app.support.JapaneseG2p
import app.util.CommonUtils
import com.alibaba.mnnllm.android.Backend
import com.alibaba.mnnllm.android.MNNEngine
import com.alibaba.mnnllm.android.MNNTensor
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.ModelConfig
import org.pytorch.IValue
import org.pytorch.Module
import org.pytorch.Tensor

/**
 * Holds one LocalTTS configuration at a time; synthesize dereferences model and the scalar tensors
 * with !!, so it depends on reset having built them.
 */
class LocalTtsEngine(
    private var localTts: LocalTTS
) : TtsBackend {
    /**
     * Guards reset so assets load once per configuration; setConfig clears it only when the
     * configuration id changes.
     */
    private var initialized = false
    private var model: PhonemeConverter? = null
    private var ttsModule: Module? = null
    private var bertModule: Module? = null
    /**
     * speedTensor, sdpRatio, noiseScale and noiseScaleW are one-element float tensors that
     * updateTensors rebuilds from speed, topP, temperature and noiseW.
     */
    private var speedTensor: Tensor? = null
    private var sdpRatio: Tensor? = null
    private var noiseScale: Tensor? = null
    private var noiseScaleW: Tensor? = null
    /**
     * Starts at 0, then reset sets it from the first spk2id entry and updateTensors from a
     * positive localTts.speakerId.
     */
    private var speakerId = 0
    /**
     * Lazy, so the MNN engine object is only created when first touched by reset, synthesize or
     * release.
     */
    private val mnnEngine by lazy { MNNEngine() }

    override fun reset() {
        // A repeated call does nothing until setConfig clears the flag.
        if (initialized) return
        initialized = true
        // The asset folder must be set; a null local throws here.
        val local = localTts.local!!
        val _symbols = HashMap<String, Int>()
        val _vocab = HashMap<String, Int>()
        val _openCpop = HashMap<String, String>()
        val _cmudict = HashMap<String, String>()
        // Each asset is read in its own try, so an IOException only logs and leaves that map empty
        // while the later files still load.
        try {
            val inputStream = CommonUtils.openInputStream(local, "vocab.txt")
            val reader = BufferedReader(InputStreamReader(inputStream))
            // A token's id is its zero-based line number: the third line of vocab.txt maps to 2.
            var i = 0
            while (true) {
                val line = reader.readLine() ?: break
                _vocab[line] = i
                i++
            }
            reader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        try {
            val inputStream = CommonUtils.openInputStream(local, "opencpop-strict.txt")
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                // Each line is a tab-separated pair, first field the key and second the value;
                // "a\tb" stores a -> b.
                val split = line.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                _openCpop[split[0]] = split[1]
            }
            reader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        try {
            val inputStream = CommonUtils.openInputStream(local, "cmudict.rep")
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                // Same key/value layout as above, but the separator is two spaces.
                val split = line.split("  ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                _cmudict[split[0]] = split[1]
            }
            reader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        var config: ModelConfig? = null
        try {
            val inputStream = CommonUtils.openInputStream(local, "config.json")
            val reader = BufferedReader(InputStreamReader(inputStream))
            val json = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                json.append(line)
            }
            reader.close()
            // An empty config.json leaves config null, so the block below is skipped and model and
            // ttsModule stay null.
            if (json.isNotEmpty()) {
                config = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                    .fromJson(json.toString(), ModelConfig::class.java)
                // A symbol's id is its index in config.symbols.
                for (i in config!!.symbols.indices) {
                    _symbols[config!!.symbols[i]] = i
                }
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        config?.let {
            if (it.data?.spk2id != null) {
                val keySet: Set<String?> = it.data!!.spk2id!!.keys
                val iterator = keySet.iterator()
                // Only the first key the map's iterator yields is used; its id becomes the default
                // speaker.
                if (iterator.hasNext()) speakerId = it.data!!.spk2id!![iterator.next()]!!
            }
            // samplingRate and addBlank must be present in config, or the !! throws.
            model = PhonemeConverter(
                it.data!!.samplingRate!!, it.version,
                _symbols, _vocab, _openCpop, _cmudict,
                it.data!!.addBlank!!,
            )
            Log.d("tts", "mmn ${it.mnn}")
            // The mnn flag chooses the engine. With MNN, ttsModule is cleared, which is what sends
            // synthesize down the MNN branch. With TorchScript, tts.pt is loaded and the MNN
            // engine is released.
            if (it.mnn) {
                mnnEngine.reload(
                    CommonUtils.resolveAssetPath(local, "model.mnn"),
                    Backend.CPU
                )
                ttsModule = null
            } else {
                ttsModule = Module.load(CommonUtils.resolveAssetPath(local, "tts.pt"))
                mnnEngine.release()
            }
        }
        try {
            // bert.pt is optional. Any exception only logs, and if bertModule is still null,
            // synthesize falls back to zero-filled BERT tensors.
            bertModule = Module.load(CommonUtils.resolveAssetPath(local, "bert.pt"))
        } catch (e: Exception) {
            Logger2.log("读取文件出错", e, false)
        }
        // Runs last, so the scalar tensors exist even when config loading failed.
        updateTensors()
    }

    override fun setConfig(localTts: LocalTTS) {
        // A different id means different assets, so the flag is cleared and the next reset reloads
        // everything.
        if (this.localTts.id != localTts.id) {
            this.localTts = localTts
            initialized = false //重新初始化
        } else {
            // Same id: only tuning values changed, so tensors are rebuilt now if reset already
            // ran, otherwise reset will build them.
            this.localTts = localTts
            if (initialized) {
                updateTensors()
            }
        }
    }

    private fun updateTensors() {
        // Every scalar tensor has shape [1].
        val ls = longArrayOf(1L)
        speedTensor = Tensor.fromBlob(floatArrayOf(localTts.speed!!), ls)
        sdpRatio = Tensor.fromBlob(floatArrayOf(localTts.topP!!), ls)
        noiseScale = Tensor.fromBlob(floatArrayOf(localTts.temperature!!), ls)
        noiseScaleW = Tensor.fromBlob(floatArrayOf(localTts.noiseW!!), ls)
        val sid = localTts.speakerId
        sid?.let {
            // Zero or negative values keep the speaker chosen from spk2id.
            if (it > 0L) {
                speakerId = it.toInt()
            }
        }
    }

    override fun type(): Int {
        return localTts.type
    }

    override fun synthesize(speakerId: Long, text: String): FloatArray {
        val start = System.currentTimeMillis()
        // The main language selects the G2P step; anything other than "zh" or "jp" goes through
        // DefaultTextUtils as "en".
        val mainLang = localTts.mainLang ?: "zh"
        val processedText = when (mainLang) {
            "zh" -> {
                model!!.phonemize(ChineseG2p.convert(text).trim(), "zh")
            }
            "jp" -> {
                model!!.phonemize(JapaneseG2p.convert(text).trim(), "jp")
            }
            else -> {
                model!!.phonemize(DefaultTextUtils.convert(text).trim(), "en")
            }
        }

        var actualSpeakerId = this.speakerId
        // A positive per-call speaker id overrides the configured one; 0 or less keeps it.
        if (speakerId > 0) {
            actualSpeakerId = speakerId.toInt()
        }

        // BERT inputs wrap the text with [CLS] and [SEP]. For "你好" (length 2), each array has
        // length 4: ids are [CLS], the id of 你, the id of 好 and [SEP]; token types are all 0 and
        // the mask is all 1. The result is null when processedText.text is null.
        val bertTensors = processedText.text?.let { bt ->
            val tl = bt.length
            val size = longArrayOf(1, (tl + 2).toLong())
            val bertIds: IntArray = IntArray(tl + 2).apply {
                this[0] = model!!.consonantMap["[CLS]"] as Int
                this[tl + 1] = model!!.consonantMap["[SEP]"] as Int
            }
            val bertToken = IntArray(tl + 2).apply {
                this[0] = 0
                this[tl + 1] = 0
            }
            val bertMask = IntArray(tl + 2).apply {
                this[0] = 1
                this[tl + 1] = 1
            }
            bt.forEachIndexed { index, c ->
                bertIds[index+1] = (model!!.consonantMap[c.toString()] ?: model!!.consonantMap["[UNK]"]) as Int
                bertToken[index+1] = 0
                bertMask[index+1] = 1
            }
            arrayOf(
                Tensor.fromBlob(bertIds, size),
                Tensor.fromBlob(bertToken, size),
                Tensor.fromBlob(bertMask, size)
            )
        }

        val phoneIds = ArrayList<Int?>()
        val langIds = ArrayList<Int>()
        // One phone id and one language code per phone; the code comes from processedText.lang (zh
        // 0, jp 1, anything else 2), so it is the same for every phone.
        for (lang in processedText.phoneList) {
            phoneIds.add(model!!.vowelMap[lang] as Int?)
            when (processedText.lang) {
                "zh" -> langIds.add(0)
                "jp" -> langIds.add(1)
                else -> langIds.add(2)
            }
        }

        // With blanks on, the three sequences are interspersed in place. word2ph counts are
        // doubled and the first is raised by one, so [1,2,1] becomes [3,4,2].
        if (model!!.useBlank) {
            PhonemeConverter.intersperse(phoneIds)
            PhonemeConverter.intersperse(langIds)
            PhonemeConverter.intersperse(processedText.tonesList)
            processedText.word2ph.run {
                for (i in indices) {
                    this[i] = this[i] * 2
                }
                this[0]++
            }
        }

        // Later code reads these by index: 0 phones, 1 tones, 2 language codes, 3 word2ph.
        val textTensors = arrayOf(
            Tensor.fromBlob(PhonemeConverter.toIntArray(phoneIds), longArrayOf(phoneIds.size.toLong())),
            Tensor.fromBlob(PhonemeConverter.toIntArray(processedText.tonesList), longArrayOf(processedText.tonesList.size.toLong())),
            Tensor.fromBlob(PhonemeConverter.toIntArray(langIds), longArrayOf(langIds.size.toLong())),
            Tensor.fromBlob(PhonemeConverter.toIntArray(processedText.word2ph), longArrayOf(processedText.word2ph.size.toLong()))
        )

        // The BERT module takes ids, token types, mask and word2ph, and its output's first two
        // dimensions size the zero tensors. This branch needs bertTensors, so processedText.text
        // must be non-null whenever bertModule is loaded.
        val bertData: Array<Tensor> = bertModule?.let {
            val bt = it.forward(
                IValue.from(bertTensors!![0]),
                IValue.from(bertTensors[1]),
                IValue.from(bertTensors[2]),
                IValue.from(textTensors[3])
            ).toTensor()
            val bertShape = bt.shape()
            val emptyIds = ArrayList<Float>().apply {
                for (j in 0 until bertShape[0] * bertShape[1]) {
                    add(0f)
                }
            }
            val bertEmpty = Tensor.fromBlob(emptyIds.toFloatArray(), longArrayOf(bertShape[0], bertShape[1]))
            // Two distinct zero tensors, so each of the three slots holds its own tensor.
            val bertEmpty2 = Tensor.fromBlob(emptyIds.toFloatArray(), longArrayOf(bertShape[0], bertShape[1]))
            // Slots are ordered [bert, ja_bert, en_bert]; the real features go in the main
            // language's slot, "zh" and unknown languages taking the first.
            when (localTts.mainLang ?: "zh") {
                "en" -> {
                    arrayOf(bertEmpty2, bertEmpty, bt)
                }
                "jp" -> {
                    arrayOf(bertEmpty, bt, bertEmpty2)
                }
                else -> {
                    arrayOf(bt, bertEmpty, bertEmpty2)
                }
            }
        } ?: run {
            // Without a BERT module, all three are zeros shaped [1024, phone count]; 10 phones
            // give 10240 zeros each.
            val bertShape = textTensors[0].shape()
            val emptyBert = ArrayList<Float>().apply {
                for (j in 0 until 1024 * bertShape[0]) {
                    add(0f)
                }
            }

            val bert = Tensor.fromBlob(emptyBert.toFloatArray(), longArrayOf(1024, bertShape[0]))
            val jaBert = Tensor.fromBlob(emptyBert.toFloatArray(), longArrayOf(1024, bertShape[0]))
            val enBert = Tensor.fromBlob(emptyBert.toFloatArray(), longArrayOf(1024, bertShape[0]))
            arrayOf(bert, jaBert, enBert)
        }

        // Speaker id as an int tensor of shape [1].
        val sid = Tensor.fromBlob(intArrayOf(actualSpeakerId), longArrayOf(1L))

        // The TorchScript path runs whenever ttsModule is set and returns from inside the let, so
        // the MNN code below is skipped.
        ttsModule?.let { m ->
            // The number of BERT inputs depends on the model version
            val inputs = when {
                // Versions starting "1.0" or "2.4", or exactly "1", pass only the first BERT slot,
                // "1.1" passes two and others pass all three. The second input is the phone count
                // as a long tensor of shape [1].
                model!!.version.startsWith("1.0") || model!!.version == "1" || model!!.version.startsWith("2.4") -> {
                    arrayOf(
                        IValue.from(textTensors[0]),
                        IValue.from(Tensor.fromBlob(longArrayOf(textTensors[0].shape()[0]), longArrayOf(1L))),
                        IValue.from(sid),
                        IValue.from(textTensors[1]),
                        IValue.from(textTensors[2]),
                        IValue.from(bertData[0]),
                        IValue.from(noiseScale!!),
                        IValue.from(noiseScaleW!!),
                        IValue.from(sdpRatio!!),
                        IValue.from(speedTensor!!)
                    )
                }
                model!!.version.startsWith("1.1") -> {
                    arrayOf(
                        IValue.from(textTensors[0]),
                        IValue.from(Tensor.fromBlob(longArrayOf(textTensors[0].shape()[0]), longArrayOf(1L))),
                        IValue.from(sid),
                        IValue.from(textTensors[1]),
                        IValue.from(textTensors[2]),
                        IValue.from(bertData[0]),
                        IValue.from(bertData[1]),
                        IValue.from(noiseScale!!),
                        IValue.from(noiseScaleW!!),
                        IValue.from(sdpRatio!!),
                        IValue.from(speedTensor!!)
                    )
                }
                else -> {
                    arrayOf(
                        IValue.from(textTensors[0]),
                        IValue.from(Tensor.fromBlob(longArrayOf(textTensors[0].shape()[0]), longArrayOf(1L))),
                        IValue.from(sid),
                        IValue.from(textTensors[1]),
                        IValue.from(textTensors[2]),
                        IValue.from(bertData[0]),
                        IValue.from(bertData[1]),
                        IValue.from(bertData[2]),
                        IValue.from(noiseScale!!),
                        IValue.from(noiseScaleW!!),
                        IValue.from(sdpRatio!!),
                        IValue.from(speedTensor!!)
                    )
                }
            }

            // The output tensor is flattened to floats before padding.
            val rt = m.forward(*inputs).toTensor()
            Log.d("tts", "cos time ${System.currentTimeMillis() - start}")
            return postProcess(rt.dataAsFloatArray, 0.5f)
        }
        // mnnEngine is never null, so this block runs whenever ttsModule is null; the lazy engine
        // is created here if reset never touched it.
        mnnEngine.let { mnn ->
            val lengths = Tensor.fromBlob(intArrayOf(textTensors[0].shape()[0].toInt()), longArrayOf(1L))
            // Inputs are keyed by name and copy the data and shapes of the tensors built above;
            // lengths holds the phone count as an int.
            val inputs = mutableMapOf(
                "phones" to MNNTensor(intData = textTensors[0].dataAsIntArray, shape = textTensors[0].shape()),
                "tones" to MNNTensor(intData = textTensors[1].dataAsIntArray, shape = textTensors[1].shape()),
                "lang_ids" to MNNTensor(intData = textTensors[2].dataAsIntArray, shape = textTensors[2].shape()),
                "lengths" to MNNTensor(intData = lengths.dataAsIntArray, shape = lengths.shape()),
                "bert" to MNNTensor(floatData = bertData[0].dataAsFloatArray, shape = bertData[0].shape()),
                "ja_bert" to MNNTensor(floatData = bertData[1].dataAsFloatArray, shape = bertData[1].shape()),
                "en_bert" to MNNTensor(floatData = bertData[2].dataAsFloatArray, shape = bertData[2].shape()),
                "speakers" to MNNTensor(intData = sid.dataAsIntArray, shape = sid.shape()),
                "speed" to MNNTensor(floatData = speedTensor!!.dataAsFloatArray, shape = speedTensor!!.shape()),
                "noise_scale" to MNNTensor(floatData = noiseScale!!.dataAsFloatArray, shape = noiseScale!!.shape()),
                "noise_scale_w" to MNNTensor(floatData = noiseScaleW!!.dataAsFloatArray, shape = noiseScaleW!!.shape()),
                "sdp_ratio" to MNNTensor(floatData = sdpRatio!!.dataAsFloatArray, shape = sdpRatio!!.shape())
            )
            // Drops the BERT inputs that older versions do not take, matching the TorchScript
            // arity rules above.
            when {
                model!!.version.startsWith("1.0") || model!!.version == "1" || model!!.version.startsWith("2.4") -> {
                    inputs.remove("ja_bert")
                    inputs.remove("en_bert")
                }
                model!!.version.startsWith("1.1") -> {
                    inputs.remove("en_bert")
                }
            }
            val rt = mnn.forward(inputs)
            Log.d("tts", "cos time ${System.currentTimeMillis() - start}")
            // The engine's output must carry float data, or the !! throws.
            return postProcess(rt.floatData!!, 0.5f)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun synthesizeToFile(text: String, speakerId: Long, file: File) {
        // Passes this engine, the text, the speaker id and the target file to
        // CommonUtils.writeSpeechToFile.
        CommonUtils.writeSpeechToFile(this, text, speakerId, file)
    }

    override fun getSampleRate(): Int {
        return model!!.numTones
    }

    override fun getVersion(): Long {
        return localTts.speakerId?.toLong() ?: 0L
    }

    override fun getSize(): Long {
        return localTts.id
    }

    /**
     * Hands the samples and the pad value to CommonUtils.padAudio together with this engine.
     */
    fun postProcess(samples: FloatArray, padAudio: Float): FloatArray {
        return CommonUtils.padAudio(this, samples, padAudio)
    }

    /**
     * Only the MNN engine is released here; ttsModule and bertModule keep their references.
     */
    override fun release() {
        mnnEngine.release()
    }
}
