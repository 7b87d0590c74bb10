/*
 * Routes a click on a profile row to one of the adapter's two callbacks, passing the profile
 * captured when the listener was made. kind picks the callback. The adapter and profile are
 * checked for null before the call, so a null in either throws instead of invoking.
 */
package speaker;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import ltd.finelink.chat.data.entities.SpeakerProfile;

// 按 kind 分别回调适配器的两个档案操作。
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 forwards to onItemClick; any other value forwards to onActionClick.
     */
    public final int kind;
    public final SpeakerProfileAdapter owner;
    public final SpeakerProfile profile;

    public ProfileClickListener(SpeakerProfileAdapter speakerProfileAdapter,
                                SpeakerProfile speakerProfile, int kind) {
        this.kind = kind;
        this.owner = speakerProfileAdapter;
        this.profile = speakerProfile;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SpeakerProfile profile = this.profile;
        // The profile is the one bound at construction, so a listener kept after its row shows
        // another profile still reports the original one.
        SpeakerProfileAdapter adapter = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(profile, "$profile");
                adapter.onItemClick.invoke(profile);
                return;
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(profile, "$profile");
                adapter.onActionClick.invoke(profile);
                return;
        }
    }
}
