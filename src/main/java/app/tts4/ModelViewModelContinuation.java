/*
 * Holds the resume state of a suspended Live2dModelViewModel.execute call as a ContinuationImpl,
 * with the view model, a saved-view-model slot, the last result and a label. On resume it stores
 * the result, sets the sign bit of label and calls execute again with a null first argument and
 * itself.
 */
package app.tts4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelViewModelContinuation extends ContinuationImpl {

    public Live2dModelViewModel savedViewModel;

    public Object result;

    public int label;

    public final Live2dModelViewModel viewModel;

    public ModelViewModelContinuation(Live2dModelViewModel receiver, Continuation completion) {
        super(completion);
        this.viewModel = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.execute(null, this);
    }
}
