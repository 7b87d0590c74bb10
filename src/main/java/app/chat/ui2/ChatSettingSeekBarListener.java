/*
 * Copies the seek bar's position into the settings screen's max-memory label as it moves; touch
 * start and stop do nothing.
 */
package app.chat.ui2;

import android.widget.SeekBar;

import ltd.finelink.chat.ui.chat.ChatSettingActivity;

/** The chat settings' memory bar: the text shows the progress plus 100, the least memory. */
public final class ChatSettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ChatSettingActivity activity;
    public final int mode;

    public ChatSettingSeekBarListener(ChatSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for changes set in code alike, since fromUser is not
        // checked. Progress 0 shows 100, and progress 50 shows 150.
        activity.getBinding().tvMaxMemory.setText(String.valueOf(progress + 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
