/*
 * Handles an action on one speaker profile, branching on the mode fixed at construction. invoke
 * casts its argument to SpeakerProfile and passes it to handleProfileAction. That method either
 * shows a confirmation AlertDialog whose positive button is an ItemClickListener for that profile,
 * or starts SpeakerTestActivity with the profile id. Both paths check the profile for null first
 * and throw if it is missing.
 */
package speaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import app.chat.ui2.DialogButtonColorRunnable;

import listeners.ItemClickListener;

import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;


/**
 * 档案操作：mode 0 弹出显示档案名与语言的确认对话框，mode 1 打开 SpeakerTestActivity。
 */
public final class ProfileActionHandler extends Lambda implements Function1 {
    public final int mode;
    public final SpeakerManageActivity activity;

    public ProfileActionHandler(SpeakerManageActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        // Both cases call the same method; the real branching by mode happens inside
        // handleProfileAction, where any mode other than 0 opens the test screen.
        switch (this.mode) {
            case 0:
                handleProfileAction((SpeakerProfile) obj);
                return result;
            default:
                handleProfileAction((SpeakerProfile) obj);
                return result;
        }
    }

    public final void handleProfileAction(SpeakerProfile profile) {
        int mode = this.mode;
        SpeakerManageActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // 确认对话框
                Intrinsics.checkNotNullParameter(profile, "profile");
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                activity.getClass();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(2131886849);
                // The message is the name followed by the language in brackets; for example, a
                // profile named Guest with language en gives Guest (en).
                String message = profile.getName() + " (" + profile.getLang() + ")";
                builder.setMessage(message);
                ItemClickListener listener = new ItemClickListener(3, activity, profile);
                builder.setPositiveButton(2131886235, listener);
                // With a null listener, the negative button just dismisses the dialog.
                builder.setNegativeButton(2131886200, null);
                final androidx.appcompat.app.AlertDialog dialog = builder.show();
                // The window is read after show(), once the dialog has been created; getWindow can
                // still return null, hence the check.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(2131231129);
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    View decorView = window2.getDecorView();
                    if (decorView != null) {
                        // Posting to the decor view queues DialogButtonColorRunnable on the UI
                        // thread, so it runs after show() has returned rather than inside this
                        // call.
                        decorView.post(new DialogButtonColorRunnable(dialog, 3));
                    }
                }
                return;
            }
            default: {
                // 测试
                Intrinsics.checkNotNullParameter(profile, "profile");
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                activity.getClass();
                Intent intent = new Intent(activity, SpeakerTestActivity.class);
                // This value is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                // Only the id is passed, under the key speaker_profile_id, not the profile object
                // itself.
                intent.putExtra("speaker_profile_id", profile.getId());
                activity.startActivity(intent);
                return;
            }
        }
    }
}
