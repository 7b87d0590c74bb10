/*
 * Wraps a native Qwen3 TTS Omni engine. generate reads a reference wav path on every call.
 * extractSpeaker is a companion function that needs no instance or init, only a model directory,
 * and returns a 1024-float speaker embedding. The caller can cache that embedding and pass it to
 * generateWithSpeaker. Instance calls are refused until init succeeds, and release clears that
 * state.
 */
package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Qwen3-TTS-Omni 端侧引擎 JNI 外观。
 *
 * 两种合成模式：
 *   1) 一次性 [generate]：每次调用传 refWavPath 合成 PCM
 *   2) 缓存复用 [Companion.extractSpeaker] + [generateWithSpeaker]：先提取一次 emb 缓存，
 *      后续直接复用
 */
class Qwen3TTSOmni {

    /**
     * Set by init, cleared by release, and checked by every instance method before it calls native
     * code.
     */
    private var initialized = false

    fun init(modelDir: String, threadNum: Int = 4): Boolean {
        // Once init has succeeded, a later init with a different modelDir or threadNum returns
        // true without reaching native code, until release is called.
        if (initialized) return true
        val ok = MNNNetNative.nativeQwen3TtsOmniInit(modelDir, threadNum)
        initialized = ok
        if (ok) Log.i(TAG, "init ok: dir=$modelDir threads=$threadNum")
        else Log.e(TAG, "init failed: dir=$modelDir")
        return ok
    }

    fun isReady(): Boolean = initialized && MNNNetNative.nativeQwen3TtsOmniIsReady()

    /**
     * 一次性端到端：每次调用都从 [refWavPath] 取音色再合成。
     *
     * @param language/maxFrames 默认值：chinese / -1
     */
    fun generate(text: String, language: String = "chinese",
                 maxFrames: Int = -1, refWavPath: String): FloatArray? {
        if (!isReady()) {
            Log.e(TAG, "generate: 引擎未就绪"); return null
        }
        // Empty text or an empty path is rejected here, before any native call.
        if (text.isEmpty() || refWavPath.isEmpty()) {
            Log.e(TAG, "generate: text/refWavPath 为空"); return null
        }
        return MNNNetNative.nativeQwen3TtsOmniGenerate(
            text, language, maxFrames, refWavPath
        )
    }

    /**
     * 给定缓存好的 emb（1024 维）合成。
     */
    fun generateWithSpeaker(text: String, language: String = "chinese",
                            maxFrames: Int = -1, speakerEmbedding: FloatArray): FloatArray? {
        if (!isReady()) {
            Log.e(TAG, "generateWithSpeaker: 引擎未就绪"); return null
        }
        if (text.isEmpty()) {
            Log.e(TAG, "generateWithSpeaker: text 为空"); return null
        }
        // Only 1024-long embeddings get through, the same size extractSpeaker checks for on its
        // output.
        if (speakerEmbedding.size != 1024) {
            Log.e(TAG, "generateWithSpeaker: embedding 长度 ${speakerEmbedding.size}（应为 1024）")
            return null
        }
        return MNNNetNative.nativeQwen3TtsOmniGenerateWithSpeaker(
            text, language, maxFrames, speakerEmbedding
        )
    }

    /**
     * 诊断 embedding 尺寸：用 [dim] 维 0 向量走一次 generateWithSpeaker（maxFrames=0）。
     *
     * @param text 任意文本
     * @param language 默认 chinese
     * @param dim 传入的 0 向量维度
     * @return 未就绪或 dim <= 0 时返回 null
     */
    fun probeSpeakerDim(text: String, language: String = "chinese",
                        dim: Int = 1): FloatArray? {
        // dim is the only input checked. Empty text is not rejected here.
        if (!isReady() || dim <= 0) return null
        val probeEmb = FloatArray(dim)
        // This calls native code directly rather than generateWithSpeaker, so sizes other than
        // 1024 reach the engine. The default dim of 1 sends a single 0f, with maxFrames fixed at
        // 0.
        return MNNNetNative.nativeQwen3TtsOmniGenerateWithSpeaker(
            text, language, 0, probeEmb
        )
    }

    /**
     * Only the local flag is checked, not native readiness, so stats can still be read when
     * isReady is false. A null from native code becomes an empty string.
     */
    fun lastStats(): String = if (initialized) MNNNetNative.nativeQwen3TtsOmniLastStats() ?: "" else ""

    fun release() {
        // Guarded by the flag, so repeated calls release and log only once.
        if (initialized) {
            MNNNetNative.nativeQwen3TtsOmniRelease()
            initialized = false
            Log.i(TAG, "released")
        }
    }

    companion object {
        private const val TAG = "Qwen3TTSOmni"
        const val SAMPLE_RATE = 24000
        /**
         * 参考音频峰值目标，[extractSpeaker] 的默认 refPeak。
         */
        const val REF_PEAK = 0.75f

        /** 支持的语种：language 直接传字符串（auto/chinese/english/.../russian）。 */
        val LANGUAGES = listOf(
            "auto", "chinese", "english", "german",
            "italian", "portuguese", "spanish", "japanese",
            "korean", "french", "russian"
        )

        /**
         * 仅提取说话人 embedding（用于 Kotlin 端自行管理缓存）。
         *
         * @param modelDir 模型目录
         * @param wavPath 参考音频 wav 路径
         * @return 1024 维 emb；失败返回 null
         */
        fun extractSpeaker(modelDir: String, wavPath: String,
                           refPeak: Float = REF_PEAK): FloatArray? {
            // Since this runs without an instance or init, it checks its own inputs.
            if (modelDir.isEmpty() || wavPath.isEmpty()) {
                Log.e(TAG, "extractSpeaker: modelDir/wavPath 为空"); return null
            }
            val emb = MNNNetNative.nativeQwen3TtsOmniExtractSpeaker(modelDir, wavPath, refPeak)
            // A result of the wrong length is treated the same as a null, so callers only ever
            // receive a 1024-float embedding or null.
            if (emb == null || emb.size != 1024) {
                Log.e(TAG, "extractSpeaker 失败: dir=$modelDir wav=$wavPath emb=${emb?.size}")
                return null
            }
            Log.i(TAG, "extractSpeaker ok: ${emb.size} 维（refPeak=$refPeak）")
            return emb
        }
    }
}
