/*
 * Undoes the busy state the save click handler set, because it is registered through onFinally on
 * the build job. The cancel and ok buttons come back, and the loading spinner hides. The raw audio
 * copy that SpeakerBuildCoroutine left in the shared holder is deleted.
 */
package app.login2;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.widget.TextView;

import java.io.File;

import app.view.ViewUtils;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.widget.text.AccentTextView;

import ui.binding.VoiceEditBinding;

public final class UiResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VoiceEditBinding $this_run;
    /**
     * This is the same holder SpeakerBuildCoroutine fills. It is null when no audio was picked or
     * the copy never happened.
     */
    public final ObjectRef $wavFile;

    public UiResetCoroutine(VoiceEditBinding voiceEditBinding, ObjectRef mutableRef, Continuation continuation) {
        super(2, continuation);
        this.$this_run = voiceEditBinding;
        this.$wavFile = mutableRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each launch gets a fresh instance with the same binding and holder.
        return new UiResetCoroutine(this.$this_run, this.$wavFile, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards invokeSuspend's value and always returns Unit.
        UiResetCoroutine uiResetCoroutine = (UiResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        uiResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TextView tvCancel = this.$this_run.cancel;
        Intrinsics.checkNotNullExpressionValue(tvCancel, "tvCancel");
        ViewUtils.makeVisible(tvCancel);
        AccentTextView tvOk = this.$this_run.ok;
        Intrinsics.checkNotNullExpressionValue(tvOk, "tvOk");
        ViewUtils.makeVisible(tvOk);
        this.$this_run.loading.hide();
        // Remove the temporary copy of the reference audio
        File file = (File) this.$wavFile.element;
        // The speaker-named reference copy is a separate file and is kept.
        if (file != null) {
            file.delete();
        }
        return Unit.INSTANCE;
    }
}
