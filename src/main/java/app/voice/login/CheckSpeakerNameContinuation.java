/*
 * Stores the paused state of VoiceInfoActivity.checkSpeakerName: the last resumed result, the step
 * label, and the activity the call belongs to. Resuming re-enters that method with this object.
 */
package app.voice.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class CheckSpeakerNameContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VoiceInfoActivity this$0;

    public CheckSpeakerNameContinuation(VoiceInfoActivity voiceInfoActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = voiceInfoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this frame as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        int i = VoiceInfoActivity.DEFAULT_FLAG;
        return voiceInfoActivity.checkSpeakerName(null, null, this);
    }
}
