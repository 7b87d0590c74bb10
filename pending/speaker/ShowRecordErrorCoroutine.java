package speaker;

import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

/**
 * Reports a recording error in the status view when one is given. The toast is always shown.
 */
public final class ShowRecordErrorCoroutine extends i7.i_2 implements Function2 {
    public final TextView tvStatus;
    public final SpeakerManageActivity activity;

    public ShowRecordErrorCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, g7.e_2 continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new ShowRecordErrorCoroutine(this.tvStatus, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowRecordErrorCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        TextView textView = this.tvStatus;
        if (textView != null) {
            textView.setVisibility(0);
        }
        SpeakerManageActivity speakerManageActivity = this.activity;
        if (textView != null) {
            // This is the same message resource shown when the recorder cannot be started on
            // press.
            textView.setText(speakerManageActivity.getString(2131886854));
        }
        ToastUtil.show(speakerManageActivity, 2131886854);
        return c7.p_2.a;
    }
}
