/*
 * Handles two buttons of the speaker enrollment dialog, with the mode fixed by which constructor
 * is used. The first constructor gives mode 0, which opens an audio file picker. The second gives
 * mode 1, which checks a name and recorded samples and then starts enrollment on a background
 * coroutine. Both modes read and write shared state on the activity.
 */
package speaker;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.support.ToastUtil;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 or 1, set only by the constructor chosen; the two constructors differ just in argument
     * order.
     */
    public final int which;
    public final SpeakerManageActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextView inputView;
    public final TextView primaryView;
    public final TextView secondaryView;

    public DialogClickListener(SpeakerManageActivity activity, androidx.appcompat.app.AlertDialog dialog, TextView inputView, TextView primaryView, TextView secondaryView) {
        this.which = 0;
        this.activity = activity;
        this.dialog = dialog;
        this.inputView = inputView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public DialogClickListener(TextView inputView, SpeakerManageActivity activity, TextView primaryView, TextView secondaryView, androidx.appcompat.app.AlertDialog dialog) {
        this.which = 1;
        this.inputView = inputView;
        this.activity = activity;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        TextView secondary = this.secondaryView;
        TextView primary = this.primaryView;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        SpeakerManageActivity activity = this.activity;
        switch (which) {
            // Stores the dialog and the two text views on the activity before launching the
            // picker, so the activity still holds them after this listener returns; the picker is
            // limited to audio MIME types.
            case 0: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                activity.progressDialog = dialog;
                activity.resultText = primary;
                activity.detailText = secondary;
                activity.filePickerLauncher.launch(new String[]{"audio/*"});
                return;
            }
            default: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                // Checks run in order: a blank or whitespace-only name shows one toast and stops,
                // and only then are missing samples reported with another toast.
                String name = StringsKt.trim(this.inputView.getText().toString()).toString();
                if (name.length() == 0) {
                    ToastUtil.show(activity, R.string.speaker_input_name);
                    return;
                }
                short[] samples = activity.levelSamples;
                if (samples == null) {
                    ToastUtil.show(activity, R.string.speaker_no_audio);
                    return;
                }
                // These UI changes happen on the main thread before the work moves off it: the
                // primary view is disabled and dimmed to 40%, and the secondary view is made
                // visible (0 is VISIBLE) with the processing text.
                primary.setEnabled(false);
                primary.setAlpha(0.4f);
                secondary.setVisibility(0);
                secondary.setText(activity.getString(R.string.speaker_processing));
                // The task runs on the IO dispatcher in the activity's lifecycle scope, so it is
                // cancelled when the activity is destroyed; it receives the views it needs to
                // update.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SpeakerEnrollTask(name, activity, samples, dialog, primary, secondary));
                return;
            }
        }
    }
}
