/*
 * Runnable with two modes chosen by kind: 0 prepares a LlamaModel, launches its ready-state job
 * and then runs an optional callback; any other value only launches the callback as a coroutine on
 * the engine's scope.
 */
package app.inference.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


final public class EngineRunnable implements Runnable {
    public final int kind;
    public final LlamaModel engine;
    public final Function0 action;

    public EngineRunnable(final LlamaModel engine, final Function0 action, final int kind) {
        this.kind = kind;
        this.engine = engine;
        this.action = action;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final LlamaModel engine = this.engine;
                final Function0 action = this.action;
                // Clears the modelChanged flag before the engine task runs.
                if (engine.modelChanged) {
                    engine.modelChanged = false;
                }
                engine.runSafely(new EngineTask(engine, 0));
                // launch returns without waiting, so the action below may run before ReadyStateJob
                // finishes.
                BuildersKt.launch(engine.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadyStateJob(engine, null));
                if (action != null) {
                    action.invoke();
                }
                break;
            default:
                final LlamaModel engine2 = this.engine;
                final Function0 action2 = this.action;
                // The action runs on the scope's dispatcher rather than on the calling thread.
                BuildersKt.launch(engine2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InvokeCallbackCoroutine(action2, null));
                break;
        }
    }
}
