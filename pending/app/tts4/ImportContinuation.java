package app.tts4;

public final class ImportContinuation extends i7.c_2 {
   public final SpeakerSelection owner;
    public Object result;
    public int stateBits;
    public SpeakerSelection target;

    public ImportContinuation(SpeakerSelection owner, g7.e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resumed call before re-entering the suspend function
        stateBits |= 0x80000000;
        // Re-enters with a null first argument. The continuation passed carries result and
        // stateBits for the resumed call.
        return this.owner.resolve(null, this);
    }
}
