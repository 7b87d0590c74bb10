package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Genie TTS 引擎封装, 通过 JNI 调用 native 实现。
 */
class GenieTTS {

    companion object {
        private const val TAG = "GenieTTS"
        /**
         * Rate of the returned audio; synthesize logs duration as samples / SAMPLE_RATE, e.g.
         * 64000 samples log as 2.00s.
         */
        const val SAMPLE_RATE = 32000
        const val SSL_DIM = 768
        const val BERT_DIM = 1024
        const val REFER_DIM = 1025
        const val SV_EMB_DIM = 20480     // 说话人向量维度
    }

    /**
     * Holds only the result of the last init call. isReady also asks the native side, so a true
     * flag alone does not mean calls will run.
     */
    private var initialized = false

    /**
     * 初始化 Genie TTS 引擎。
     *
     * @param modelDir 模型目录路径
     * @param maxT2SLen 语义 token 最大生成长度
     * @param topK Top-K 采样参数
     * @param temperature 采样温度
     * @param repetitionPenalty 重复惩罚 (默认 1.35)
     * @return init 是否成功
     */
    fun init(
        modelDir: String,
        maxT2SLen: Int = 500,
        topK: Int = 5,
        temperature: Float = 1.0f,
        repetitionPenalty: Float = 1.35f,
        low: Boolean = false
    ): Boolean {
        // A failed init sets the flag false even after an earlier success, so later calls return
        // null until init succeeds again.
        initialized = MNNNetNative.nativeGenieTtsInit(modelDir, maxT2SLen, topK, temperature, repetitionPenalty, low)
        if (!initialized) {
            Log.e(TAG, "Init failed: dir=$modelDir")
        } else {
            Log.i(TAG, "Init success: topK=$topK, temp=$temperature, repPenalty=$repetitionPenalty")
        }
        return initialized
    }

    /** 引擎是否就绪 */
    fun isReady(): Boolean = initialized && MNNNetNative.nativeGenieTtsIsReady()

    /** 释放引擎 */
    fun release() {
        // Guarded so release before init does nothing and a second release does not reach native
        // again.
        if (initialized) {
            MNNNetNative.nativeGenieTtsRelease()
            initialized = false
        }
    }

    /** 重置引擎 */
    fun reset() {
        // Does nothing before a successful init.
        if (initialized) {
            MNNNetNative.nativeGenieTtsReset()
        }
    }

    /**
     * 完整合成。
     *
     * @param refPhonemes 参考音频 phoneme ID 数组
     * @param textPhonemes 目标文本 phoneme ID 数组
     * @param refBert 参考 BERT 特征
     * @param textBert 目标 BERT 特征
     * @param refBertLen 参考 phoneme 序列长度
     * @param textBertLen 目标 phoneme 序列长度
     * @param sslContent SSL 特征 (展平)
     * @param sslContentLen SSL 时间步数
     * @param refAudio 参考音频特征
     * @param refAudioLen 参考音频长度
     * @param svEmbedding 说话人向量
     * @param speed 语速倍率
     * @return 音频 float 数组, 采样率 SAMPLE_RATE。失败返回 null
     */
    fun synthesize(
        refPhonemes: IntArray,
        textPhonemes: IntArray,
        refBert: FloatArray,
        textBert: FloatArray,
        refBertLen: Int,
        textBertLen: Int,
        sslContent: FloatArray,
        sslContentLen: Int,
        refAudio: FloatArray,
        refAudioLen: Int,
        svEmbedding: FloatArray,
        referFeature: FloatArray = floatArrayOf(),
        refMelLen: Int = 0,
        speed: Float = 1.0f
    ): FloatArray? {
        // Null here means not ready without calling native, but null is also returned on native
        // failure, so callers cannot tell the two apart from the result.
        if (!isReady()) {
            Log.e(TAG, "Engine not ready")
            return null
        }
        // referFeature and refMelLen go through as given, including the empty array and 0
        // defaults.
        val audio = MNNNetNative.nativeGenieTtsSynthesize(
            refPhonemes, textPhonemes,
            refBert, textBert, refBertLen, textBertLen,
            sslContent, sslContentLen,
            refAudio, refAudioLen,
            svEmbedding, referFeature, refMelLen, speed
        )
        if (audio == null) {
            Log.e(TAG, "Synthesis failed")
        } else {
            Log.i(TAG, "Synthesis: ${audio.size} samples, ${"%.2f".format(audio.size.toFloat() / SAMPLE_RATE)}s")
        }
        return audio
    }

    /**
     * t2s 推理。
     *
     * @return 语义 token 数组 (int), 未就绪时返回 null
     */
    fun t2s(
        refPhonemes: IntArray,
        textPhonemes: IntArray,
        refBert: FloatArray,
        textBert: FloatArray,
        refBertLen: Int,
        textBertLen: Int,
        sslContent: FloatArray,
        sslContentLen: Int
    ): IntArray? {
        // Same readiness rule as synthesize, but nothing is logged.
        if (!isReady()) return null
        return MNNNetNative.nativeGenieTtsT2S(
            refPhonemes, textPhonemes,
            refBert, textBert, refBertLen, textBertLen,
            sslContent, sslContentLen
        )
    }

    /**
     * vits 推理。
     *
     * @return 音频 float 数组, 未就绪时返回 null
     */
    fun vits(
        textPhonemes: IntArray,
        semanticTokens: IntArray,
        refAudio: FloatArray,
        refAudioLen: Int,
        svEmbedding: FloatArray,
        referFeature: FloatArray = floatArrayOf(),
        refMelLen: Int = 0,
        speed: Float = 1.0f
    ): FloatArray? {
        if (!isReady()) return null
        return MNNNetNative.nativeGenieTtsVits(
            textPhonemes, semanticTokens,
            refAudio, refAudioLen, svEmbedding,
            referFeature, refMelLen, speed
        )
    }

}
