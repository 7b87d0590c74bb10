package app.download;

import app.coroutine.ViewUtils;
import ui.binding.VoiceEditBinding2;

import android.widget.TextView;

import java.io.File;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.widget.text.AccentTextView;

/**
 * Restores the OK and cancel buttons, resets the record view and deletes the file held in
 * fileRef.a, if there is one.
 */
public final class DiscardRecordingTask extends i7.i_2 implements Function2 {
    public final VoiceEditBinding2 binding;
    public final p7.u_2 fileRef;

    public DiscardRecordingTask(VoiceEditBinding2 binding, p7.u_2 fileRef, g7.e_2 continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fileRef = fileRef;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new DiscardRecordingTask(binding, fileRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DiscardRecordingTask) create(obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c7.p_2 unit = c7.p_2.a;
        y3.e_2.Q(obj);
        TextView tvCancel = binding.tvCancel;
        ViewUtils.makeVisible(tvCancel);
        AccentTextView tvOk = binding.tvOk;
        ViewUtils.makeVisible(tvOk);
        binding.recordView.reset();
        File file = (File) fileRef.a;
        if (file != null) {
            // The delete result is ignored, and fileRef.a still names the file afterwards.
            file.delete();
        }
        return unit;
    }
}
