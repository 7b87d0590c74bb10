/*
 * Updates the speaker screen after a recording has been checked, choosing a branch by the ordinal
 * of the RecordResult. Ordinal 0 keeps the captured samples as the activity's levelSamples and
 * enables the confirm button. Ordinals 1 and 2 clear levelSamples and show their own status
 * string, repeated as a toast. Any other ordinal changes nothing. In the three handled cases the
 * recording layout is hidden (GONE) and the status view is made visible. Unlike
 * ApplyRecordedSamplesCoroutine, no view is null-checked, so every view passed in must be
 * non-null.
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

import app.speaker2.RecordResult;

public final class ApplyVerifyStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordResult result;
    public final SpeakerManageActivity activity;
    public final short[] samples;
    public final View layoutRecording;
    public final TextView tvStatus;
    public final TextView btnConfirm;
    public final TextView tvVerifyResult;

    public ApplyVerifyStateCoroutine(RecordResult recordResult, SpeakerManageActivity speakerManageActivity, short[] samples, View view, TextView tvStatus, TextView btnConfirm, TextView tvVerifyResult, Continuation continuation) {
        super(2, continuation);
        this.result = recordResult;
        this.activity = speakerManageActivity;
        this.samples = samples;
        this.layoutRecording = view;
        this.tvStatus = tvStatus;
        this.btnConfirm = btnConfirm;
        this.tvVerifyResult = tvVerifyResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyVerifyStateCoroutine(this.result, this.activity, this.samples, this.layoutRecording, this.tvStatus, this.btnConfirm, this.tvVerifyResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a new instance on the given continuation and runs it straight away with Unit;
        // nothing in the body suspends.
        return ((ApplyVerifyStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // 按录音结果的序号分支
        int ordinal = this.result.ordinal();
        TextView textView = this.tvVerifyResult;
        View view = this.layoutRecording;
        TextView statusView = this.tvStatus;
        SpeakerManageActivity speakerManageActivity = this.activity;
        // Branching on the ordinal ties this code to the declaration order of RecordResult's
        // constants; reordering them changes which branch runs.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Ordinal 2 drops the samples and leaves the confirm button as it was, because
                    // btnConfirm is only touched in the ordinal 0 branch.
                    speakerManageActivity.levelSamples = null;
                    view.setVisibility(8);
                    statusView.setVisibility(0);
                    statusView.setText(speakerManageActivity.getString(2131886871));
                    textView.setText(speakerManageActivity.getString(2131886869));
                    ToastUtil.show(speakerManageActivity, 2131886871);
                }
            } else {
                speakerManageActivity.levelSamples = null;
                view.setVisibility(8);
                statusView.setVisibility(0);
                statusView.setText(speakerManageActivity.getString(2131886872));
                textView.setText(speakerManageActivity.getString(2131886869));
                ToastUtil.show(speakerManageActivity, 2131886872);
            }
        } else {
            // Only this branch stores samples, so only a result with ordinal 0 leaves levelSamples
            // non-null.
            speakerManageActivity.levelSamples = this.samples;
            view.setVisibility(8);
            statusView.setVisibility(0);
            statusView.setText(speakerManageActivity.getString(2131886870));
            TextView confirmView = this.btnConfirm;
            confirmView.setEnabled(true);
            confirmView.setAlpha(1.0f);
            // tvVerifyResult gets the same string resource in every handled branch.
            textView.setText(speakerManageActivity.getString(2131886869));
        }
        return Unit.INSTANCE;
    }
}
