/*
 * Keeps one process-wide engine and returns it, reusing it when the requested model has the same
 * type and replacing it otherwise.
 */
package app.inference.prompt;

import kotlin.LazyKt;



import ltd.finelink.chat.data.entities.LLM;

public abstract class LlmEngineFactory {
    public static LlmEngine current;

    static {
        LazyKt.lazy(EmbeddingPathProvider.INSTANCE);
    }

    // Reuses the current engine when the type matches, otherwise releases it and creates a new one
    public static LlmEngine createEngine(LLM llm) {
        if (current == null) {
            int type = llm.getType();
            // Type 0 gives NullLlmEngine, 1 LangChainEngine, 2 MnnLlmEngine, 3 LlamaModel, and any
            // other value LangChainEngine.
            current = type != 0 ? type != 1 ? type != 2 ? type != 3 ? new LangChainEngine(llm) : new LlamaModel(llm) : new MnnLlmEngine(llm) : new LangChainEngine(llm) : new NullLlmEngine();
        } else {
            int type = llm.getType();
            if (type == current.getType()) {
                LlmEngine llmEngine = current;
                // The same instance loads the new settings, so earlier holders of it see the
                // change too.
                llmEngine.loadModel(llm);
            } else {
                LlmEngine llmEngine2 = current;
                // The old engine's session is released before a new engine replaces it.
                llmEngine2.releaseSession();
                int newType = llm.getType();
                current = newType != 0 ? newType != 1 ? newType != 2 ? newType != 3 ? new LangChainEngine(llm) : new LlamaModel(llm) : new MnnLlmEngine(llm) : new LangChainEngine(llm) : new NullLlmEngine();
            }
        }
        LlmEngine llmEngine3 = current;
        return llmEngine3;
    }
}
