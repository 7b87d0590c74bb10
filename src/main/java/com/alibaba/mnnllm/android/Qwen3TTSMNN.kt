/*
 * Wraps a native Qwen3 TTS engine in a Kotlin class. init hands the model directory and sampling
 * settings to native code and stores whether it succeeded. Every other call first checks isReady
 * and returns false or null when it fails, so init must succeed before anything else works.
 * setVoice checks array sizes before passing voice data on. synthesize returns PCM directly, while
 * synthesizeCodes returns codec ids that codesToWav can later decode. release clears the flag, so
 * calls are refused until init runs again.
 */
package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Qwen3-TTS MNN 端侧引擎 JNI 外观。
 *
 * 业务线程调用 [synthesize] 同步返回整句 PCM（24 kHz）。
 */
class Qwen3TTSMNN {

    /**
     * Written only by init and release, and read by isReady, so calls after a failed init or a
     * release stop here without reaching native code.
     */
    private var initialized = false

    /**
     * 推理引擎就绪后，设置克隆音色。
     * @param refCode  长度为 16 的倍数的 codec ids。
     * @param spkEmb   1024 个 fp32 的说话人嵌入。
     * @return 是否已就绪并加载成功
     */
    fun setVoice(refCode: IntArray, spkEmb: FloatArray): Boolean {
        if (!isReady()) {
            Log.e(TAG, "setVoice: engine not ready")
            return false
        }
        // refCode must hold whole frames of NUM_CODE_GROUPS ids, so 48 ids (3 frames) passes and
        // 50 fails. An empty refCode also passes, because 0 % 16 == 0.
        if (refCode.size % Qwen3TTSMNN.NUM_CODE_GROUPS != 0 || spkEmb.size != 1024) {
            Log.e(TAG, "setVoice: 非法尺寸 refCode=${refCode.size} spkEmb=${spkEmb.size}")
            return false
        }
        return MNNNetNative.nativeQwen3TtsSetVoice(refCode, spkEmb)
    }

    // ---------- 常量 ----------
    companion object {
        private const val TAG = "Qwen3TTSMNN"
        const val SAMPLE_RATE = 24000
        const val NUM_CODE_GROUPS = 16
        const val CODEBOOK_SIZE = 2048
        const val CODEC_VOCAB = 3072
        /** 每帧对应的输出样点数。 */
        const val FRAME_HOP = 1920

        /** 语种名 → languageId。 */
        val LANG_IDS = mapOf(
            "chinese" to 2055,
            "english" to 2050,
            "german" to 2053,
            "italian" to 2070,
            "portuguese" to 2071,
            "spanish" to 2054,
            "japanese" to 2058,
            "korean" to 2064,
            "french" to 2061,
            "russian" to 2069,
            "auto" to 2055  // same id as chinese
        )
    }

    /**
     * 初始化引擎。
     * @param modelDir  模型目录
     * @param threadNum 线程数
     */
    fun init(
        modelDir: String,
        threadNum: Int = 4,
        temperature: Float = 0.9f,
        topK: Int = 50,
        topP: Float = 1.0f,
        repPenalty: Float = 1.05f,
        maxNewTokens: Int = 1200,
        languageId: Int = LANG_IDS["chinese"]!!,
        talkerPrecision: Int = 0,
        cpPrecision: Int = 0,
        vocoderPrecision: Int = 2
    ): Boolean {
        // The arguments are positional, so their order here must match the native function's
        // parameter order.
        val ok = MNNNetNative.nativeQwen3TtsInit(
            modelDir, threadNum, temperature, topK, topP,
            repPenalty, maxNewTokens, languageId,
            talkerPrecision, cpPrecision, vocoderPrecision
        )
        // A failed init also sets the flag to false, so a failed re-init leaves the object not
        // ready even if an earlier init succeeded.
        initialized = ok
        if (ok) Log.i(TAG, "init ok: dir=$modelDir threads=$threadNum lang=$languageId")
        else Log.e(TAG, "init failed: dir=$modelDir")
        return ok
    }

    /**
     * Both checks must hold: the local flag and the native engine's own readiness.
     */
    fun isReady(): Boolean = initialized && MNNNetNative.nativeQwen3TtsIsReady()

    /**
     * 整句合成。
     * @param textTokens  text token ids
     * @param refIds      参考音色的 ref_ids
     * @return PCM float32 样本 (24 kHz)；引擎未就绪/合成失败返回 null
     */
    fun synthesize(
        textTokens: IntArray,
        refIds: IntArray,
        maxSteps: Int = -1,
        temperature: Float = -1f,
        topK: Int = -1,
        topP: Float = -1f,
        repPenalty: Float = -1f,
        seed: Int = -1,
        greedy: Boolean = false
    ): FloatArray? {
        if (!isReady()) {
            Log.e(TAG, "synthesize: engine not ready")
            return null
        }
        // A null from native code is logged and returned to the caller unchanged.
        val pcm = MNNNetNative.nativeQwen3TtsSynthesize(
            textTokens, refIds, maxSteps, temperature, topK, topP, repPenalty, seed, greedy
        )
        if (pcm == null) {
            Log.e(TAG, "synthesize failed")
        } else {
            // Duration is samples divided by SAMPLE_RATE, so 48000 samples logs 2.00 s.
            Log.i(TAG, "synthesize: ${pcm.size} samples (%.2f s)".format(pcm.size / SAMPLE_RATE.toFloat()))
        }
        return pcm
    }

    /** 只返回 codec ids；引擎未就绪返回 null。 */
    fun synthesizeCodes(
        textTokens: IntArray,
        refIds: IntArray,
        maxSteps: Int = -1,
        temperature: Float = -1f,
        topK: Int = -1,
        topP: Float = -1f,
        repPenalty: Float = -1f,
        seed: Int = -1,
        greedy: Boolean = false
    ): IntArray? {
        // Unlike synthesize, a not-ready engine returns null here without logging.
        if (!isReady()) return null
        return MNNNetNative.nativeQwen3TtsSynthesizeCodes(
            textTokens, refIds, maxSteps, temperature, topK, topP, repPenalty, seed, greedy
        )
    }

    /**
     * 把 codec ids 解码为 PCM。
     * @param codes codec ids
     * @return PCM 样本；引擎未就绪或解码失败返回 null
     */
    fun codesToWav(codes: IntArray): FloatArray? {
        if (!isReady()) return null
        return MNNNetNative.nativeQwen3TtsCodesToWav(codes)
    }

    /** 最近一次合成的统计信息；未就绪时返回空串。 */
    fun lastStats(): String = if (isReady()) MNNNetNative.nativeQwen3TtsLastStats() ?: "" else ""

    /** 释放原生资源。可重复调用。 */
    fun release() {
        // The flag makes repeated calls, or a call without a successful init, skip the native
        // release.
        if (initialized) {
            MNNNetNative.nativeQwen3TtsRelease()
            initialized = false
        }
    }
}
