package app.live2d2;

import app.database.AppContainer;
import app.ui.BaseViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.Live2dModel;

/**
 * A coroutine body that rereads the model from the database by id and, when the row exists,
 * launches ApplyLocalModelCoroutine on the fresh copy. The held model supplies only the id, so any
 * unsaved field changes on it are not applied.
 */
public final class ReloadModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Live2dModel model;
    public final Live2dInfoViewModel viewModel;

    public ReloadModelCoroutine(Continuation continuation, Live2dModel live2dModel, Live2dInfoViewModel live2dInfoViewModel) {
        super(2, continuation);
        this.model = live2dModel;
        this.viewModel = live2dInfoViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadModelCoroutine(continuation, this.model, this.viewModel);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ReloadModelCoroutine reloadModelCoroutine = (ReloadModelCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        // Unlike its siblings, invoke returns the body's result as it is, so callers get null when
        // the row is missing.
        return reloadModelCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Live2dModel byId = AppContainer.getDatabase().live2dModelDao().getById(this.model.getId());
        // null is the result when no row matches, and Unit is the result after a launch.
        Unit unit = null;
        if (byId != null) {
            BaseViewModel.launchInViewModel(this.viewModel, null, new ApplyLocalModelCoroutine(null, byId, this.viewModel), 15);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
