/*
 * Holds a SpeakerTestActivity and draws each GateResult into its view binding. The level meter
 * works as a ring of bars written at its phase, and the score views are updated only for windows
 * marked as speaking.
 */
package speaker;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import app.speaker2.GateResult;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.speaker.SpeakerLevelView;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;
import ui.binding.SpeakerTestBinding;

public final class SpeakerTestActivityHolder {
    public final SpeakerTestActivity activity;

    public SpeakerTestActivityHolder(SpeakerTestActivity speakerTestActivity) {
        this.activity = speakerTestActivity;
    }

    /**
     * Shows one scored window (on the main thread): its loudness as the meter's newest bar, then
     * the score, its distance to the threshold and whether it matched.
     */
    public final void onResultFromWorker(GateResult result) {
        SpeakerTestBinding binding = activity.getBinding();
        SpeakerLevelView meter = binding.voiceMeter;
        float[] levels = meter.getLevels();
        // rms is scaled by 4000 and capped at 1: rms 2000 gives 0.5, and rms 6000 gives 1.
        levels[meter.getPhase()] = Math.min(1f, result.rms / 4000f);
        // The phase wraps to 0 after the last slot, so the oldest bar is overwritten next.
        meter.setPhase((meter.getPhase() + 1) % levels.length);
        meter.setActive(result.speaking);
        meter.invalidate();
        binding.tvThresholdLabel.setText(activity.getString(R.string.speaker_test_threshold, result.threshold));
        // On silence, the score, progress and gap views keep their previous values.
        if (!result.speaking) {
            binding.tvScoreState.setText(R.string.speaker_test_silence);
            return;
        }
        binding.tvScoreValue.setText(String.format(Locale.ROOT, "%.2f", result.score));
        binding.tvScoreValue.setTextColor(ContextCompat.getColor(activity,
                result.matched ? R.color.profile_match_high : R.color.profile_match_none));
        // Negative scores show as 0, and a score of 0.734 gives round(73.4) = 73.
        binding.scoreProgress.setProgress(Math.round(Math.max(0f, result.score) * 100));
        binding.tvGapLabel.setText(activity.getString(R.string.speaker_test_score_gap, result.score - result.threshold));
        binding.tvScoreState.setText(result.matched ? R.string.speaker_test_match : R.string.speaker_test_no_match);
    }
}
