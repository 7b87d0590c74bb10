/*
 * Puts the record control back to its idle state after a recording ends, and reports a failure
 * when nothing was captured. tvStatus gets the same string resource that RecordTouchListener gives
 * btnRecord after a too-short press, and loses its pressed look. Only when samples is null or
 * empty is the recording layout hidden and an error toast shown.
 */
package speaker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

public final class ResetRecordingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView tvStatus;
    public final SpeakerManageActivity activity;
    public final short[] samples;
    public final View layoutRecording;

    public ResetRecordingCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, short[] samples, View view, Continuation continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
        this.samples = samples;
        this.layoutRecording = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetRecordingCoroutine(this.tvStatus, this.activity, this.samples, this.layoutRecording, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetRecordingCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeakerManageActivity speakerManageActivity = this.activity;
        // The reset runs before the sample check, so it happens on success and failure alike.
        String string = speakerManageActivity.getString(2131886868);
        TextView textView = this.tvStatus;
        textView.setText(string);
        textView.setPressed(false);
        Unit unit = Unit.INSTANCE;
        short[] samples = this.samples;
        // Both null and a zero-length array count as failure; for example, new short[0] hides the
        // layout and shows the toast.
        if (samples == null || samples.length == 0) {
            this.layoutRecording.setVisibility(8);
            ToastUtil.show(speakerManageActivity, 2131886854);
        }
        return unit;
    }
}
