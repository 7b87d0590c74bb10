package speaker;

import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

/**
 * Shows the hint text in the status view. A null view is skipped, so the coroutine still
 * completes.
 */
public final class ShowRecordHintCoroutine extends i7.i_2 implements Function2 {
    public final SpeakerManageActivity activity;
    public final TextView tvStatus;

    public ShowRecordHintCoroutine(TextView textView, SpeakerManageActivity speakerManageActivity, g7.e_2 continuation) {
        super(2, continuation);
        this.tvStatus = textView;
        this.activity = speakerManageActivity;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        // Each start copies the view and the activity into a new instance.
        return new ShowRecordHintCoroutine(this.tvStatus, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowRecordHintCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        TextView textView = this.tvStatus;
        if (textView != null) {
            textView.setVisibility(0);
        }
        if (textView != null) {
            textView.setText(this.activity.getString(2131886858));
        }
        return c7.p_2.a;
    }
}
