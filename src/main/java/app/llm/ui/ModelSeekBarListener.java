/*
 * Routes seek bar events from the edit dialog by the action code given at construction: 0
 * frequency penalty, 1 temperature, 2 top-K, 3 max tokens, 4 top-P, 5 prefill chunk, and any other
 * code presence penalty. A progress change rewrites the matching label. Most labels go through an
 * LlmEditDialog update method, but top-K and max tokens are written straight into their text
 * views. Touch start and stop are passed to LogUtils in the same way for every code.
 */
package app.llm.ui;

import android.widget.SeekBar;

import app.tokenizer.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ModelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final LlmEditDialog dialog;

    public ModelSeekBarListener(LlmEditDialog fragment, int i) {
        this.action = i;
        this.dialog = fragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int action = this.action;
        LlmEditDialog fragment = this.dialog;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                fragment.updateFrequencyPenaltyLabel(i);
                break;
            case 1:
                onTemperatureChanged(fragment, seekBar, i);
                break;
            case 2:
                onFromOneChanged(fragment, seekBar, i);
                break;
            case 3:
                onFromTenChanged(fragment, seekBar, i);
                break;
            case 4:
                onTopPChanged(fragment, seekBar, i);
                break;
            case 5:
                onPrefillChanged(fragment, seekBar, i);
                break;
            default:
                onPresencePenaltyChanged(fragment, seekBar, i);
                break;
        }
    }

    /**
     * Each helper below checks seekBar for null and then updates one label from the raw progress.
     */
    private static final void onTemperatureChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        dialog.updateTemperatureLabel(progress);
    }

    private static final void onFromOneChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Top-K is shown as progress + 1, so progress 0 reads 1 and progress 39 reads 40.
        dialog.getBinding().numTopK.setText(String.valueOf(progress + 1));
    }

    private static final void onFromTenChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Max tokens is shown as progress + 10, so progress 0 reads 10 and progress 246 reads 256.
        dialog.getBinding().numMaxToken.setText(String.valueOf(progress + 10));
    }

    private static final void onTopPChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Turning the progress into a top-P value is left to updateTopPLabel, which gets the raw
        // progress.
        dialog.updateTopPLabel(progress);
    }

    private static final void onPrefillChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        dialog.updatePrefillLabel(progress);
    }

    private static final void onPresencePenaltyChanged(LlmEditDialog dialog, SeekBar seekBar, int progress) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        dialog.updatePresencePenaltyLabel(progress);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every branch makes the same call, so the result does not depend on action.
        int action = this.action;

        switch (action) {
            case 0:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            case 1:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            case 2:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            case 3:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            case 4:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            case 5:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
            default:
                LogUtils.onSeekBarTouchStart(seekBar);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // As on touch start, every branch makes the same call.
        int action = this.action;

        switch (action) {
            case 0:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            case 1:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            case 2:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            case 3:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            case 4:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            case 5:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
            default:
                LogUtils.onSeekBarTouchStop(seekBar);
                return;
        }
    }

}
