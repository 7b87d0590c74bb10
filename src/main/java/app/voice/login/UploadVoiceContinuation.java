/*
 * Keeps the paused state of the static VoiceInfoActivity.uploadVoice. It has six slots for values
 * saved across suspension: an activity, three untyped objects and two Serializable values.
 */
package app.voice.login;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class UploadVoiceContinuation extends ContinuationImpl {
    public VoiceInfoActivity L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Serializable L$4;
    public Serializable L$5;
    public Object result;
    public int label;
    public final VoiceInfoActivity this$0;

    public UploadVoiceContinuation(VoiceInfoActivity voiceInfoActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = voiceInfoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters uploadVoice through the static call with the sign bit of label set, marking
        // this frame as a resumption.
        return VoiceInfoActivity.uploadVoice(this.this$0, null, null, null, this);
    }
}
