/*
 * Holds the paused state of VoiceInfoActivity.uploadCover: the step label, the resumed result, and
 * an activity, a speaker and a string kept across suspension points.
 */
package app.voice.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class UploadCoverContinuation extends ContinuationImpl {
    public int label;
    public VoiceInfoActivity L$0;
    public TTSSpeaker L$1;
    public String L$2;
    public Object result;
    public final VoiceInfoActivity this$0;

    public UploadCoverContinuation(VoiceInfoActivity voiceInfoActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = voiceInfoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        int i = VoiceInfoActivity.DEFAULT_FLAG;
        // Re-enters uploadCover with the sign bit of label set and null for every argument except
        // this frame.
        return voiceInfoActivity.uploadCover(null, null, null, this);
    }
}
