package speaker;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

/**
 * Shows the recording error toast and finishes without suspending.
 */
public final class ShowErrorToastCoroutine extends i7.i_2 implements Function2 {
    public final SpeakerManageActivity activity;

    public ShowErrorToastCoroutine(SpeakerManageActivity speakerManageActivity, g7.e_2 continuation) {
        super(2, continuation);
        this.activity = speakerManageActivity;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        // Each start builds a fresh instance bound to the same activity.
        return new ShowErrorToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorToastCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        ToastUtil.show(this.activity, 2131886854);
        return c7.p_2.a;
    }
}
