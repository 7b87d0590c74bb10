/*
 * Shows an error toast and then asks the activity to reload its profile list. The body runs in one
 * step when invoked, so the toast is requested before loadProfiles starts.
 */
package speaker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

public final class RefreshAfterErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerManageActivity activity;

    public RefreshAfterErrorCoroutine(SpeakerManageActivity speakerManageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = speakerManageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshAfterErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the given continuation is created and run immediately with
        // Unit.
        return ((RefreshAfterErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeakerManageActivity speakerManageActivity = this.activity;
        ToastUtil.show(speakerManageActivity, 2131886850);
        int defaultIndex = SpeakerManageActivity.defaultIndex;
        // The list is reloaded even though an error occurred, so it is refreshed from the database
        // instead of being left as it was.
        speakerManageActivity.loadProfiles();
        return Unit.INSTANCE;
    }
}
