/*
 * LangChain4j streaming callback for a LangChainEngine reply: tokens and the final text go to the
 * main thread through the engine's handler, and the engine returns to Ready when the stream ends
 * or fails.
 */
package app.inference.prompt;

import kotlin.jvm.functions.Function1;

import android.util.Log;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.model.StreamingResponseHandler;
import dev.langchain4j.model.output.Response;


final public class StreamResponseHandler implements StreamingResponseHandler {
    public final LangChainEngine engine;
    public final Function1 onNext;
    public final Function1 onComplete;

    public StreamResponseHandler(LangChainEngine engine, Function1 onNext, Function1 onComplete) {
        this.engine = engine;
        this.onNext = onNext;
        this.onComplete = onComplete;
    }

    @Override
    public void onNext(final String token) {
        // A token arriving when the state is not Generating, for instance after restart set
        // Resetting, throws on the client's callback thread instead of being delivered.
        if (engine.state.getValue() != EngineState.Generating) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        engine.handler.post(() -> onNext.invoke(token));
    }

    @Override
    public void onComplete(final Response response) {
        if (response != null) {
            // A null response skips onComplete entirely, though the state still returns to Ready.
            engine.handler.post(() -> onComplete.invoke(((AiMessage) response.content()).text()));
        }
        // Set straight away on the stream thread, possibly before the posted callback has run.
        engine.state.setValue(EngineState.Ready);
    }

    @Override
    public void onError(final Throwable t) {
        Log.e("llm", "generate error ", t);
        // Errors are logged, the caller is completed with an empty result, and the engine returns to Ready.
        engine.handler.post(() -> onComplete.invoke(""));
        engine.state.setValue(EngineState.Ready);
    }
}
