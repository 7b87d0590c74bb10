/*
 * Moves the settings seek bar by one unit per click, down for kind 0 and up for any other kind, so
 * a pair of buttons can fine-tune the bar's value.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ProgressBar;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;


import ui.binding.SettingsBinding;

public final class ProgressStepListener implements View.OnClickListener {
    public final int kind;
    public final SettingsBinding binding;

    public ProgressStepListener(SettingsBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsBinding binding = this.binding;
        switch (kind) {
            case 0:
                int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                ProgressBar seekBar = binding.seekBar;
                // ProgressBar clamps the new value into its range, so a decrement at 0 leaves the
                // bar at 0 rather than -1.
                seekBar.setProgress(seekBar.getProgress() - 1);
                return;
            default:
                int defaultIndex2 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                ProgressBar seekBar2 = binding.seekBar;
                // Likewise, an increment at the maximum is clamped and leaves the progress
                // unchanged.
                seekBar2.setProgress(seekBar2.getProgress() + 1);
                return;
        }
    }
}
