/*
 * Copies seek bar movement on LocalTtsEditDialog into the matching value label, choosing the bar
 * by the actionId fixed at construction. Progress becomes display text either inline or through
 * the dialog's formatTopP, formatSpeed and formatTemperature. TtsClickListener's +/- buttons use
 * the same conversions, so both paths show identical text. Touch start and stop go to LogUtils for
 * every actionId.
 */
package app.tts.ui;

import android.widget.SeekBar;

import app.tokenizer.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Selects the bar: 0 is ratio, 1 length, 2 top-k, 3 top-p and 4 speed. Any other value is
     * treated as temperature.
     */
    public final int actionId;
    public final LocalTtsEditDialog owner;

    public SeekBarListener(LocalTtsEditDialog ttsEditDialog, int i) {
        this.actionId = i;
        this.owner = ttsEditDialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int actionId = this.actionId;
        LocalTtsEditDialog ttsEditDialog = this.owner;
        switch (actionId) {
            case 0:
                // checkNotNullParameter throws if a null bar is passed, before any label is
                // touched.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr = LocalTtsEditDialog.propertyDelegates;
                // The ratio bar stores tenths, so progress 15 is shown as "1.5".
                ttsEditDialog.getBinding7().tvRatio.setText(String.valueOf(progress / 10.0f));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr2 = LocalTtsEditDialog.propertyDelegates;
                // Length is offset by 3, so progress 0 shows "3" and progress 7 shows "10".
                ttsEditDialog.getBinding7().tvLength.setText(String.valueOf(progress + 3));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr3 = LocalTtsEditDialog.propertyDelegates;
                // Top-k is offset by 1, so the bar's zero position shows "1".
                ttsEditDialog.getBinding7().tvTopK.setText(String.valueOf(progress + 1));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr4 = LocalTtsEditDialog.propertyDelegates;
                ttsEditDialog.formatTopP(progress);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr5 = LocalTtsEditDialog.propertyDelegates;
                ttsEditDialog.formatSpeed(progress);
                return;
            // Any actionId outside 0 to 4 lands here and updates the temperature label.
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                KProperty[] kPropertyArr6 = LocalTtsEditDialog.propertyDelegates;
                ttsEditDialog.formatTemperature(progress);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.actionId) {
            case 0:
                // Every branch makes the same LogUtils call, so touch start is handled identically
                // whatever the actionId.
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
            case 1:
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
            case 2:
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
            case 3:
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
            case 4:
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
            default:
                LogUtils.onSeekBarTouchStart(seekBar);
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.actionId) {
            case 0:
                // As with touch start, every branch forwards to the same LogUtils stop call.
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
            case 1:
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
            case 2:
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
            case 3:
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
            case 4:
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
            default:
                LogUtils.onSeekBarTouchStop(seekBar);
                break;
        }
    }
}
