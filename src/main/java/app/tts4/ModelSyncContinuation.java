package app.tts4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelSyncContinuation extends ContinuationImpl {

    public ModelSyncOwner savedViewModel;

    public Object result;

    public int label;

    public final ModelSyncOwner viewModel;

    public ModelSyncContinuation(ModelSyncOwner receiver, Continuation completion) {
        super(completion);
        this.viewModel = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resumed, so execute reuses it rather than
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.execute(null, this);
    }
}
