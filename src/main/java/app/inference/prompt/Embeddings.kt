package app.inference.prompt

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Whole-reply generation: runs the engine's streaming generate and resumes with the full text. */
object Embeddings {
    @JvmStatic
    suspend fun embed(engine: LlmEngine, messages: ArrayList<MessageData>): String =
        suspendCancellableCoroutine { cont ->
            engine.generate(messages, { _: Any? -> }, { text: Any? -> cont.resume(text as String) })
        }
}
