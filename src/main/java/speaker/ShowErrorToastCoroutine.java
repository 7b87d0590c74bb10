/*
 * Shows a single error toast on the activity, using the same string resource that
 * RecordTouchListener shows when AudioRecord fails to initialise. It changes no view and no
 * activity state.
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

public final class ShowErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerManageActivity activity;

    public ShowErrorToastCoroutine(SpeakerManageActivity speakerManageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = speakerManageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Invoking creates a fresh instance on the given continuation and runs its body
        // immediately with Unit, so the toast is requested in the same call.
        return ((ShowErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, in which case no toast appears.
        ResultKt.throwOnFailure(obj);
        ToastUtil.show(this.activity, 2131886854);
        return Unit.INSTANCE;
    }
}
