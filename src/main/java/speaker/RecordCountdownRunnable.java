/*
 * Drives an on-screen countdown, re-posting itself on the activity's mainHandler every 200 ms.
 * With views it runs in recording mode. It shows the seconds left and the progress of a 10000 ms
 * take, and when no whole second remains it hands all the views to the activity's showResult.
 * Built by the two-argument constructor it has no views, waits for playbackMs to pass and then
 * calls stopPlayback. Both modes measure from the activity's playbackStartTime, so that field must
 * be set before the first run.
 */
package speaker;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

/**
 * 录音倒计时：每 200ms 刷新倒计时与进度，时间到后显示结果。
 */
public final class RecordCountdownRunnable implements Runnable {
    public final TextView btnConfirm;
    /**
     * Recording length in milliseconds, used both for the seconds left and for the progress
     * percentage.
     */
    public final int durationMs = 10000;
    public final TextView tvCountdown;
    public final ProgressBar pbRecording;
    public final TextView btnRecord;
    public final TextView tvHint;
    public final TextView tvVerifyResult;
    public final SpeakerManageActivity activity;
    public final View layoutRecording;

    public RecordCountdownRunnable(View layoutRecording, ProgressBar pbRecording, TextView tvCountdown,
                                   TextView btnRecord, TextView tvHint, TextView tvVerifyResult,
                                   TextView btnConfirm, SpeakerManageActivity speakerManageActivity) {
        this.activity = speakerManageActivity;
        this.tvCountdown = tvCountdown;
        this.pbRecording = pbRecording;
        this.btnRecord = btnRecord;
        this.tvHint = tvHint;
        this.tvVerifyResult = tvVerifyResult;
        this.btnConfirm = btnConfirm;
        this.layoutRecording = layoutRecording;
    }

    /**
     * Counts a playback of the given length down, from the wall-clock time the activity stored in
     * playbackStartTime; at its end the playback is stopped. It has no views.
     */
    public RecordCountdownRunnable(SpeakerManageActivity speakerManageActivity, float seconds) {
        this(null, null, null, null, null, null, null, speakerManageActivity);
        // Seconds become whole milliseconds by truncation; for example, 2.5 gives 2500.
        this.playbackMs = (long) (seconds * 1000);
    }

    public long playbackMs;

    @Override
    public final void run() {
        // A null countdown view marks playback mode, which the two-argument constructor always
        // produces.
        if (this.tvCountdown == null) {
            if (System.currentTimeMillis() - this.activity.playbackStartTime < this.playbackMs) {
                this.activity.mainHandler.postDelayed(this, 200L);
            } else {
                this.activity.stopPlayback();
            }
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - this.activity.playbackStartTime;
        // Integer division rounds down; for example, elapsed 3300 gives (10000 - 3300) / 1000 = 6,
        // and the progress line below gives 33.
        int remaining = (int) ((this.durationMs - elapsed) / 1000);
        // 已录时长占总时长的百分比
        int progress = (int) (((float) elapsed / this.durationMs) * 100);

        // remaining reaches 0 once fewer than 1000 ms are left; for example, elapsed 9100 gives
        // 900 / 1000 = 0, which is when the result is shown.
        if (remaining > 0) {
            this.tvCountdown.setText(String.valueOf(remaining));
            this.pbRecording.setProgress(progress);
            // The countdown lives only through this re-post; removing the task from mainHandler,
            // as RecordTouchListener does on release, stops it.
            this.activity.mainHandler.postDelayed(this, 200L);
        } else {
            TextView btn = this.btnRecord;
            Intrinsics.checkNotNullExpressionValue(btn, "$btnRecord");
            TextView countdown = this.tvCountdown;
            Intrinsics.checkNotNullExpressionValue(countdown, "$tvCountdown");
            TextView hint = this.tvHint;
            Intrinsics.checkNotNullExpressionValue(hint, "$tvHint");
            ProgressBar pb = this.pbRecording;
            Intrinsics.checkNotNullExpressionValue(pb, "$pbRecording");
            TextView results = this.tvVerifyResult;
            Intrinsics.checkNotNullExpressionValue(results, "$tvVerifyResult");
            TextView btnDone = this.btnConfirm;
            Intrinsics.checkNotNullExpressionValue(btnDone, "$btnConfirm");
            View recording = this.layoutRecording;
            Intrinsics.checkNotNullExpressionValue(recording, "$layoutRecording");
            // This is reached only if the press lasts through the countdown; an earlier release is
            // handled by RecordTouchListener.
            this.activity.showResult(btn, countdown, hint, pb, results, btnDone, recording);
        }
    }
}
