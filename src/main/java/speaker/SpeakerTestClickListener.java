/*
 * Click handler for the speaker test screen: action 0 closes the activity, and any other action
 * toggles the test. A click while testStarted is true is ignored. Otherwise, a running session is
 * stopped. With no running session, the microphone permission is requested first; the test starts
 * from the granted callback, and a toast is shown on denial.
 */
package speaker;

import android.view.View;

import ltd.finelink.chat.base.BaseActivity;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;

import app.grant.PermissionRequester;
import app.support.ToastUtil;
import kotlin.Unit;
import app.speaker2.SpeakerTestSession;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakerTestClickListener implements View.OnClickListener {
    public final int action;
    public final SpeakerTestActivity activity;

    public SpeakerTestClickListener(SpeakerTestActivity speakerTestActivity, int i) {
        this.action = i;
        this.activity = speakerTestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = SpeakerTestActivity.defaultIndex;
                BaseActivity baseActivity = this.activity;
                // Throws if the activity reference is null, before finish is called.
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.finish();
                return;
            default:
                SpeakerTestActivity speakerTestActivity = this.activity;
                int i2 = SpeakerTestActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(speakerTestActivity, "this$0");
                // While testStarted is true, every click on this control is dropped, whether it
                // would start or stop.
                if (speakerTestActivity.testStarted) {
                    return;
                }
                SpeakerTestSession speakerTestSession = speakerTestActivity.activeSession;
                // A null session is treated like a stopped one, so the first click always goes to
                // the permission request.
                if (speakerTestSession == null || !speakerTestSession.running) {
                    // Ask for the microphone before starting the test
                    PermissionRequester permissionRequester = new PermissionRequester();
                    permissionRequester.request("android.permission.RECORD_AUDIO");
                    permissionRequester.setRationale(2131886976);
                    // Action 2 of SpeakerTestBinder falls through to its default branch, which
                    // calls startTest.
                    permissionRequester.setGrantedListener(new SpeakerTestBinder(speakerTestActivity, 2));
                    permissionRequester.setDeniedListener(denied -> { ToastUtil.show(speakerTestActivity, 2131886891); return Unit.INSTANCE; });
                    permissionRequester.dispatch();
                    return;
                } else {
                    speakerTestActivity.stopTest(null);
                    return;
                }
        }
    }
}
