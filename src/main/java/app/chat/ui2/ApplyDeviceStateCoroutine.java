package app.chat.ui2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Applies the given state to the player. Every step fetches the player again through getPlayer().
 */
public final class ApplyDeviceStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final y1.z_2 state;
    public final TtsChatViewModel this$0;

    public ApplyDeviceStateCoroutine(TtsChatViewModel chatViewModel, y1.z_2 state, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ApplyDeviceStateCoroutine(this.this$0, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ApplyDeviceStateCoroutine applyDeviceStateCoroutine = (ApplyDeviceStateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        applyDeviceStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TtsChatViewModel chatViewModel = this.this$0;
        // When s() returns 4, E() and then b() run before the new state is applied.
        if (((I1.G_2) chatViewModel.getPlayer()).s() == 4) {
            ((I1.G_2) chatViewModel.getPlayer()).E();
            ((y1.h_2) chatViewModel.getPlayer()).b();
        }
        ((y1.h_2) chatViewModel.getPlayer()).a(this.state);
        // After a(state), y() and C() run only if c() returns false.
        if (!((y1.h_2) chatViewModel.getPlayer()).c()) {
            ((I1.G_2) chatViewModel.getPlayer()).y();
            ((I1.G_2) chatViewModel.getPlayer()).C();
        }
        return Unit.INSTANCE;
    }
}
