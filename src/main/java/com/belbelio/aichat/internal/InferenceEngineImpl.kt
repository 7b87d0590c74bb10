package com.belbelio.aichat.internal

import dalvik.annotation.optimization.FastNative
import aichat.inference.LoadLibraryContinuation
import inference.InferenceEngine
import inference.LoadingState
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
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
    @JvmField val nativeLibDir: String
) : InferenceEngine {

    companion object {
        /**
         * Volatile so a write to instance on one thread is seen by reads on other threads.
         */
        @Volatile
        private var instance: InferenceEngine? = null
    }

    // 状态流 状态持有者
    @JvmField val dispatcher = MutableStateFlow<InferenceEngine.State>(LoadingState.NO_VALUE)
    /**
     * Read-only view of statusFlow; it starts at NO_VALUE until a new state is assigned.
     */
    val state: StateFlow<InferenceEngine.State> = dispatcher.asStateFlow()
    var systemPrompt: String? = null

    // Single-threaded coroutine dispatcher for native asynchronous operations
    @OptIn(ExperimentalCoroutinesApi::class)
    val singleThreadDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * 初始化 native 库
     */
    init {
        // Native init runs on the single-thread dispatcher, not the constructing thread, so the
        // constructor returns before init finishes.
        CoroutineScope(singleThreadDispatcher + SupervisorJob()).launch {
            LoadLibraryContinuation(this@InferenceEngineImpl, null).invokeSuspend(Unit)
        }
    }

    @FastNative
    external fun init(nativeLibDir: String)


    @FastNative
    external fun nativeSupportsVision(): Boolean

    @FastNative
    external fun nativeSetEnableThinking(enable: Boolean)

    /**
     * Loads a model from the given path.
     */
    @FastNative
    external fun load(modelPath: String): Int

    @FastNative
    external fun prepare(): Int

    /**
     * Gets system information
     */
    @FastNative
    external fun systemInfo(): String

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
    external fun unload()

    override external fun abortGeneration()
}
