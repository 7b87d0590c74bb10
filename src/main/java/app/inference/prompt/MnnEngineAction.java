/*
 * Kind 0 builds the path from the LLM's local folder, so "/m" gives "/m/config.json". Kind 1
 * replaces the engine's chatSession with one made from configLazy's value. Every kind other than
 * 0, 1 and 3 releases the session before queuing a reload with no callback. Only kind 0 returns
 * something other than Unit.
 */
package app.inference.prompt;

import java.io.File;

import com.alibaba.mnnllm.android.ChatSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * MnnLlmEngine's steps: 0 gives the config path, 1 opens the chat session, 3 marks the engine
 * Resetting, 4 drops the session and reloads it.
 */
final public class MnnEngineAction extends Lambda implements Function0 {
    public final MnnLlmEngine engine;
    public final int kind;

    public MnnEngineAction(MnnLlmEngine engine, int kind) {
        super(0);
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return engine.llm.getLocal() + File.separator + "config.json";
            case 1:
                engine.chatSession = new ChatSession((String) engine.configLazy.getValue());
                break;
            case 3:
                engine.state.setValue(EngineState.Resetting);
                break;
            default:
                engine.releaseSession();
                engine.reload(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
