/*
 * Reports a recording error both in the status view and as a toast, using one string resource for
 * both. The status view may be null; then only the toast is shown, so the message still reaches
 * the user.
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

public final class ShowRecordErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView tvStatus;
    public final SpeakerManageActivity activity;

    public ShowRecordErrorCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, Continuation continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowRecordErrorCoroutine(this.tvStatus, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowRecordErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TextView textView = this.tvStatus;
        // Each use of tvStatus is guarded separately; a null view skips both the visibility change
        // and the text.
        if (textView != null) {
            textView.setVisibility(0);
        }
        SpeakerManageActivity speakerManageActivity = this.activity;
        if (textView != null) {
            textView.setText(speakerManageActivity.getString(2131886854));
        }
        // The toast is outside the null checks, so it is shown in every case once the incoming
        // result is not a failure.
        ToastUtil.show(speakerManageActivity, 2131886854);
        return Unit.INSTANCE;
    }
}
