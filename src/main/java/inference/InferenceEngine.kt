package inference

import kotlin.jvm.functions.Function2

/**
 * The llama.cpp engine that LlamaModel drives. Its state goes from LoadingState through
 * LoadingStarted and LoadingFinished (native library loaded) to State.ModelReady once a model is
 * loaded; ActiveState holds a failure.
 */
interface InferenceEngine {
    fun chatCompletion(
        roleIds: IntArray, contents: Array<String>, imagePaths: Array<String>, temperature: Float, topP: Float,
        topK: Int, maxTokens: Int, presencePenalty: Float, callback: Function2<*, *, *>
    ): String

    fun abortGeneration()

    sealed class State {
        object ModelReady : State()
    }
}

open class LoadingState : InferenceEngine.State() {
    companion object {
        @JvmField val NO_VALUE = LoadingState()
    }
}

object LoadingStarted : InferenceEngine.State()

object LoadingFinished : InferenceEngine.State()

class ActiveState(val error: Exception) : InferenceEngine.State()
