package com.belbelio.aichat.internal

import E8.r_2
import dalvik.annotation.optimization.FastNative
import engine.InferenceEngine
import engine.LoadingState
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * JNI wrapper providing Android-friendly access to large language model capabilities.
 *
 * Asynchronous operations are executed on a dedicated single-threaded dispatcher to ensure
 * thread safety with the underlying native code.
 */
class InferenceEngineImpl(
    private val nativeLibDir: String
) : InferenceEngine {

    companion object {
        /**
         * Volatile so a write to instance on one thread is seen by reads on other threads.
         */
        @Volatile
        private var instance: InferenceEngine? = null
    }

    // 状态流 状态持有者
    private val statusFlow = MutableStateFlow<LoadingState>(LoadingState.NO_VALUE)
    /**
     * Read-only view of statusFlow; it starts at NO_VALUE until a new state is assigned.
     */
    val status: StateFlow<LoadingState> = statusFlow.asStateFlow()

    // Single-threaded coroutine dispatcher for native asynchronous operations
    @OptIn(ExperimentalCoroutinesApi::class)
    private val singleThreadDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * 初始化 native 库
     */
    init {
        // Native init runs on the single-thread dispatcher, not the constructing thread, so the
        // constructor returns before init finishes.
        CoroutineScope(singleThreadDispatcher + r_2.b()).launch {
            this@InferenceEngineImpl.init(nativeLibDir)
        }
    }

    @FastNative
    private external fun init(nativeLibDir: String)


    @FastNative
    external fun nativeSupportsVision(): Boolean

    @FastNative
    external fun nativeSetEnableThinking(enable: Boolean)

    /**
     * Loads a model from the given path.
     */
    @FastNative
    private external fun load(modelPath: String): Int

    @FastNative
    private external fun prepare(): Int

    /**
     * Gets system information
     */
    @FastNative
    private external fun systemInfo(): String

    /**
     * @param roleIds Array of role IDs per message.
     * @param contents Array of message contents.
     * @param imagePaths Array of image file paths per message.
     */
    override external fun chatCompletion(
        roleIds: IntArray,
        contents: Array<String>,
        imagePaths: Array<String>,
        temperature: Float,
        topP: Float,
        topK: Int,
        maxTokens: Int,
        presencePenalty: Float,
        callback: Function2<*, *, *>
    ): String


    /**
     * Native calls made through singleThreadDispatcher run one at a time, in the order they are
     * dispatched.
     */
    @FastNative
    private external fun unload()

    override external fun abortGeneration()
}
