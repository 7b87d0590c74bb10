/*
 * Zero-argument step that LangChainEngine.restart builds in two kinds, so it can set Resetting now
 * and run the rebuild later.
 */
package app.inference.prompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


final public class ResetLambda extends Lambda implements Function0 {
    public final int kind;
    public final LangChainEngine engine;

    public ResetLambda(final LangChainEngine langChainEngine, final int kind) {
        super(0);
        this.kind = kind;
        this.engine = langChainEngine;
    }

    // kind 0 marks the engine as resetting, any other kind drops the model and reloads it
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.engine.state.setValue(EngineState.Resetting);
                break;
            default:
                // Clearing the model before reload makes it rebuild from the current settings, and
                // since the state is then Resetting, reload sets Ready.
                this.engine.streamingModel = null;
                this.engine.reload(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
