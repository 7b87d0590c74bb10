package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Native calls carry no handle, so engine state is not held per instance; this wrapper only tracks
 * whether its own init succeeded.
 */
class ChatTTSMNN {

    companion object {
        private const val TAG = "ChatTTSMNN"
        const val SAMPLE_RATE = 24000
        const val NUM_VQ = 4
        const val NUM_AUDIO_TOKENS = 626
        const val HIDDEN_SIZE = 768
    }

    /**
     * Set only by init and cleared only by release; reset and release do nothing while it is
     * false.
     */
    private var initialized = false

    /**
     * 初始化 ChatTTS 引擎。
     *
     * @param modelDir MNN 模型目录
     * @param gfsqBinPath GFSQ 码本二进制文件路径
     * @param threadNum 线程数
     * @param temperature 采样温度 (默认 0.3)
     * @param topP top-p 概率阈值 (默认 0.7)
     * @param topK top-k (默认 20)
     * @param repPenalty Repetition penalty (默认 1.05)
     * @param maxNewTokens 最大生成 token 数 (默认 2048)
     * @param doRefine 是否启用 text refine
     * @param precision 精度
     * @param useDecoder 是否使用 decoder 路径
     * @param spkEmbTokenId 说话人锚点 token id (默认 -1)
     * @return true if success
     */
    fun init(
        modelDir: String,
        gfsqBinPath: String = "",
        threadNum: Int = 4,
        temperature: Float = 0.3f,
        topP: Float = 0.7f,
        topK: Int = 20,
        repPenalty: Float = 1.05f,
        maxNewTokens: Int = 2048,
        doRefine: Boolean = false,
        precision: Int = 1,
        useDecoder: Boolean = true,
        spkEmbTokenId: Int = -1
    ): Boolean {
        // A failed init overwrites an earlier success, so re-initialising with a bad directory
        // leaves this wrapper not ready.
        initialized = MNNNetNative.nativeChatTtsInit(
            modelDir, gfsqBinPath, threadNum,
            temperature, topP, topK, repPenalty, maxNewTokens,
            doRefine, precision, useDecoder, spkEmbTokenId
        )
        if (!initialized) {
            Log.e(TAG, "Init failed: dir=$modelDir")
        } else {
            Log.i(TAG, "Init success: temp=$temperature, topK=$topK, topP=$topP")
        }
        return initialized
    }

    /**
     * Both the local flag and the native side must agree; the native engine can still report not
     * ready after a successful init.
     */
    fun isReady(): Boolean = initialized && MNNNetNative.nativeChatTtsIsReady()

    /**
     * Run the ChatTTS pipeline on a single text segment.
     *
     * @param textTokens text token ids.
     *
     * @return FloatArray PCM samples at [SAMPLE_RATE] mono, or null on failure.
     */
    fun synthesize(
        textTokens: IntArray,
        promptTokens: IntArray? = null,
        spkMean: FloatArray? = null,
        spkStd: FloatArray? = null,
        spkEmb: FloatArray? = null,
        spkPromptTokens: IntArray? = null,
        spkPromptT: Int = 0,
        temperature: Float = -1f,
        topP: Float = -1f,
        topK: Int = -1,
        repPenalty: Float = -1f,
        maxNewTokens: Int = -1,
        doRefine: Boolean = false
    ): FloatArray? {
        if (!isReady()) { Log.e(TAG, "Engine not ready"); return null }
        val result = MNNNetNative.nativeChatTtsSynthesize(
            textTokens, promptTokens, spkMean, spkStd, spkEmb, spkPromptTokens, spkPromptT,
            temperature, topP, topK, repPenalty, maxNewTokens, doRefine
        )
        if (result != null) {
            // Duration is samples / SAMPLE_RATE, e.g. 48000 / 24000 = 2.00s.
            Log.i(TAG, "Synthesis: ${result.size} samples, %.2fs".format(result.size.toFloat() / SAMPLE_RATE))
        } else {
            Log.e(TAG, "Synthesis failed")
        }
        return result
    }

    /**
     * Run only the AR phase: text tokens -> VQ codes.
     *
     * @param textTokens text token ids.
     * @param promptTokens optional pre-tokenized prompt, or null.
     * @return IntArray of codes, or null on failure.
     */
    fun inferCode(textTokens: IntArray, promptTokens: IntArray? = null): IntArray? {
        // Returns null without logging, unlike synthesize and refineText.
        if (!isReady()) return null
        return MNNNetNative.nativeChatTtsInferCode(textTokens, promptTokens)
    }

    /**
     * Run only the text-refinement phase: returns refined text token ids.
     */
    fun refineText(textTokens: IntArray): IntArray? {
        if (!isReady()) { Log.e(TAG, "Engine not ready for refineText"); return null }
        return MNNNetNative.nativeChatTtsRefineText(textTokens)
    }

    /**
     * Reset the engine state.
     */
    fun reset() {
        if (initialized) {
            MNNNetNative.nativeChatTtsReset()
        }
    }

    /**
     * numVq has a default but comes before the required tokenCount, so callers must pass
     * tokenCount by name to use that default.
     */
    fun decode(codeTokensFlat: IntArray, numVq: Int = NUM_VQ, tokenCount: Int): FloatArray? {
        if (!isReady()) return null
        return MNNNetNative.nativeChatTtsDecode(codeTokensFlat, numVq, tokenCount)
    }

    fun release() {
        if (initialized) {
            MNNNetNative.nativeChatTtsRelease()
            // Cleared after the native release so a second release call is a no-op.
            initialized = false
        }
    }
}
