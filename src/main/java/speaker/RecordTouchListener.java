/*
 * Turns press-and-hold on the record button into a recording session. On ACTION_DOWN it resets the
 * confirm state, opens a 16 kHz AudioRecord and publishes it through SpeakerManager's static
 * fields. It then starts a daemon thread running RecordReadRunnable and schedules a
 * RecordCountdownRunnable, which it keeps in the activity's playbackTask. On ACTION_UP or
 * ACTION_CANCEL it removes that countdown. It then either shows the result, when at least 1000 ms
 * have passed, or abandons the take. playbackStartTime is shared by the countdown and the release
 * check, so both measure from the same moment.
 */
package speaker;

import kotlin.jvm.internal.Intrinsics;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

import app.speaker2.SpeakerManager;

/**
 * 按住录音、松开结束录音的触摸监听器。
 */
public final class RecordTouchListener implements View.OnTouchListener {
    public final SpeakerManageActivity activity;
    public final TextView btnConfirm;
    public final TextView tvVerifyResult;
    public final TextView btnRecord;
    public final View layoutRecording;
    public final TextView tvCountdown;
    public final TextView tvHint;
    public final ProgressBar pbRecording;

    public RecordTouchListener(View layoutRecording, ProgressBar pbRecording, TextView btnConfirm,
                               TextView tvVerifyResult, TextView btnRecord, TextView tvCountdown,
                               TextView tvHint, SpeakerManageActivity activity) {
        this.activity = activity;
        this.btnConfirm = btnConfirm;
        this.tvVerifyResult = tvVerifyResult;
        this.btnRecord = btnRecord;
        this.layoutRecording = layoutRecording;
        this.tvCountdown = tvCountdown;
        this.tvHint = tvHint;
        this.pbRecording = pbRecording;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int defaultIndex = SpeakerManageActivity.defaultIndex;
        final SpeakerManageActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        final ProgressBar pbRecording = this.pbRecording;
        final TextView tvHint = this.tvHint;
        final TextView tvCountdown = this.tvCountdown;
        final View layoutRecording = this.layoutRecording;
        final TextView btnRecord = this.btnRecord;
        final TextView tvVerifyResult = this.tvVerifyResult;
        final TextView btnConfirm = this.btnConfirm;

        int action = event.getAction();
        Handler mainHandler = activity.mainHandler;

        if (action == 0) {
            // ACTION_DOWN
            if (SpeakerManager.isRecording) {
                // A new press while a recording is running is ignored and leaves that take
                // untouched.
                return false;
            }

            activity.levelSamples = null;
            btnConfirm.setEnabled(false);
            // Confirm is disabled and dimmed to 0.4 until a later result restores alpha 1 and
            // re-enables it.
            btnConfirm.setAlpha(0.4f);
            tvVerifyResult.setVisibility(8);

            // 开始录音
            if (SpeakerManager.isRecording) {
                ToastUtil.show(activity, 2131886854);
                return false;
            }
            // 16 kHz mono 16-bit PCM uses 32000 bytes per second, so the buffer holds at least one
            // second of audio. Doubling it in the constructor gives at least 64000 bytes, about
            // two seconds.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(16000, 16, 2), 32000);
            AudioRecord audioRecord = new AudioRecord(1, 16000, 16, 2, bufferSize * 2);
            // Audio source 1 is the microphone; a state other than 1 (initialized) means the
            // device refused these settings.
            if (audioRecord.getState() != 1) {
                // The failed recorder is released here because it is never stored in
                // SpeakerManager.
                audioRecord.release();
                Log.e("SpeakerManager", "AudioRecord init failed");
                ToastUtil.show(activity, 2131886854);
                return false;
            }
            // From here the session is published in SpeakerManager's static fields; isRecording
            // turning true is what makes a later press return early above.
            SpeakerManager.recorder = audioRecord;
            SpeakerManager.samples = new ArrayList<>();
            SpeakerManager.isRecording = true;
            audioRecord.startRecording();

            Thread thread = new Thread(new RecordReadRunnable(audioRecord));
            thread.setDaemon(true);
            thread.start();
            SpeakerManager.recordThread = thread;

            long startTime = SystemClock.elapsedRealtime();
            // The start time comes from elapsedRealtime, which RecordCountdownRunnable subtracts
            // from in recording mode and the release branch below also uses.
            activity.playbackStartTime = startTime;
            btnRecord.setText(activity.getString(2131886869));
            btnRecord.setBackgroundResource(2131231192);
            btnRecord.setPressed(true);
            layoutRecording.setVisibility(0);

            RecordCountdownRunnable runnable = new RecordCountdownRunnable(layoutRecording, pbRecording, tvCountdown, btnRecord, tvHint, tvVerifyResult, btnConfirm, activity);
            // Storing the task lets the release branch remove exactly this countdown from
            // mainHandler.
            activity.playbackTask = runnable;
            mainHandler.postDelayed(runnable, 200L);
            // Returning true consumes the press, so the later UP or CANCEL events of this gesture
            // reach this listener.
            return true;

        } else if (action == 1 || action == 3) {
            // ACTION_UP | ACTION_CANCEL
            long elapsed = SystemClock.elapsedRealtime() - activity.playbackStartTime;
            boolean recording = SpeakerManager.isRecording;
            // For example, a release after 1500 ms shows the result, and one after 600 ms takes
            // the short-take branch below. A release while no recording runs changes nothing and
            // only consumes the event.
            if (recording && elapsed >= 1000) {
                Handler handler = mainHandler;
                handler.removeCallbacks(activity.playbackTask);
                // Each view is checked before showResult; a null one throws instead of reaching
                // the activity.
                Intrinsics.checkNotNull(btnRecord);
                Intrinsics.checkNotNull(tvCountdown);
                Intrinsics.checkNotNull(tvHint);
                Intrinsics.checkNotNull(pbRecording);
                Intrinsics.checkNotNull(tvVerifyResult);
                Intrinsics.checkNotNull(btnConfirm);
                Intrinsics.checkNotNull(layoutRecording);
                activity.showResult(btnRecord, tvCountdown, tvHint, pbRecording, tvVerifyResult, btnConfirm, layoutRecording);
            } else if (recording) {
                // 录音时间过短
                mainHandler.removeCallbacks(activity.playbackTask);
                // The short take is ended through stopPlayback, and the button returns to its idle
                // text and unpressed look.
                activity.stopPlayback();
                btnRecord.setText(activity.getString(2131886868));
                btnRecord.setPressed(false);
                layoutRecording.setVisibility(8);
                ToastUtil.show(activity, 2131886872);
            }
            return true;
        }

        // 其他事件不处理
        return false;
    }
}
