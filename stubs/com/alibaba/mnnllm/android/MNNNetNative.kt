// Stand-in for MNN's JNI layer (MNNNetNative and its native library; MNN has no JVM build here).
// A plain engine whose outputs come from its inputs: a model loads when its file or directory is
// there; a net answers with silence (zeros) shaped like its first input; a TTS answers with silence
// of 0.1 s per text token (codec engines: one frame per token); codes and semantic tokens are
// derived from the text tokens; embeddings and voice features are deterministic functions of the
// text or audio (hashed character pairs; long-term log spectrum of the wav).
package com.alibaba.mnnllm.android

import java.io.File
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt

object MNNNetNative {
    private class Tensor(val data: FloatArray, val shape: IntArray)
    private class Net { val inputs = LinkedHashMap<String, Tensor>() }

    private val handles = HashMap<Long, Any>()
    private var nextHandle = 1L
    private val ready = HashSet<String>()
    private var speakerEmbeddingSize = 0
    private var qwenStats = ""
    private var omniStats = ""

    @Synchronized
    private fun handle(value: Any): Long {
        handles[nextHandle] = value
        return nextHandle++
    }

    @Synchronized
    private fun net(handle: Long) = handles.getValue(handle) as Net

    @Synchronized
    private fun tensor(handle: Long) = handles.getValue(handle) as Tensor

    @Synchronized
    private fun release(handle: Long) {
        handles.remove(handle)
    }

    /**
     * A model counts as loaded whenever the path is an existing regular file, because its contents
     * are never read: any file, even an empty one, gives a handle, and a directory or a missing
     * path gives 0.
     */
    private fun load(path: String): Long = if (File(path).isFile) handle(Net()) else 0L

    private fun setReady(engine: String, ok: Boolean): Boolean {
        if (ok) ready += engine else ready -= engine
        return ok
    }

    private fun silence(tokens: Int, sampleRate: Int, speed: Float = 1f) =
        FloatArray((tokens * sampleRate / 10 / speed).toInt())

    /** Output of a net: zeros in the shape of its first input. */
    private fun run(net: Net): Long {
        val first = net.inputs.values.firstOrNull() ?: Tensor(FloatArray(0), intArrayOf(0))
        return handle(Tensor(FloatArray(first.data.size), first.shape))
    }

    private fun readWav(path: String): FloatArray {
        AudioSystem.getAudioInputStream(File(path)).use { source ->
            val rate = source.format.sampleRate
            val bytes = AudioSystem.getAudioInputStream(AudioFormat(rate, 16, 1, true, false), source).readBytes()
            return FloatArray(bytes.size / 2) {
                ((bytes[2 * it].toInt() and 0xff) or (bytes[2 * it + 1].toInt() shl 8)).toShort() / 32768f
            }
        }
    }

    /** Long-term log spectrum of the samples in [bins] bands, its mean removed. */
    private fun spectrum(samples: FloatArray, bins: Int): FloatArray {
        val n = 2 * bins
        val cosTable = DoubleArray(n) { cos(2 * PI * it / n) }
        val sinTable = DoubleArray(n) { sin(2 * PI * it / n) }
        val power = DoubleArray(bins)
        var start = 0
        do {
            val length = minOf(n, samples.size - start)
            for (k in 0 until bins) {
                var re = 0.0
                var im = 0.0
                for (i in 0 until length) {
                    re += samples[start + i] * cosTable[k * i % n]
                    im -= samples[start + i] * sinTable[k * i % n]
                }
                power[k] += hypot(re, im)
            }
            start += n
        } while (start < samples.size)
        val logs = DoubleArray(bins) { ln(power[it] + 1e-6) }
        val mean = logs.average()
        return FloatArray(bins) { (logs[it] - mean).toFloat() }
    }

    private fun frames(samples: FloatArray, frame: Int) =
        (0 until maxOf(1, samples.size / frame)).map { samples.copyOfRange(it * frame, minOf(samples.size, (it + 1) * frame)) }

