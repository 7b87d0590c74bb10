package app.chat.ui2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hands one chunk to the view model's player and makes sure playback runs.
 */
public final class ApplyStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final y1.z_2 chunk;
    public final TtsChatViewModel owner;

    public ApplyStateCoroutine(TtsChatViewModel ttsChatViewModel, y1.z_2 chunk, Continuation continuation) {
        super(2, continuation);
        this.owner = ttsChatViewModel;
        this.chunk = chunk;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyStateCoroutine(this.owner, this.chunk, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyStateCoroutine lambda = (ApplyStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TtsChatViewModel ttsChatViewModel = this.owner;
        // A finished player is stopped and emptied before the next item is queued
        if (((I1.G_2) ttsChatViewModel.getPlayer()).s() == 4) {
            ((I1.G_2) ttsChatViewModel.getPlayer()).E();
            ((y1.h_2) ttsChatViewModel.getPlayer()).b();
        }
        // The chunk is added after any reset above, so that reset cannot affect it.
        I1.r_2 player = ttsChatViewModel.getPlayer();
        y1.z_2 item = this.chunk;
        ((y1.h_2) player).a(item);
        // y() and C() run only when c() returns false after the chunk is added; otherwise adding
        // the chunk is the only step.
        if (!((y1.h_2) ttsChatViewModel.getPlayer()).c()) {
            ((I1.G_2) ttsChatViewModel.getPlayer()).y();
            ((I1.G_2) ttsChatViewModel.getPlayer()).C();
        }
        return Unit.INSTANCE;
    }
}
