package app.tts4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelLoadContinuation extends ContinuationImpl {

    public ChatAdapter savedAdapter;

    public Object result;

    public int label;

    public final ChatAdapter adapter;

    public ModelLoadContinuation(ChatAdapter receiver, Continuation completion) {
        super(completion);
        this.adapter = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells execute this continuation is resuming, so it continues from the saved
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.adapter.execute(null, this);
    }
}