    // ---- generic nets (MNNEngine) ----

    fun nativeCreateModel(modelPath: String, backend: Int, numThread: Int, precision: Int): Long = load(modelPath)

    fun nativeCreateNetFromFile(modelPath: String): Long = load(modelPath)

    /**
     * Unlike MNN, the backend, thread count and tensor name lists are ignored. The session handle
     * points back to the same Net object, so inputs set on the net are the ones a session sees.
     */
    fun nativeCreateSession(netPtr: Long, backend: Int, numThread: Int, saveTensors: Array<String>?, outputTensors: Array<String>?): Long =
        handle(net(netPtr))

    /** The stand-in reads no input names from a model file, so a session has no inputs. */
    fun nativeGetSessionInputAll(netPtr: Long, sessionPtr: Long): HashMap<String, Long> = HashMap()

    fun nativeSetModelInputFloatData(modelPtr: Long, name: String, data: FloatArray, shape: IntArray) {
        net(modelPtr).inputs[name] = Tensor(data.copyOf(), shape)
    }

    fun nativeSetModelInputIntData(modelPtr: Long, name: String, data: IntArray, shape: IntArray) {
        net(modelPtr).inputs[name] = Tensor(FloatArray(data.size) { data[it].toFloat() }, shape)
    }

    fun nativeSetInputFloatData(tensorPtr: Long, data: FloatArray, copy: Boolean) {
        data.copyInto(tensor(tensorPtr).data)
    }

    fun nativeSetInputIntData(tensorPtr: Long, data: IntArray, copy: Boolean) {
        val target = tensor(tensorPtr).data
        for (i in data.indices) target[i] = data[i].toFloat()
    }

    fun nativeRunModel(modelPtr: Long): Long = run(net(modelPtr))

    fun nativeRunModelAll(modelPtr: Long): HashMap<String, Long> = hashMapOf("output" to run(net(modelPtr)))

    /**
     * Unlike MNN, no inference runs here. The call only checks that the session handle exists, and
     * each output is built fresh as zeros when it is fetched.
     */
    fun nativeRunSession(netPtr: Long, sessionPtr: Long) {
        net(sessionPtr)
    }

    fun nativeGetSessionOutput(netPtr: Long, sessionPtr: Long, name: String?): Long = run(net(sessionPtr))

    fun nativeGetSessionOutputAll(netPtr: Long, sessionPtr: Long): HashMap<String, Long> = hashMapOf("output" to run(net(sessionPtr)))

    fun nativeTensorGetDimensions(tensorPtr: Long): IntArray? = tensor(tensorPtr).shape.copyOf()

    fun nativeTensorGetData(tensorPtr: Long, dest: FloatArray) {
        tensor(tensorPtr).data.copyInto(dest)
    }

    fun nativeReleaseSession(netPtr: Long, sessionPtr: Long) = release(sessionPtr)

    fun nativeReleaseModel(modelPtr: Long) = release(modelPtr)

    fun nativeReleaseNet(netPtr: Long) = release(netPtr)

    // ---- text embedding (MNNEmbedding): 1024 dimensions, the ObjectBox vector index size ----

    fun nativeCreateEmbeddingModel(configPath: String): Long = load(configPath)

    /**
     * This is not a model output. It counts hashed pairs of adjacent characters and then scales
     * the vector to unit length. For example, "ab" puts 1 at index 33 (97*31+98=3105, mod 1024)
     * and 1 at index 1022 (98*31+32=3070, mod 1024), so each becomes about 0.707. Empty text gives
     * all zeros.
     */
    fun nativeRunEmbedding(instancePtr: Long, text: String): FloatArray? {
        net(instancePtr)
        val vector = FloatArray(1024)
        for (i in text.indices) vector[Math.floorMod((text[i].code * 31 + text.getOrElse(i + 1) { ' ' }.code), 1024)] += 1f
        val norm = sqrt(vector.sumOf { (it * it).toDouble() }).toFloat()
        return if (norm == 0f) vector else FloatArray(1024) { vector[it] / norm }
    }

