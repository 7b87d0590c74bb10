package app.live2d2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import ltd.finelink.chat.data.entities.Live2dModel;

/**
 * A coroutine body that posts the model to the view model's LiveData a second time, but only when
 * its cover is null or blank. ApplyLocalModelCoroutine launches it right after its own post, so a
 * model without a cover is posted twice and a model with a cover is posted once. It never
 * suspends.
 */
public final class PostModelIfNoCoverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Live2dModel model;
    public final Live2dInfoViewModel viewModel;

    public PostModelIfNoCoverCoroutine(Continuation continuation, Live2dModel live2dModel, Live2dInfoViewModel live2dInfoViewModel) {
        super(2, continuation);
        this.model = live2dModel;
        this.viewModel = live2dInfoViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostModelIfNoCoverCoroutine(continuation, this.model, this.viewModel);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PostModelIfNoCoverCoroutine postModelIfNoCoverCoroutine = (PostModelIfNoCoverCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        postModelIfNoCoverCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Live2dModel live2dModel = this.model;
        String cover = live2dModel.getCover();
        // isBlank treats whitespace-only text as blank. For example, a cover of "  " also triggers
        // the post.
        if (cover == null || StringsKt.isBlank(cover)) {
            this.viewModel.model.postValue(live2dModel);
        }
        return Unit.INSTANCE;
    }
}
