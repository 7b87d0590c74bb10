/*
 * Turns text into audio samples with a neural model run either on ONNX Runtime or on an MNN
 * engine, chosen by a flag in the model directory's config. reset loads the phoneme tables, the
 * config and the model once, building the G2pConverter and a map from speaker id to its .speaker
 * file. setConfig marks that state stale when a configuration with a different id arrives.
 * synthesize converts text to phonemes for the main language, maps each phoneme character to a
 * token id, picks a 256-float style slice from the speaker's cached feature, and runs whichever
 * backend reset left open. release frees both backends so the next reset loads everything again.
 */
package app.tts3

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import app.util.PathUtils
import app.log.Logger2
import app.support.ChineseG2p
import app.support.DefaultTextUtils
import app.support.JapaneseG2p
import app.support.JsonHolder
import app.util.CommonUtils
import com.alibaba.mnnllm.android.Backend
import com.alibaba.mnnllm.android.MNNEngine
import com.alibaba.mnnllm.android.MNNTensor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.FloatBuffer
import java.nio.LongBuffer
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.ConvertFeature
import ltd.finelink.chat.help.tts.G2PData
import ltd.finelink.chat.help.tts.ModelConfig

class KokoroTtsModel(private var localTts: LocalTTS) : TtsBackend {
    private var tokenizer: G2pConverter? = null
    private var defaultSpeakerId: Long = 0
    /**
     * Speaker id to the path of its .speaker file, filled from spk2id in config.json on each
     * reset.
     */
    private val speakerFiles = HashMap<Long, String>()
    /**
     * Parsed speaker features by id, filled lazily by synthesize and cleared on reset so a
     * reloaded config never reuses features read for another model.
     */
    private val featureCache = HashMap<Long, ConvertFeature>()
    /**
     * Gates reset so repeated calls reuse the loaded tables and model until setConfig with a
     * different id or release clears it.
     */
    private var loaded = false
    override fun reset() {
        if (loaded) {
            return
        }
        // The flag is set before any loading, so a reset that fails part way still counts as
        // loaded until setConfig with another id or release clears it.
        loaded = true
        speakerFiles.clear()
        featureCache.clear()
        val path = localTts.local!!
        val symbolMap = HashMap<String, String>()
        val goldMap = HashMap<String, Any>()
        val silverMap = HashMap<String, String>()
        try {
            // Each line of py_ipa.txt holds a key and a value separated by spaces; only the first
            // two fields are kept, and a missing file is logged and leaves the map empty.
            val reader = BufferedReader(InputStreamReader(CommonUtils.openInputStream(path, "py_ipa.txt")))
            while (true) {
                val line = reader.readLine() ?: break
                val parts = line.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                symbolMap[parts[0]] = parts[1]
            }
            reader.close()
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        try {
            // gb_gold.json is read whole; a parse failure is swallowed by runCatching, so goldMap
            // simply stays empty.
            val reader = BufferedReader(InputStreamReader(CommonUtils.openInputStream(path, "gb_gold.json")))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            if (sb.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val map: HashMap<String, Any>? = runCatching {
                    JsonHolder.getGson().fromJson<Any>(sb.toString(), GoldMapType().getType()) as HashMap<String, Any>
                }.getOrNull()
                if (map != null) {
                    goldMap.putAll(map)
                }
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        try {
            // gb_silver.json follows the same rule: unreadable or unparsable content leaves
            // silverMap empty.
            val reader = BufferedReader(InputStreamReader(CommonUtils.openInputStream(path, "gb_silver.json")))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            if (sb.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val map: HashMap<String, String>? = runCatching {
                    JsonHolder.getGson().fromJson<Any>(sb.toString(), SilverMapType().getType()) as HashMap<String, String>
                }.getOrNull()
                if (map != null) {
                    silverMap.putAll(map)
                }
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        var modelConfig: ModelConfig? = null
        try {
            val reader = BufferedReader(InputStreamReader(CommonUtils.openInputStream(path, "config.json")))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            if (sb.isNotEmpty()) {
                // config.json keys are snake_case, so this naming policy maps them onto
                // ModelConfig's camelCase fields.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                modelConfig = gson.fromJson(sb.toString(), ModelConfig::class.java)
            }
        } catch (e: IOException) {
            Logger2.log("读取文件出错", e, false)
        }
        if (modelConfig != null) {
            modelConfig.data?.apply {
                spk2id?.let {
                    for (key in it.keys) {
                        // spk2id maps a speaker name to its id, and the feature file sits beside
                        // the model, e.g. name voice with id 3 gives entry 3 ->
                        // <path>/voice.speaker.
                        speakerFiles.put(it[key]!!.toLong(), "$path${File.separator}$key.speaker")
                    }
                }
            }
            // vocab, data and samplingRate must be present in the config; a missing one throws
            // here.
            tokenizer = G2pConverter(modelConfig.vocab!!, symbolMap, goldMap, silverMap,
                modelConfig.data!!.samplingRate!!, modelConfig.version)
            Log.d("tts", "mmn " + modelConfig.mnn)
            // Only one backend stays open: loading MNN closes the ONNX session and loading ONNX
            // releases MNN, because synthesize picks the backend by whether onnxSession is
            // non-null.
            if (modelConfig.mnn) {
                mnnEngine.value.reload(CommonUtils.resolveAssetPath(path, "model.mnn"), Backend.CPU)
                onnxSession?.close()
                onnxSession=null
            } else {
                val string = CommonUtils.resolveAssetPath(path, "model.onnx")
                val options = OrtSession.SessionOptions()
                onnxSession?.close()
                onnxSession = (ortEnvironment.createSession(string, options))
                mnnEngine.value.release()
            }

        }
        localTts.let {
            // Only a positive speaker id replaces the default; otherwise the previous default is
            // kept.
            if (it.speakerId!=null &&it.speakerId!!>0) {
                defaultSpeakerId = it.speakerId!!
            }
        }
    }


    /**
     * A config with another id only clears loaded so the next reset reloads; the same id swaps the
     * object in and, if already loaded, refreshes the default speaker without reloading the model.
     */
    override fun setConfig(localTTS: LocalTTS) {
        if (localTts.id!=localTTS.id) {
            localTts=localTTS
            loaded=false
        }else{
            localTts=localTTS
            if (loaded) {
                localTts.let {
                    if (it.speakerId!=null &&it.speakerId!!>0) {
                        defaultSpeakerId = it.speakerId!!
                    }
                }
            }
        }
    }

    override fun getVersion(): Long {
           return localTts.speakerId?:0
        }
    override fun getSampleRate(): Int
        = tokenizer?.maxPhonemeLength!!

    override fun type(): Int
        = localTts.type
    /**
     * The factory compares this value with a new config's id to decide whether to reuse this
     * instance.
     */
    override fun getSize(): Long
        = localTts.id
    /**
     * ONNX Runtime's process-wide environment, shared by every session this class creates.
     */
    private val ortEnvironment: OrtEnvironment = OrtEnvironment.getEnvironment()
    private var onnxSession: OrtSession? = null
    /**
     * Created on first access; release calls value, so it also builds an engine that was never
     * used.
     */
    private val mnnEngine = lazy { MNNEngine() }
    override fun synthesize(speakerId: Long, text: String): FloatArray {
        // tokenizer is only set by reset, so reset must run before synthesize. Chinese conversion
        // drops | and _ outright while the other languages turn them into spaces, and all three
        // replace single quotes with double quotes.
        val phonemes: G2PData = tokenizer!!.textToPhonemes(
            when (localTts.mainLang ?: "en") {
                "zh" -> {
                    ChineseG2p.convert(text).replace("|", "").replace("_", "").replace("'", "\"").trim()
                }

                "jp" -> {
                    JapaneseG2p.convert(text).replace("|", " ").replace("_", " ").replace("'", "\"").trim()
                }

                else -> {
                    DefaultTextUtils.convert(text).replace("|", " ").replace("_", " ").replace("'", "\"").trim()
                }
            }
            , when (localTts.mainLang ?: "en") {
                "zh" -> {
                    "zh"
                }

                "jp" -> {
                    "jp"
                }

                else -> {
                    "en"
                }
            }
              )
        // A positive speakerId overrides the default; 0 or a negative value falls back to it.
        var modelSpeakerId = defaultSpeakerId
        if (speakerId > 0) {
            modelSpeakerId = speakerId
        }
        // Features are read from the speaker's JSON file once and cached; if no file exists for
        // the id, feature stays null and the style lookup below throws.
        var feature = featureCache[modelSpeakerId]
        if (feature == null) {
            val path = speakerFiles[modelSpeakerId]
            if (path!=null&& PathUtils.exists(path)) {
                try {
                    val sb = StringBuilder()
                    BufferedReader(InputStreamReader(CommonUtils.openInputStream("", path))).use { reader ->
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            sb.append(line)
                        }
                    }
                    if (sb.isNotEmpty()) {
                        featureCache[modelSpeakerId] = Gson().fromJson(sb.toString(), ConvertFeature::class.java)!!
                    }
                } catch (e: IOException) {
                    Logger2.log("读取文件出错", e, false)
                }
            }
            feature = featureCache[modelSpeakerId]
        }
        val current = System.currentTimeMillis()
        // A non-null session means reset loaded the ONNX model; otherwise the MNN engine is used.
        if (onnxSession != null) {
            val tphonemes = ArrayList<Long>()
            for (phone in phonemes.phoneList) {
                for (ch in phone) {
                    // Every character of every phoneme must be in symbolMap; an unknown one throws
                    // on the !!.
                    tphonemes.add(tokenizer!!.symbolMap[ch.toString()]!!.toLong())
                }
            }
            // the style vector is the 256-float slice picked by the token count
            val segmentCount = tphonemes.size - 1
            val subArray: MutableList<Float> = ArrayList()
            // With 10 tokens segmentCount is 9, so floats 2304 through 2559 are taken; the feature
            // must hold at least the token count times 256 floats.
            for (j in segmentCount * 256 until segmentCount * 256 + 256) {
                subArray.add(feature!!.source[j])
            }
            // Padding token 0 is added at both ends only after the slice is chosen, so the count
            // used above excludes it.
            tphonemes.add(0, 0L)
            tphonemes.add(0L)
            val token = OnnxTensor.createTensor(
                ortEnvironment, LongBuffer.wrap(tphonemes.toLongArray()),
                longArrayOf(1, tphonemes.size.toLong())
            )
            val sTensor = OnnxTensor.createTensor(
                ortEnvironment, FloatBuffer.wrap(subArray.toFloatArray()),
                longArrayOf(1, 256)
            )
            val spTensor = OnnxTensor.createTensor(
                ortEnvironment, FloatBuffer.wrap(
                    floatArrayOf(localTts.speed!!)
                ), longArrayOf(
                    1
                )
            )
            // Input names must match the model's: token ids of shape [1, n], style [1, 256] and
            // speed [1].
            val results = onnxSession!!.run(
                mapOf(
                    "input_ids" to token,
                    "style" to sTensor,
                    "speed" to spTensor
                )
            )
            @Suppress("UNCHECKED_CAST")
            val output = results.use { it[0].value as Array<FloatArray> }
            token.close()
            sTensor.close()
            spTensor.close()
            android.util.Log.d("tts", "cos time " + (System.currentTimeMillis() - current))
            return processAudio(output[0], 0.5f)
        }
        // The MNN path repeats the same steps with Int token ids instead of Long.
        val tphonemes = ArrayList<Int>()
        for (phone in phonemes.phoneList) {
            for (ch in phone) {
                tphonemes.add(tokenizer!!.symbolMap[ch.toString()]!!)
            }
        }
        val segmentCount = tphonemes.size - 1
        val subArray: MutableList<Float> = ArrayList()
        for (j in segmentCount * 256 until segmentCount * 256 + 256) {
            subArray.add(feature?.source!![j])
        }
        tphonemes.add(0, 0)
        tphonemes.add(0)
        val token = tphonemes.toIntArray()
        val token1=MNNTensor(null, token, longArrayOf(1, token.size.toLong()))
        val sTensor1=MNNTensor(subArray.toFloatArray(),null, longArrayOf(1, 256))
        val spTensor1=MNNTensor(floatArrayOf(localTts.speed!!),null, longArrayOf(1))
        var t=(mnnEngine.value as MNNEngine).forward(kotlin.collections.mapOf("input_ids" to token1,
            "style" to sTensor1,
            "speed" to spTensor1))
        android.util.Log.d("tts", "cos time " + (System.currentTimeMillis() - current))
        return processAudio(t.floatData!!, 0.5f)
    }
    /**
     * Passes the raw samples with this instance to CommonUtils.padAudio; both synthesize paths
     * pass 0.5.
     */
    fun processAudio(
        samples: FloatArray,
        top_db: Float,
    ): FloatArray {
        return CommonUtils.padAudio(this, samples, top_db)
    }

    /**
     * Delegates to CommonUtils.writeSpeechToFile with this backend as the synthesizer.
     */
    override fun synthesizeToFile(text: String, speakerId: Long, file: File) {
        CommonUtils.writeSpeechToFile(this, text, speakerId, file)
    }

    /**
     * TypeToken subclasses keep the generic map types for Gson, which plain class literals would
     * erase.
     */
    private class GoldMapType : TypeToken<HashMap<String?, Any?>?>()

    private class SilverMapType : TypeToken<HashMap<String?, String?>?>()

    /**
     * Clearing loaded makes the next reset reload the tables and model from the current config.
     */
    override fun release() {
        mnnEngine.value.release()
        onnxSession?.close()
        onnxSession = null
        loaded = false
    }
}
