package com.alibaba.mnnllm.android

/**
 * 说话人验证器（本地声纹识别）。
 *
 * 使用前需调用 [init] 加载模型。
 */
object SpeakerAuth {

    private const val DEFAULT_SAMPLE_RATE = 16000
    private const val DEFAULT_FEAT_DIM = 80
    private const val DEFAULT_SAMPLES_PER_CHUNK = -1
    private const val DEFAULT_NUM_THREADS = 2

    private var isInitialized = false

    /** 模型输出的声纹向量维度（init 后有效，未初始化则为 0）。 */
    @JvmStatic
    var embeddingSize: Int = 0
        private set

    /** 是否已就绪。需先调用 [init] 成功。 */
    @JvmStatic
    val isReady: Boolean get() = isInitialized && MNNNetNative.nativeSpeakerIsReady()

    /**
     * 加载说话人模型。
     *
     * @param modelPath    模型路径
     * @param featDim      Fbank mel bins（默认 80）
     * @param sampleRate   输入采样率（默认 16000）
     * @param embSize      期望嵌入维度（默认 256）
     * @param chunkSamples 每段样点数（默认 -1）
     * @param numThreads   线程数
     */
    @JvmStatic
    fun init(
        modelPath: String,
        featDim: Int = DEFAULT_FEAT_DIM,
        sampleRate: Int = DEFAULT_SAMPLE_RATE,
        embSize: Int = 256,
        chunkSamples: Int = DEFAULT_SAMPLES_PER_CHUNK,
        numThreads: Int = DEFAULT_NUM_THREADS
    ): Boolean {
        // Each call re-runs native init and overwrites the flag with the new result.
        isInitialized = MNNNetNative.nativeSpeakerInit(
            modelPath, featDim, sampleRate,
            embSize, chunkSamples, numThreads
        )
        if (isInitialized) {
            // The size is read back from native code and may differ from the embSize requested.
            embeddingSize = MNNNetNative.nativeSpeakerGetEmbeddingSize()
        } else {
            embeddingSize = 0
        }
        return isInitialized
    }

    /**
     * 单段音频 16-bit PCM 声纹向量。
     *
     * @param pcmData  16-bit PCM 单声道数据
     * @return 嵌入向量 FloatArray（维度见 [embeddingSize]），
     *         引擎未就绪或提取失败返回 null
     */
    @JvmStatic
    fun extractEmbedding(pcmData: ShortArray): FloatArray? {
        if (!isReady) return null
        // The whole array is always passed; there is no offset or partial length.
        return MNNNetNative.nativeSpeakerExtractEmbedding(pcmData, pcmData.size)
    }

    /**
     * 两段音频的余弦相似度（便捷方法，内部对两段各提取一次嵌入）。
     *
     * @param audio1 音频段 1
     * @param audio2 音频段 2
     * @param threshold 同一人判定阈值（默认 0.65）
     * @return Pair<score, isSameSpeaker>
     */
    @JvmStatic
    fun verify(
        audio1: ShortArray,
        audio2: ShortArray,
        threshold: Float = 0.65f
    ): Pair<Float, Boolean> {
        // If either extraction fails the result is score 0 and false. When the first fails, the
        // second is not attempted.
        val emb1 = extractEmbedding(audio1) ?: return Pair(0f, false)
        val emb2 = extractEmbedding(audio2) ?: return Pair(0f, false)
        val score = cosineSimilarity(emb1, emb2)
        // The threshold is inclusive: a score of exactly 0.65 counts as the same speaker.
        return Pair(score, score >= threshold)
    }

    /**
     * 已提取的嵌入向量对比。
     *
     * @param emb1/emb2 由 [extractEmbedding] 提取的向量
     * @param threshold 同一人判定阈值
     * @return 是否同一说话人
     */
    @JvmStatic
    fun verify(emb1: FloatArray, emb2: FloatArray, threshold: Float = 0.65f): Boolean {
        // No isReady check is made here; the result depends only on the native similarity call.
        return cosineSimilarity(emb1, emb2) >= threshold
    }

    /**
     * 余弦相似度，范围 [-1, 1]，越接近 1 越相似。
     */
    @JvmStatic
    fun cosineSimilarity(emb1: FloatArray, emb2: FloatArray): Float {
        return MNNNetNative.nativeSpeakerCosineSimilarity(emb1, emb2)
    }

    /** 释放模型资源，不再使用时调用。 */
    @JvmStatic
    fun release() {
        // Native release is called even when init never succeeded, unlike the TTS classes.
        MNNNetNative.nativeSpeakerRelease()
        isInitialized = false
        embeddingSize = 0
    }
}