    fun nativeReleaseEmbedding(instancePtr: Long) = release(instancePtr)

    // ---- ChatTTS (24 kHz, 4 codes per token) ----

    fun nativeChatTtsInit(modelDir: String, gfsqBinPath: String, threadNum: Int, temperature: Float, topP: Float, topK: Int,
                          repPenalty: Float, maxNewTokens: Int, doRefine: Boolean, precision: Int, useDecoder: Boolean,
                          spkEmbTokenId: Int): Boolean = setReady("chattts", File(modelDir).isDirectory)

    fun nativeChatTtsIsReady() = "chattts" in ready

    fun nativeChatTtsSynthesize(textTokens: IntArray, promptTokens: IntArray?, spkMean: FloatArray?, spkStd: FloatArray?,
                                spkEmb: FloatArray?, spkPromptTokens: IntArray?, spkPromptT: Int, temperature: Float, topP: Float,
                                topK: Int, repPenalty: Float, maxNewTokens: Int, doRefine: Boolean): FloatArray? =
        silence(textTokens.size, 24000)

    fun nativeChatTtsInferCode(textTokens: IntArray, promptTokens: IntArray?): IntArray? =
        IntArray(textTokens.size * 4) { Math.floorMod(textTokens[it / 4], 626) }

    fun nativeChatTtsRefineText(textTokens: IntArray): IntArray? = textTokens.copyOf()

    fun nativeChatTtsDecode(codeTokensFlat: IntArray, numVq: Int, tokenCount: Int): FloatArray? = silence(tokenCount, 24000)

    /**
     * This does nothing here, because the stub keeps no per-utterance state to clear.
     */
    fun nativeChatTtsReset() {}

    fun nativeChatTtsRelease() {
        ready -= "chattts"
    }

    // ---- CosyVoice (24 kHz) and its voice-clone front end ----

    fun nativeCosyVoiceInit(modelDir: String, threadNum: Int, precision: Int, modelVersion: Int, flag: Boolean): Boolean =
        setReady("cosyvoice", File(modelDir).isDirectory)

    fun nativeCosyVoiceIsReady() = "cosyvoice" in ready

    fun nativeCosyVoiceSynthesize(textTokens: IntArray, promptTextLen: Int, spkEmbedding: FloatArray, promptSpeechToken: IntArray?,
                                  promptFeat: FloatArray?, promptMelLen: Int, topK: Float, topP: Float, maxNewTokens: Int,
                                  cfmNSteps: Int, speed: Float, cfmSolver: Int): FloatArray? =
        silence(textTokens.size, 24000, speed)

    fun nativeCosyVoiceReset() {}

    fun nativeCosyVoiceRelease() {
        ready -= "cosyvoice"
    }

    /** (192-d embedding, one speech token per 40 ms, 80 bands per 20 ms); null without the models. */
    fun nativeCosyVoiceExtractSpeaker(campplusMnn: String, tokenizerMnn: String, threadNum: Int, wavPath: String): Array<Any>? {
        if (!File(campplusMnn).isFile || !File(tokenizerMnn).isFile) return null
        val samples = readWav(wavPath)
        val speech = frames(samples, 640).map { frame ->
            ((ln(frame.sumOf { (it * it).toDouble() } / frame.size + 1e-9) + 20) * 328).toInt().coerceIn(0, 6560)
        }
        val feat = frames(samples, 320).flatMap { spectrum(it, 80).asList() }
        return arrayOf(spectrum(samples, 192), speech.toIntArray(), feat.toFloatArray())
    }

    /**
     * This does nothing, because the stub's front end keeps nothing between extractions.
     */
    fun nativeCosyVoiceFrontendRelease() {}

    // ---- Fish-Speech (44.1 kHz, 8 codebooks) ----

