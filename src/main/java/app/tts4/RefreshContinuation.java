/*
 * Holds the resume state for TtsPickerViewModel.fetchAndParse. Resuming stores the incoming
 * result, sets the sign bit of state, and re-enters that method with this same object.
 */
package app.tts4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final TtsPickerViewModel owner;
    public TtsPickerViewModel viewModel;

    public RefreshContinuation(TtsPickerViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchAndParse(null, this);
    }
}
