package speaker;

import android.view.View;

import ltd.finelink.chat.data.entities.SpeakerProfile;

// 按 kind 分别回调适配器的两个档案操作。
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 forwards to onItemClick; any other value forwards to onItemLongClick.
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
        // The profile is fixed when the listener is built, so a reused row must get a new listener
        // per bind.
        int kind = this.kind;
        SpeakerProfile profile = this.profile;
        SpeakerProfileAdapter adapter = this.owner;
        switch (kind) {
            case 0:
                n3.c_2.l(adapter, "this$0");
                n3.c_2.l(profile, "$profile");
                adapter.onItemClick.invoke(profile);
                return;
            default:
                n3.c_2.l(adapter, "this$0");
                n3.c_2.l(profile, "$profile");
                adapter.onItemLongClick.invoke(profile);
                return;
        }
    }
}