    fun nativeFishSpeechInit(modelDir: String, fsqBinPath: String, threadNum: Int, temperature: Float, topP: Float,
                             repPenalty: Float, maxNewTokens: Int, precision: Int, version: Int): Boolean =
        setReady("fishspeech", File(modelDir).isDirectory)

    fun nativeFishSpeechIsReady() = "fishspeech" in ready

    fun nativeFishSpeechSynthesize(textTokens: IntArray, speakerCodes: IntArray?, speakerT: Int, numCodebooks: Int,
                                   temperature: Float, topP: Float, repPenalty: Float, maxNewTokens: Int): FloatArray? =
        silence(textTokens.size, 44100)

    fun nativeFishSpeechRelease() {
        ready -= "fishspeech"
    }

    /** Row-major [8, T] codes, one column per 2048 samples: the frame's 8 band levels. */
    fun nativeFishSpeechExtractSpeaker(encoderMnnPath: String, wavPath: String, threadNum: Int): IntArray? {
        if (!File(encoderMnnPath).isFile) return null
        val columns = frames(readWav(wavPath), 2048).map { spectrum(it, 8) }
        return IntArray(8 * columns.size) {
            ((columns[it % columns.size][it / columns.size] + 4) * 128).toInt().coerceIn(0, 1023)
        }
    }

    // ---- Genie TTS (32 kHz): semantic tokens are the text phonemes ----

    fun nativeGenieTtsInit(modelDir: String, maxT2SLen: Int, topK: Int, temperature: Float, repetitionPenalty: Float, low: Boolean): Boolean =
        setReady("genie", File(modelDir).isDirectory)

    fun nativeGenieTtsIsReady() = "genie" in ready

    fun nativeGenieTtsRelease() {
        ready -= "genie"
    }

    fun nativeGenieTtsReset() {}

    fun nativeGenieTtsSynthesize(refPhonemes: IntArray, textPhonemes: IntArray, refBert: FloatArray, textBert: FloatArray,
                                 refBertLen: Int, textBertLen: Int, sslContent: FloatArray, sslContentLen: Int,
                                 refAudio: FloatArray, refAudioLen: Int, svEmbedding: FloatArray, referFeature: FloatArray,
                                 refMelLen: Int, speed: Float): FloatArray? = silence(textPhonemes.size, 32000, speed)

    fun nativeGenieTtsT2S(refPhonemes: IntArray, textPhonemes: IntArray, refBert: FloatArray, textBert: FloatArray,
                          refBertLen: Int, textBertLen: Int, sslContent: FloatArray, sslContentLen: Int): IntArray? = textPhonemes.copyOf()

    fun nativeGenieTtsVits(textPhonemes: IntArray, semanticTokens: IntArray, refAudio: FloatArray, refAudioLen: Int,
                           svEmbedding: FloatArray, referFeature: FloatArray, refMelLen: Int, speed: Float): FloatArray? =
        silence(semanticTokens.size, 32000, speed)

    // ---- Qwen3-TTS (24 kHz, 16 codes and 1920 samples per frame, one frame per text token) ----

    fun nativeQwen3TtsInit(modelDir: String, threadNum: Int, temperature: Float, topK: Int, topP: Float, repPenalty: Float,
                           maxNewTokens: Int, languageId: Int, talkerPrecision: Int, cpPrecision: Int, vocoderPrecision: Int): Boolean =
        setReady("qwen3", File(modelDir).isDirectory)

    fun nativeQwen3TtsIsReady() = "qwen3" in ready

    /**
     * Any voice is accepted and it has no effect, because later synthesis here ignores refCode,
     * spkEmb and refIds.
     */
    fun nativeQwen3TtsSetVoice(refCode: IntArray, spkEmb: FloatArray): Boolean = true

    fun nativeQwen3TtsSynthesizeCodes(textTokens: IntArray, refIds: IntArray, maxSteps: Int, temperature: Float, topK: Int,
                                      topP: Float, repPenalty: Float, seed: Int, greedy: Boolean): IntArray? {
        val frames = if (maxSteps >= 0) minOf(maxSteps, textTokens.size) else textTokens.size
        return IntArray(frames * 16) {
            Math.floorMod(textTokens[it / 16], 2048)
        }
    }

