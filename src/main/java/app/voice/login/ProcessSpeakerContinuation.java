/*
 * Keeps the paused state of the static VoiceInfoActivity.processSpeaker between suspension points,
 * including one TTSSpeaker that must survive the pause.
 */
package app.voice.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class ProcessSpeakerContinuation extends ContinuationImpl {
    /**
     * Speaker held across a suspension so that processSpeaker can pick it up again when it
     * resumes.
     */
    public TTSSpeaker L$0;
    public Object result;
    public int label;
    public final VoiceInfoActivity this$0;

    public ProcessSpeakerContinuation(VoiceInfoActivity voiceInfoActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = voiceInfoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters processSpeaker with the sign bit of label set, passing this frame and null for
        // its other arguments.
        return VoiceInfoActivity.processSpeaker(this.this$0, null, null, null, this);
    }
}
