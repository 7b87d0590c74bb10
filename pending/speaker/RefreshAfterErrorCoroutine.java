package speaker;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

/**
 * Shows a toast, then reloads the profile list.
 */
public final class RefreshAfterErrorCoroutine extends i7.i_2 implements Function2 {
    public final SpeakerManageActivity activity;

    public RefreshAfterErrorCoroutine(SpeakerManageActivity speakerManageActivity, g7.e_2 continuation) {
        super(2, continuation);
        this.activity = speakerManageActivity;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        return new RefreshAfterErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshAfterErrorCoroutine) create((E8.x_2) obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h7.a_2 suspended = h7.a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(obj);
        SpeakerManageActivity speakerManageActivity = this.activity;
        ToastUtil.show(speakerManageActivity, 2131886850);
        int defaultIndex = SpeakerManageActivity.defaultIndex;
        // The reload runs after the toast so the list is rebuilt even when the message stays up.
        speakerManageActivity.loadProfiles();
        return c7.p_2.a;
    }
}
