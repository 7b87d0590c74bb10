package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Android wrapper for the CosyVoice MNN inference engine.
 */
class CosyVoiceMNN {

    companion object {
        private const val TAG = "CosyVoiceMNN"
        const val SAMPLE_RATE = 24000
        const val SPK_EMBED_DIM = 192
        const val MEL_BINS = 80
    }

    /**
     * Set only by init and cleared only by release; reset and release do nothing while it is
     * false.
     */
    private var initialized = false

    /**
     * 初始化 CosyVoice 引擎。
     *
     * @param modelDir 模型目录
     * @param threadNum 线程数
     * @param precision 精度 (默认 1)
     * @param modelVersion 模型版本 (默认 3)
     * @return true if success
     */
    fun init(modelDir: String, threadNum: Int = 4, precision: Int = 1, modelVersion: Int = 3): Boolean {
        // The last native argument is always false; it cannot be changed through this wrapper.
        initialized = MNNNetNative.nativeCosyVoiceInit(
            modelDir, threadNum, precision, modelVersion, false
        )
        // A failed init overwrites an earlier success, so the wrapper stays not ready after a bad
        // re-init.
        if (!initialized) {
            Log.e(TAG, "Init failed: dir=$modelDir")
        } else {
            Log.i(TAG, "Init success: dir=$modelDir, threads=$threadNum, version=$modelVersion, cfm=10step-cfg")
        }
        return initialized
    }

    /**
     * Requires both the local flag and the native engine to report ready.
     */
    fun isReady(): Boolean = initialized && MNNNetNative.nativeCosyVoiceIsReady()

    /**
     * 合成语音。
     *
     * @param textTokens 文本 token id 数组
     * @param spkEmbedding 说话人 embedding
     * @param promptSpeechToken prompt speech token (长度 T_s, 可为 null)
     * @param promptFeat prompt mel 特征 (row-major [T_mel, 80], flatten 为 [T_mel*80])
     * @param promptMelLen prompt mel 长度 T_mel
     * @param topK LLM top_k 采样 (-1=默认)
     * @param topP LLM top_p 采样 (-1=默认)
     * @param maxNewTokens 最大生成 token 数 (-1=默认)
     * @param promptTextLen prompt 文本 token 数
     * @param cfmNSteps CFM ODE 步数 (-1=默认)
     * @param speed 语速
     * @param cfmSolver CFM ODE 求解器 (-1=默认)
     * @return FloatArray PCM samples at 24kHz
     */
    fun synthesize(
        textTokens: IntArray,
        spkEmbedding: FloatArray,
        promptSpeechToken: IntArray? = null,
        promptFeat: FloatArray? = null,
        promptMelLen: Int = 0,
        topK: Float = -1f,
        topP: Float = -1f,
        maxNewTokens: Int = -1,
        promptTextLen: Int = 0,
        cfmNSteps: Int = -1,
        speed: Float = 1.0f,
        cfmSolver: Int = -1,
    ): FloatArray? {
        if (!isReady()) { Log.e(TAG, "Engine not ready"); return null }
        // Native argument order differs from the Kotlin signature: promptTextLen goes second,
        // right after textTokens.
        val result = MNNNetNative.nativeCosyVoiceSynthesize(
            textTokens, promptTextLen, spkEmbedding, promptSpeechToken, promptFeat, promptMelLen,
            topK, topP, maxNewTokens, cfmNSteps, speed, cfmSolver
        )
        if (result != null) {
            // Duration is samples / SAMPLE_RATE, e.g. 72000 / 24000 = 3.00s.
            Log.i(TAG, "Synthesis: ${result.size} samples, %.2fs".format(result.size.toFloat() / SAMPLE_RATE))
        } else {
            Log.e(TAG, "Synthesis failed")
        }
        return result
    }

    /**
     * 重置引擎状态。
     */
    fun reset() {
        // Skipped before init so the native reset is never called on an engine this wrapper did
        // not start.
        if (initialized) {
            MNNNetNative.nativeCosyVoiceReset()
        }
    }

    fun release() {
        if (initialized) {
            MNNNetNative.nativeCosyVoiceRelease()
            // Cleared after the native release so a repeated release is a no-op.
            initialized = false
        }
    }
}
