package app.inference.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runnable for MnnLlmEngine's executor: kind 0 opens the session, marks the engine Ready and runs
 * the action; other kinds launch the action on the engine scope.
 */
final public class MnnEngineRunnable implements Runnable {
    public final MnnLlmEngine engine;
    public final Function0 action;
    public final int kind;

    public MnnEngineRunnable(MnnLlmEngine engine, Function0 action, int kind) {
        this.engine = engine;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            engine.runSafely(new MnnEngineAction(engine, 1));
            BuildersKt.launch(engine.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkReadyCoroutine(engine, null));
            if (action != null) {
                action.invoke();
            }
        } else {
            BuildersKt.launch(engine.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InvokeCallbackCoroutine(action, null));
        }
    }
}
