/*
 * Binds the speaker-test screen. inflate creates the layout detached and resolves sixteen fields,
 * the root plus fifteen children, through find, which SpeakerManageBinding also uses. Every find
 * call either yields a view or throws, so a binding built by inflate has no null fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.speaker.SpeakerLevelView;

public final class SpeakerTestBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView btnBack;
    public final TextView btnStartTest;
    public final LinearLayout layoutChips;
    public final SpeakerLevelView voiceMeter;
    public final ProgressBar scoreProgress;
    public final TextView tvAvatar;
    public final TextView tvConclusion;
    public final TextView tvGapLabel;
    public final TextView tvModelInfo;
    public final TextView tvProfileName;
    public final TextView tvRecognized;
    public final TextView tvScoreState;
    public final TextView tvScoreValue;
    public final TextView tvThresholdInfo;
    public final TextView tvThresholdLabel;

    public SpeakerTestBinding(LinearLayout root, ImageView btnBack, TextView btnStartTest, LinearLayout layoutChips,
                              SpeakerLevelView voiceMeter, ProgressBar scoreProgress, TextView tvAvatar,
                              TextView tvConclusion, TextView tvGapLabel, TextView tvModelInfo, TextView tvProfileName,
                              TextView tvRecognized, TextView tvScoreState, TextView tvScoreValue,
                              TextView tvThresholdInfo, TextView tvThresholdLabel) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnStartTest = btnStartTest;
        this.layoutChips = layoutChips;
        this.voiceMeter = voiceMeter;
        this.scoreProgress = scoreProgress;
        this.tvAvatar = tvAvatar;
        this.tvConclusion = tvConclusion;
        this.tvGapLabel = tvGapLabel;
        this.tvModelInfo = tvModelInfo;
        this.tvProfileName = tvProfileName;
        this.tvRecognized = tvRecognized;
        this.tvScoreState = tvScoreState;
        this.tvScoreValue = tvScoreValue;
        this.tvThresholdInfo = tvThresholdInfo;
        this.tvThresholdLabel = tvThresholdLabel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SpeakerTestBinding inflate(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.activity_speaker_test, null, false);
        // Each find call's T is inferred from the matching constructor parameter, so Java casts
        // the found view at this call. A view that has the right id but another class, such as a
        // TextView where btnBack expects an ImageView, throws ClassCastException here.
        return new SpeakerTestBinding((LinearLayout) v, find(v, R.id.btn_back), find(v, R.id.btn_start_test),
                find(v, R.id.layout_chips), find(v, R.id.voice_meter), find(v, R.id.score_progress),
                find(v, R.id.tv_avatar), find(v, R.id.tv_conclusion), find(v, R.id.tv_gap_label),
                find(v, R.id.tv_model_info), find(v, R.id.tv_profile_name), find(v, R.id.tv_recognized),
                find(v, R.id.tv_score_state), find(v, R.id.tv_score_value), find(v, R.id.tv_threshold_info),
                find(v, R.id.tv_threshold_label));
    }

    /**
     * Package-private, so both bindings in this package share it. findChildViewById searches
     * root's children for id and gives null when none has it. T is unchecked here, so the cast
     * happens in the caller.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/name form, so the message
            // names the missing view. It throws Resources.NotFoundException itself if id is no
            // resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
