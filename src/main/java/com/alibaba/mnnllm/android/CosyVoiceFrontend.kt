package com.alibaba.mnnllm.android

import android.util.Log

/**
 * CosyVoice 前端 Kotlin 包装（声音克隆）.
 *
 * 用法:
 *
 * ```
 * val f = CosyVoiceFrontend.extractSpeaker(
 *     campplusMnn  = "/path/campplus.mnn",
 *     tokenizerMnn = "/path/speech_tokenizer_v3.mnn",
 *     wavPath      = "/path/ref.wav",
 *     threadNum    = 4
 * ) ?: return
 *
 * cosy.synthesize(
 *     textTokens        = textIds,
 *     spkEmbedding      = f.embedding,
 *     promptSpeechToken = f.speech,
 *     promptFeat        = f.feat,
 *     promptMelLen      = f.melLen,
 * )
 * ```
 *
 * 对应 [com.alibaba.mnnllm.android.CosyVoiceMNN] 的扩展.
 */
object CosyVoiceFrontend {

    private const val TAG = "CosyVoiceFrontend"

    /** CAM++ 说话人 embedding 维度 */
    const val SPK_EMBED_DIM = 192

    /** mel 频带数 */
    const val MEL_BINS = 80

    /**
     * 前端抽取结果三元组.
     *
     * @property embedding 长度 192 的说话人 embedding.
     * @property speech 离散 speech token 序列, 长度 T_s.
     * @property feat row-major [T_mel * 80] 的 mel 特征.
     */
    class SpeakerFeatures(
        val embedding: FloatArray,
        val speech: IntArray,
        val feat: FloatArray
    ) {
        /** mel 帧数 T_mel. */
        val melLen: Int get() = if (feat.isEmpty()) 0 else feat.size / MEL_BINS
    }

    /**
     * 从参考 wav 抽取 (embedding, speech, feat) 三元组.
     *
     * @param campplusMnn CAM++ 权重路径.
     * @param tokenizerMnn speech tokenizer 权重路径.
     * @param wavPath 参考音频.
     * @param threadNum 线程数.
     * @return 三元组, 抽取失败时为 null.
     */
    fun extractSpeaker(
        campplusMnn: String,
        tokenizerMnn: String,
        wavPath: String,
        threadNum: Int = 4
    ): SpeakerFeatures? {
        // Catching Throwable also covers errors such as UnsatisfiedLinkError, so callers only ever
        // see null on failure.
        val triple = try {
            MNNNetNative.nativeCosyVoiceExtractSpeaker(
                campplusMnn, tokenizerMnn, threadNum, wavPath
            )
        } catch (t: Throwable) {
            Log.e(TAG, "extractSpeaker native 异常", t)
            return null
        }
        // Elements are read by position: embedding, speech tokens, mel features; a shorter array
        // counts as failure.
        if (triple == null || triple.size < 3) {
            Log.e(TAG, "extractSpeaker 返回空: cam=$campplusMnn stok=$tokenizerMnn wav=$wavPath")
            return null
        }
        // as? turns an element of the wrong type into null instead of throwing ClassCastException.
        val emb = triple[0] as? FloatArray
        val speech = triple[1] as? IntArray
        val feat = triple[2] as? FloatArray
        // The embedding must be exactly 192 floats; speech and feat must only be non-empty.
        if (emb == null || speech == null || feat == null ||
            emb.size != SPK_EMBED_DIM || speech.isEmpty() || feat.isEmpty()
        ) {
            Log.e(
                TAG, "extractSpeaker 数据非法: emb=${emb?.size} speech=${speech?.size} feat=${feat?.size}"
            )
            return null
        }
        // Frame count is integer division by MEL_BINS, e.g. 16000 feat values / 80 = 200 frames.
        Log.i(
            TAG,
            "extractSpeaker ok: embedding=${emb.size} speech=${speech.size} feat=${feat.size}(${feat.size / MEL_BINS} 帧)"
        )
        return SpeakerFeatures(emb, speech, feat)
    }

    /** 释放前端底层引擎. */
    fun release() {
        // Failures are logged rather than rethrown, so cleanup code can call this unconditionally.
        try { MNNNetNative.nativeCosyVoiceFrontendRelease() } catch (t: Throwable) {
            Log.w(TAG, "release 失败", t)
        }
    }
}
