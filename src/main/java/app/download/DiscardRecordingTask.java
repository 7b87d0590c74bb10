/*
 * Restores the edit dialog's buttons after a recording step: it shows cancel and OK, hides the
 * loading view and deletes the file held in fileRef, if any. It runs as a coroutine body whose
 * create and invoke rebuild it with the same binding and holder.
 */
package app.download;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.view.ViewUtils;
import ui.binding.VoiceEditBinding2;

import android.widget.TextView;

import java.io.File;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.widget.text.AccentTextView;

public final class DiscardRecordingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VoiceEditBinding2 binding;
    /**
     * Holder whose element is the recorded file to discard; a null element means there is nothing
     * to delete.
     */
    public final ObjectRef fileRef;

    public DiscardRecordingTask(VoiceEditBinding2 binding, ObjectRef fileRef, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fileRef = fileRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DiscardRecordingTask(binding, fileRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created for the new continuation and run at once with the unit value
        // as its input.
        return ((DiscardRecordingTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(obj);
        TextView tvCancel = binding.tvCancel;
        ViewUtils.makeVisible(tvCancel);
        AccentTextView tvOk = binding.tvOk;
        ViewUtils.makeVisible(tvOk);
        binding.loadingView.hide();
        // The file is read from the holder at run time, so a file set after construction is still
        // deleted.
        File file = (File) fileRef.element;
        if (file != null) {
            file.delete();
        }
        return unit;
    }
}
