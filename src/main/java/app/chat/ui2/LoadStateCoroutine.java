/*
 * Continuation that holds a resumed result and a label for the owner's submitReport call.
 */
package app.chat.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateCoroutine extends ContinuationImpl {
    public final TtsChatViewModel owner;
    public Object result;
    public int label;

    public LoadStateCoroutine(TtsChatViewModel ttsChatViewModel, Continuation continuation) {
        super(continuation);
        this.owner = ttsChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its low bits, then passes this object back to
        // submitReport with null for the other three arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitReport(null, null, null, this);
    }
}
