/*
 * All lifecycle calls are no-ops, and both capability checks return false.
 */
package app.inference.prompt;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ltd.finelink.chat.data.entities.LLM;

/**
 * Engine for LLM rows of type 0 (no model): never ready, so generate always fails.
 */
public final class NullLlmEngine implements LlmEngine {
    @Override public int getType() { return 0; }
    @Override public boolean getReady() { return false; }
    @Override public boolean getVisualSupported() { return false; }
    @Override public void prepare() { }
    @Override public void loadModel(LLM llm) { }
    @Override public void reset() { }
    @Override public void releaseSession() { }
    @Override public void restart() { }

    @Override
    public void reload(Function0 function0) {
        // The callback still runs, at once on the caller's thread, since there is nothing to load.
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public Object embed(ArrayList arrayList, Continuation continuation) {
        // Embeddings.embed calls generate inside its suspend block, so the
        // IllegalArgumentException below is thrown from embed and no reply is ever awaited.
        return Embeddings.embed(this, arrayList, continuation);
    }

    @Override
    public void generate(ArrayList arrayList, Function1 function1, Function1 function12) {
        throw new IllegalArgumentException("Failed requirement.");
    }
}
