/*
 * Contract every engine kind implements for the factory: readiness queries, model loading and
 * lifecycle calls, embedding, and streaming generation with two callbacks.
 */
package app.inference.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import ltd.finelink.chat.data.entities.LLM;

import kotlin.coroutines.Continuation;

public interface LlmEngine {
    int getType();

    boolean getReady();

    boolean getVisualSupported();

    /** Whether the engine takes audio messages; history trimming keeps only the latest one. */
    default boolean supportsAudio() {
        return false;
    }

    void prepare();

    void loadModel(LLM llm);

    void reset();

    void releaseSession();

    void restart();

    void reload(final Function0 function0);

    /**
     * Returns Object because it is a Kotlin suspend function seen from Java.
     */
    Object embed(ArrayList arrayList, Continuation chatSendContinuation);

    void generate(final ArrayList arrayList, final Function1 function1, final Function1 function2);
}
