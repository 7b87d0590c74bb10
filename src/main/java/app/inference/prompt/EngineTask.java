/*
 * Loads or unloads LlamaModel's native model once the inference engine has left its loading
 * states. Kind 0 unloads a ready model first, publishes LoadingFinished, loads and prepares the
 * file, then publishes ModelReady. Any other kind unloads only a model that is ready and otherwise
 * does nothing. Failures are thrown as IllegalStateException to whoever runs the task.
 */
package app.inference.prompt;

import java.io.File;

import android.os.SystemClock;

import inference.InferenceEngine;
import inference.LoadingFinished;
import inference.LoadingStarted;
import inference.LoadingState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * LlamaModel's native steps, run on its executor: kind 0 loads the model file (local folder plus
 * lib) once the library is loaded, kind 1 unloads it.
 */
final public class EngineTask extends Lambda implements Function0 {
    public final LlamaModel engine;
    public final int kind;

    public EngineTask(LlamaModel engine, int kind) {
        super(0);
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        InferenceEngine.State current = engine.inference.getState().getValue();
        // The native library loads on the engine's own dispatcher; the load waits for it.
        while (current instanceof LoadingState || current == LoadingStarted.INSTANCE) {
            SystemClock.sleep(10);
            current = engine.inference.getState().getValue();
        }
        if (kind == 0) {
            if (current == InferenceEngine.State.ModelReady.INSTANCE) {
                engine.inference.unload();
            } else if (current != LoadingFinished.INSTANCE) {
                // Only ModelReady, after its unload, or LoadingFinished may go on to a load.
                throw new IllegalStateException("Cannot load a model in " + current.getClass().getSimpleName() + "!");
            }
            engine.inference.dispatcher.setValue(LoadingFinished.INSTANCE);
            // With local "/models" and lib "m.gguf" the path is "/models/m.gguf". prepare runs
            // only when load returned 0, and a nonzero result from either throws with the lib
            // name.
            if (engine.inference.load(engine.llm.getLocal() + File.separator + engine.llm.getLib()) != 0 || engine.inference.prepare() != 0) {
                throw new IllegalStateException("Failed to load model " + engine.llm.getLib());
            }
            engine.inference.dispatcher.setValue(InferenceEngine.State.ModelReady.INSTANCE);
        } else if (current == InferenceEngine.State.ModelReady.INSTANCE) {
            engine.inference.unload();
            engine.inference.dispatcher.setValue(LoadingFinished.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
