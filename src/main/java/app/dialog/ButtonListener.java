package app.dialog;

import android.content.DialogInterface;

import ltd.finelink.chat.ui.chat.ChatSettingActivity;

/** The voiceprint list closed with back or a tap outside: the same as its cancel button. */
public final class ButtonListener implements DialogInterface.OnCancelListener {
    public final ChatSettingActivity activity;
    public final int kind;

    public ButtonListener(ChatSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.selectedSpeakerId == null) {
            activity.getBinding().swSpeakerVerify.setChecked(false);
        }
    }
}