    fun nativeQwen3TtsCodesToWav(codes: IntArray): FloatArray? {
        val frames = codes.size / 16
        qwenStats = "frames=$frames samples=${frames * 1920}"
        return FloatArray(frames * 1920)
    }

    fun nativeQwen3TtsSynthesize(textTokens: IntArray, refIds: IntArray, maxSteps: Int, temperature: Float, topK: Int,
                                 topP: Float, repPenalty: Float, seed: Int, greedy: Boolean): FloatArray? =
        nativeQwen3TtsCodesToWav(nativeQwen3TtsSynthesizeCodes(textTokens, refIds, maxSteps, temperature, topK, topP, repPenalty, seed, greedy)!!)

    fun nativeQwen3TtsLastStats(): String? = qwenStats

    fun nativeQwen3TtsRelease() {
        ready -= "qwen3"
    }

    // ---- Qwen3-TTS-Omni (24 kHz, one 1920-sample frame per character, 1024-d voice) ----

    fun nativeQwen3TtsOmniInit(modelDir: String, threadNum: Int): Boolean = setReady("omni", File(modelDir).isDirectory)

    fun nativeQwen3TtsOmniIsReady() = "omni" in ready

    /**
     * The reference wav is only checked for existence and its voice is never extracted. A zero
     * embedding of 1024 values is passed on, and generation ignores it anyway.
     */
    fun nativeQwen3TtsOmniGenerate(text: String, language: String, maxFrames: Int, refWavPath: String): FloatArray? =
        if (File(refWavPath).isFile) nativeQwen3TtsOmniGenerateWithSpeaker(text, language, maxFrames, FloatArray(1024)) else null

    fun nativeQwen3TtsOmniGenerateWithSpeaker(text: String, language: String, maxFrames: Int, speakerEmbedding: FloatArray): FloatArray? {
        val frames = if (maxFrames >= 0) minOf(maxFrames, text.length) else text.length
        omniStats = "frames=$frames samples=${frames * 1920}"
        return FloatArray(frames * 1920)
    }

    fun nativeQwen3TtsOmniExtractSpeaker(modelDir: String, wavPath: String, refPeak: Float): FloatArray? =
        if (File(modelDir).isDirectory) spectrum(readWav(wavPath), 1024) else null

    fun nativeQwen3TtsOmniLastStats(): String? = omniStats

    fun nativeQwen3TtsOmniRelease() {
        ready -= "omni"
    }

    // ---- speaker verification (SpeakerAuth) ----

    fun nativeSpeakerInit(modelPath: String, featDim: Int, sampleRate: Int, embSize: Int, chunkSamples: Int, numThreads: Int): Boolean {
        speakerEmbeddingSize = embSize
        return setReady("speaker", File(modelPath).isFile)
    }

    fun nativeSpeakerIsReady() = "speaker" in ready

    fun nativeSpeakerGetEmbeddingSize() = speakerEmbeddingSize

    fun nativeSpeakerExtractEmbedding(pcmData: ShortArray, length: Int): FloatArray? =
        spectrum(FloatArray(length) { pcmData[it] / 32768f }, speakerEmbeddingSize)

    fun nativeSpeakerCosineSimilarity(emb1: FloatArray, emb2: FloatArray): Float {
        var dot = 0.0
        var norm1 = 0.0
        var norm2 = 0.0
        for (i in 0 until minOf(emb1.size, emb2.size)) {
            dot += emb1[i] * emb2[i]
            norm1 += emb1[i] * emb1[i]
            norm2 += emb2[i] * emb2[i]
        }
        return if (norm1 == 0.0 || norm2 == 0.0) 0f else (dot / sqrt(norm1 * norm2)).toFloat()
    }

    fun nativeSpeakerRelease() {
        ready -= "speaker"
    }
}
