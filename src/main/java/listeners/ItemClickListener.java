/*
 * A DialogInterface click handler shared across screens, where target and item carry what the
 * chosen branch needs. For kind 3, target is the speaker screen and item the profile, and the
 * click launches the delete task. Other kinds do nothing here, and which button was pressed is not
 * read.
 */
package listeners;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import speaker.SpeakerProfileDeleteTaskKt;

/**
 * A dialog button or list choice; kind selects the screen it acts for. Kind 3 deletes the
 * voiceprint the confirm dialog names.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            // The casts throw ClassCastException if kind 3 is built with other types.
            SpeakerManageActivity activity = (SpeakerManageActivity) target;
            SpeakerProfile profile = (SpeakerProfile) item;
            // The coroutine runs on the IO dispatcher in the activity's lifecycle scope, so
            // destroying the screen cancels it; the task gets the profile, activity and
            // continuation.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> SpeakerProfileDeleteTaskKt.SpeakerProfileDeleteTask(profile, activity, continuation));
        }
    }
}
