package speaker;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

/**
 * Restores the record button's idle text and pressed state. An empty or null recording also hides
 * the recording layout and shows an error toast.
 */
public final class ResetRecordingCoroutine extends i7.i_2 implements Function2 {
    public final TextView tvStatus;
    public final SpeakerManageActivity activity;
    public final short[] samples;
    public final View layoutRecording;

    public ResetRecordingCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, short[] samples, View view, g7.e_2 continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
        this.samples = samples;
        this.layoutRecording = view;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new ResetRecordingCoroutine(this.tvStatus, this.activity, this.samples, this.layoutRecording, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetRecordingCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        SpeakerManageActivity speakerManageActivity = this.activity;
        String string = speakerManageActivity.getString(2131886868);
        TextView textView = this.tvStatus;
        // tvStatus is used without a null check, so it must be non-null.
        textView.setText(string);
        textView.setPressed(false);
        c7.p_2 unit = c7.p_2.a;
        short[] samples = this.samples;
        // Non-empty samples leave the recording layout as it is for the following steps.
        if (samples == null || samples.length == 0) {
            this.layoutRecording.setVisibility(8);
            ToastUtil.show(speakerManageActivity, 2131886854);
        }
        return unit;
    }
}
