package app.live2d2;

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
 * A coroutine body that applies an already loaded database model to the view model. It loads the
 * model from its local path, posts it to the model LiveData, then launches
 * PostModelIfNoCoverCoroutine, which posts it again only when the cover is blank. It never
 * suspends, so invoke runs it to completion.
 */
public final class ApplyLocalModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Live2dModel model;
    public final Live2dInfoViewModel viewModel;

    public ApplyLocalModelCoroutine(Continuation continuation, Live2dModel model, Live2dInfoViewModel viewModel) {
        super(2, continuation);
        this.model = model;
        this.viewModel = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        return new ApplyLocalModelCoroutine(completion, model, viewModel);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created for the given scope and continuation and run at once. The
        // result is discarded and Unit is returned.
        ApplyLocalModelCoroutine coroutine = (ApplyLocalModelCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Live2dModel m = model;
        // The model path is loaded before the value is posted, so observers reacting to the post
        // find the model already loaded.
        viewModel.loadModel(m.getLocal());
        viewModel.model.postValue(m);
        PostModelIfNoCoverCoroutine coroutine = new PostModelIfNoCoverCoroutine(null, m, viewModel);
        BaseViewModel.launchInViewModel(viewModel, null, coroutine, 15);
        return Unit.INSTANCE;
    }
}
