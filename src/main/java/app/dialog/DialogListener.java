/*
 * Reads selectedSpeakerId, which ItemClickListener sets on the same activity, to decide the
 * switch's state, then closes the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import ltd.finelink.chat.ui.chat.ChatSettingActivity;

/** The voiceprint list's cancel button: with no profile chosen, verification is switched off. */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final ChatSettingActivity activity;
    public final int kind;

    public DialogListener(ChatSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null id means no profile was chosen in the list, so the switch can't stay on without
        // one.
        if (activity.selectedSpeakerId == null) {
            activity.getBinding().swSpeakerVerify.setChecked(false);
        }
        dialog.dismiss();
    }
}
