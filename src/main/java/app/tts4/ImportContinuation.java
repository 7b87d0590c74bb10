/*
 * Holds the state a SpeakerSelection suspend function needs to resume. Each resumption stores the
 * incoming result in the result field and calls owner.resolve again, with null and this
 * continuation.
 */
package app.tts4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportContinuation extends ContinuationImpl {
   public final SpeakerSelection owner;
    public Object result;
    public int stateBits;
    public SpeakerSelection target;

    public ImportContinuation(SpeakerSelection owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resumed call before re-entering the suspend function
        stateBits |= 0x80000000;
        return this.owner.resolve(null, this);
    }
}
