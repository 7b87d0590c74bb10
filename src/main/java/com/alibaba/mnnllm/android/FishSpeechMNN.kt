package com.alibaba.mnnllm.android

import android.util.Log

/**
 * Synthesis needs a successful init; speaker extraction in the companion does not.
 */
class FishSpeechMNN {

    companion object {
        private const val TAG = "FishSpeechMNN"
        const val SAMPLE_RATE = 44100
        const val NUM_CODEBOOKS = 8
        const val CODEBOOK_SIZE = 1024
        const val HIDDEN_SIZE = 1024

        /**
         * 声音克隆前端: 从参考音频提取 codes.
         *
         * @param encoderMnnPath 编码器 .mnn 路径
         * @param wavPath 参考 wav 文件路径
         * @param threadNum 线程数
         * @return row-major flatten 的 [8, T] codes; 失败返回 null.
         *         返回数组长度 = 8 * T.
         */
        fun extractSpeaker(encoderMnnPath: String, wavPath: String, threadNum: Int = 4): IntArray? {
            // Empty paths are rejected before any native call is made.
            if (encoderMnnPath.isEmpty() || wavPath.isEmpty()) { Log.e(TAG, "extractSpeaker: 路径为空"); return null }
            val codes = MNNNetNative.nativeFishSpeechExtractSpeaker(encoderMnnPath, wavPath, threadNum)
            if (codes == null) {
                Log.e(TAG, "extractSpeaker failed: encoder=$encoderMnnPath wav=$wavPath")
            } else if (codes.isEmpty() || codes.size % NUM_CODEBOOKS != 0) {
                Log.e(TAG, "extractSpeaker: 输出长度 ${codes.size} 不是 $NUM_CODEBOOKS 的整数倍")
                return null
            } else {
                Log.i(TAG, "extractSpeaker: codes=${codes.size}, T=${codes.size / NUM_CODEBOOKS}")
            }
            // A null from the native call is passed through unchanged.
            return codes
        }
    }

    private var initialized = false

    /**
     * 初始化 Fish-Speech 引擎。
     *
     * @param modelDir 模型目录
     * @param fsqBinPath FSQ codebook 映射二进制
     * @param threadNum 线程数
     * @param temperature 采样温度 (默认 0.7)
     * @param topP top-p 采样 (0.7)
     * @param repPenalty repetition penalty (1.5)
     * @param maxNewTokens 最大生成 token 数
     * @param precision 精度
     * @param version 模型版本 (默认 5)
     * @return true if success
     */
    fun init(
        modelDir: String,
        fsqBinPath: String = "",
        threadNum: Int = 4,
        temperature: Float = 0.7f,
        topP: Float = 0.7f,
        repPenalty: Float = 1.5f,
        maxNewTokens: Int = 1024,
        precision: Int = 1,
        version: Int = 5
    ): Boolean {
        // A failed init overwrites an earlier success, so a bad re-init leaves the wrapper not
        // ready.
        initialized = MNNNetNative.nativeFishSpeechInit(
            modelDir, fsqBinPath, threadNum,
            temperature, topP, repPenalty, maxNewTokens,
            precision, version
        )
        if (!initialized) {
            Log.e(TAG, "Init failed: dir=$modelDir")
        } else {
            Log.i(TAG, "Init success: temp=$temperature, topP=$topP")
        }
        return initialized
    }

    /**
     * Requires both the local flag and the native engine to report ready.
     */
    fun isReady(): Boolean = initialized && MNNNetNative.nativeFishSpeechIsReady()

    /**
     * 合成语音。
     *
     * @param textTokens prompt token id
     * @param speakerCodes 预提取的 [8, T] codebook codes (声音克隆), row-major flatten, 可为 null
     * @param speakerT speaker_codes 每个 codebook 的帧长度 T
     * @param numCodebooks = 8
     * @param temperature 采样温度 (-1=默认)
     * @param topP top-p (-1=默认)
     * @param repPenalty rep penalty (-1=默认)
     * @param maxNewTokens 最大生成长度 (-1=默认)
     * @return FloatArray PCM samples at 44.1kHz
     */
    fun synthesize(
        textTokens: IntArray,
        speakerCodes: IntArray? = null,
        speakerT: Int = 0,
        numCodebooks: Int = 8,
        temperature: Float = -1f,
        topP: Float = -1f,
        repPenalty: Float = -1f,
        maxNewTokens: Int = -1
    ): FloatArray? {
        if (!isReady()) { Log.e(TAG, "Engine not ready"); return null }
        // For extractSpeaker output, speakerT is its length / numCodebooks, e.g. 800 / 8 = 100.
        val result = MNNNetNative.nativeFishSpeechSynthesize(
            textTokens, speakerCodes, speakerT, numCodebooks,
            temperature, topP, repPenalty, maxNewTokens
        )
        if (result != null) {
            // Duration is samples / SAMPLE_RATE, e.g. 88200 / 44100 = 2.00s.
            Log.i(TAG, "Synthesis: ${result.size} samples, %.2fs".format(result.size.toFloat() / SAMPLE_RATE))
        } else {
            Log.e(TAG, "Synthesis failed")
        }
        return result
    }

    fun release() {
        if (initialized) {
            MNNNetNative.nativeFishSpeechRelease()
            // Cleared after the native release so a repeated release is a no-op.
            initialized = false
        }
    }
}
