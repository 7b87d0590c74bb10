package app.login2;

import android.widget.TextView;

import java.io.File;

import app.view.ViewUtils;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.widget.text.AccentTextView;

import ui.binding.VoiceEditBinding;

/**
 * Undoes what VoiceClickListener set up for the build. It shows Cancel and OK again, hides the
 * spinner and deletes the temporary audio copy.
 */
public final class UiResetCoroutine extends i7.i_2 implements Function2 {
    public final VoiceEditBinding $this_run;
    public final p7.u_2 $wavFile;

    public UiResetCoroutine(VoiceEditBinding voiceEditBinding, p7.u_2 mutableRef, g7.e_2 continuation) {
        super(2, continuation);
        this.$this_run = voiceEditBinding;
        this.$wavFile = mutableRef;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 completion) {
        return new UiResetCoroutine(this.$this_run, this.$wavFile, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and always returns unit, whatever the body returned.
        UiResetCoroutine uiResetCoroutine = (UiResetCoroutine) create((E8.x_2) obj, (g7.e_2) obj2);
        c7.p_2 unit = c7.p_2.a;
        uiResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h7.a_2 coroutineSingletons = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(result);
        TextView tvCancel = this.$this_run.cancel;
        n3.c_2.k(tvCancel, "tvCancel");
        ViewUtils.makeVisible(tvCancel);
        AccentTextView tvOk = this.$this_run.ok;
        n3.c_2.k(tvOk, "tvOk");
        ViewUtils.makeVisible(tvOk);
        this.$this_run.loading.hide();
        // Remove the temporary copy of the reference audio
        File file = (File) this.$wavFile.a;
        // Null when no uri was picked or the copy did not produce a file.
        if (file != null) {
            file.delete();
        }
        return c7.p_2.a;
    }
}
