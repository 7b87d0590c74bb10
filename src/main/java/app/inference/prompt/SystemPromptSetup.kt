/*
 * Sets the first or a replacement system prompt of an InferenceEngineImpl on its
 * singleThreadDispatcher, with no earlier prompt required.
 */
package app.inference.prompt

import android.util.Log
import com.belbelio.aichat.internal.InferenceEngineImpl
import inference.InferenceEngine
import inference.InferenceEngine.State
import kotlinx.coroutines.withContext

class SystemPromptSetup(private val engine: InferenceEngine, private val prompt: String) {
    suspend fun run() {
        val impl = engine as InferenceEngineImpl
        withContext(impl.singleThreadDispatcher) {
            // Outside ModelReady, require throws IllegalArgumentException and the prompt stays
            // unchanged.
            require(impl.state.value is State.ModelReady) { "Cannot refresh system prompt in state ${impl.state.value}" }
            if (impl.systemPrompt == null) Log.d("InferenceEngine", "No system prompt stored yet; setting initial one")
            // A blank prompt stores null rather than empty text.
            if (prompt.isBlank()) {
                impl.systemPrompt = null
                Log.d("InferenceEngine", "System prompt cleared successfully")
            } else {
                impl.systemPrompt = prompt
                Log.d("InferenceEngine", "System prompt refreshed successfully")
            }
        }
    }
}
