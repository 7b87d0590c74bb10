/*
 * Restores the TTS test button once a test job ends. It stops the loadingTtsTest animation and
 * shows ivTtsTest again, undoing what TtsClickListener does before it launches synthesis. invoke
 * creates a fresh instance for the given continuation and runs the body at once. The body has no
 * suspension point, so it finishes in one call.
 */
package app.tts.ui;

import androidx.appcompat.widget.AppCompatImageView;

import app.coroutine.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import ui.binding.ParamLayoutBinding;

public final class TtsTestStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This binding is the same ParamLayoutBinding the click handler used to start the loading
     * animation.
     */
    public final ParamLayoutBinding binding;

    public TtsTestStopCoroutine(ParamLayoutBinding paramLayoutBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = paramLayoutBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TtsTestStopCoroutine(this.binding, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed result passed in, so the views are reset only on a
        // normal resume.
        ResultKt.throwOnFailure(obj);
        ParamLayoutBinding paramLayoutBinding = this.binding;
        paramLayoutBinding.loadingTtsTest.stop();
        AppCompatImageView appCompatImageView = paramLayoutBinding.ivTtsTest;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivTtsTest");
        AppUtils.makeVisible(appCompatImageView);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TtsTestStopCoroutine ttsTestStopCoroutine = (TtsTestStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        ttsTestStopCoroutine.invokeSuspend(unit);
        return unit;
    }
}
