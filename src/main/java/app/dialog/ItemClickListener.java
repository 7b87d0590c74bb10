/*
 * The dialog hands the tapped row's position to onClick. onClick maps it to the profile at that
 * index, stores the profile's id on the activity and has the activity re-check its submit state
 * before the dialog closes.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.List;

import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;

/** The voiceprint list of the chat settings: a tap chooses that profile and closes the dialog. */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ChatSettingActivity activity;
    public final List profiles;

    public ItemClickListener(int kind, ChatSettingActivity activity, List profiles) {
        this.kind = kind;
        this.activity = activity;
        this.profiles = profiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, so profiles must be in the same order as the dialog's
        // items; DialogListener checks the id stored here for null.
        activity.selectedSpeakerId = ((SpeakerProfile) profiles.get(which)).getId();
        activity.updateSubmitState();
        dialog.dismiss();
    }
}
