/*
 * Makes the status view visible and fills it with a hint string from the activity's resources. It
 * shows no toast and changes no activity state, and a null status view makes the whole update do
 * nothing.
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

public final class ShowRecordHintCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerManageActivity activity;
    public final TextView tvStatus;

    public ShowRecordHintCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, Continuation continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowRecordHintCoroutine(this.tvStatus, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the status view and activity into a new instance for the given
        // continuation, and that instance runs at once with Unit.
        return ((ShowRecordHintCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TextView textView = this.tvStatus;
        if (textView != null) {
            textView.setVisibility(0);
        }
        if (textView != null) {
            // The string is looked up through the activity, so it follows the activity's current
            // resource configuration, including its locale.
            textView.setText(this.activity.getString(2131886858));
        }
        return Unit.INSTANCE;
    }
}
