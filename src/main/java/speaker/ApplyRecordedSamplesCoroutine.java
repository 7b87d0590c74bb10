/*
 * Applies a finished recording to the speaker screen. When samples are present, they become the
 * activity's levelSamples and the confirm button is enabled. Otherwise levelSamples is cleared and
 * an error string is shown in the status view and as a toast. create copies the captured arguments
 * into each new instance, and invoke runs invokeSuspend at once, so the whole update happens in
 * one step without suspending.
 */
package speaker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

public final class ApplyRecordedSamplesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final short[] samples;
    public final SpeakerManageActivity activity;
    public final TextView tvStatus;
    public final TextView btnConfirm;

    public ApplyRecordedSamplesCoroutine(short[] samples, SpeakerManageActivity speakerManageActivity, TextView tvStatus, TextView btnConfirm, Continuation continuation) {
        super(2, continuation);
        this.samples = samples;
        this.activity = speakerManageActivity;
        this.tvStatus = tvStatus;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyRecordedSamplesCoroutine(this.samples, this.activity, this.tvStatus, this.btnConfirm, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the given continuation, so no state
        // from an earlier run is reused, and then runs its body immediately with Unit.
        return ((ApplyRecordedSamplesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failure, before any view or activity field is
        // touched.
        ResultKt.throwOnFailure(obj);
        TextView textView = this.tvStatus;
        SpeakerManageActivity speakerManageActivity = this.activity;
        short[] samples = this.samples;
        // Only null counts as failure; an empty array such as new short[0] still takes this
        // branch, is stored and enables confirm.
        if (samples != null) {
            speakerManageActivity.levelSamples = samples;
            if (textView != null) {
                textView.setVisibility(0);
            }
            if (textView != null) {
                textView.setText(speakerManageActivity.getString(2131886870));
            }
            TextView confirmView = this.btnConfirm;
            if (confirmView != null) {
                confirmView.setEnabled(true);
            }
            // Full alpha undoes the dimmed 0.4 look that RecordTouchListener gives the confirm
            // button when a new press starts.
            if (confirmView != null) {
                confirmView.setAlpha(1.0f);
            }
        } else {
            speakerManageActivity.levelSamples = null;
            if (textView != null) {
                textView.setVisibility(0);
            }
            if (textView != null) {
                textView.setText(speakerManageActivity.getString(2131886857));
            }
            // The toast uses the same string resource as the status text, so the user still sees
            // the message when tvStatus is null.
            ToastUtil.show(speakerManageActivity, 2131886857);
        }
        return Unit.INSTANCE;
    }
}
